/*
 * A card view for one prescription that shows its drug and dosing and, in editing mode, lets the
 * user change dose amount, count, dosage unit and usage. Assigning prescription copies the model
 * into the views. After that, text watchers and picker callbacks write every edit straight back
 * into that same model object, so the caller's instance is changed in place. Setting editing shows
 * or hides the editable row and recolors the header. Both constructors inflate the layout before
 * calling initView, and the lazy view lookups depend on that order.
 */
package com.talvira.health.medicalrecord.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.talvira.common.storage.CommonStorage
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.model.PrescriptionModel

class PrescriptionLayout : FrameLayout {

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.mr_layout_prescription, this, true)
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.mr_layout_prescription, this, true)
        initView()
    }

    /**
     * Each lookup runs once, on first access, which is in initView after inflation; a missing id
     * makes the non-null declared type throw a NullPointerException.
     */
    private val mTitleTextView: TextView by lazy { findViewById<TextView>(R.id.mr_title_text_view) }
    private val mDetailTextView: TextView by lazy { findViewById<TextView>(R.id.mr_detail_text_view) }
    private val mNumEditText: EditText by lazy { findViewById<EditText>(R.id.mr_num_et) }
    private val mUseNumEditText: EditText by lazy { findViewById<EditText>(R.id.mr_use_num_et) }
    private val mUnitTextView: TextView by lazy { findViewById<TextView>(R.id.mr_unit_tv) }
    private val mUsageTextView: TextView by lazy { findViewById<TextView>(R.id.mr_usage_tv) }
    private val mNumberTagTextView: TextView by lazy { findViewById<TextView>(R.id.mr_number_tag_tv) }
    private val mUseLL: View by lazy { findViewById<View>(R.id.mr_use_ll) }

    private fun initView() {
        // Only afterTextChanged does work: it stores the whole field text as dosage on every
        // change, and does nothing while prescription is null.
        mNumEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                prescription?.dosage = mNumEditText.text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mUseNumEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                prescription?.number = mUseNumEditText.text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        mUsageTextView.setOnClickListener {
            PrescriptionUsagePicker(this@PrescriptionLayout.context).apply {
                // The context must be an Activity, or this cast throws ClassCastException. The
                // listener is attached after show and only takes effect when the user picks an
                // entry.
                show(this@PrescriptionLayout.context as Activity)
                onUsageSelectListener = object : PrescriptionUsagePicker.OnUsageSelectListener {
                    override fun onUsageSelect(text: String) {
                        prescription?.useFrequency = text
                        mUsageTextView.text = "用法：$text"
                    }
                }
            }
        }

        mUnitTextView.setOnClickListener {
            PrescriptionDrugUnitPicker(this@PrescriptionLayout.context).apply {
                show(this@PrescriptionLayout.context as Activity)
                onDrugUnitSelectListener = object : PrescriptionDrugUnitPicker.OnDrugUnitSelectListener {
                    override fun onDrugUnitSelect(text: String, index: Int) {
                        // The model keeps the picker's position rather than its text; fillData
                        // turns it back into a label through CommonStorage.getDosageUnit.
                        prescription?.dosageUnit = index
                        mUnitTextView.text = text
                    }
                }
            }
        }
    }

    /**
     * Every assignment refills the views. Assigning null leaves the previously shown values on
     * screen.
     */
    var prescription: PrescriptionModel? = null
        set(value) {
            field = value
            fillData()
        }

    /**
     * The setter does not run for this default, so changeStatus first applies when editing is
     * assigned; until then the layout's own visibility and colors stay in place.
     */
    var editing: Boolean = false
        set(value) {
            field = value
            changeStatus()
        }

    private fun fillData() {
        prescription?.let {
            // TextUtils.isEmpty counts null as empty, so a null or blank count becomes "1" in the
            // model itself, not just on screen.
            if (TextUtils.isEmpty(it.number))
                it.number = "1"
            mTitleTextView.text = "${it.drug}(${it.brandName})${it.norm}/${CommonStorage.getDrugUnit(it.unit)}"
            mDetailTextView.text = "每次${it.dosage}${CommonStorage.getDosageUnit(it.dosageUnit)}\t\t${CommonStorage.getUseMethod(it.useMethod)}\t\t${it.useFrequency}"
            // These setText calls fire the watchers above, which write the field text back into
            // dosage and number right away.
            mNumEditText.setText(it.dosage.toString())
            mUseNumEditText.setText(it.number)
            mNumberTagTextView.text = "${CommonStorage.getDrugUnit(it.unit)}\t用量："
            mUsageTextView.text = "用法：${it.useFrequency}"
            mUnitTextView.text = "单位：${CommonStorage.getDosageUnit(it.dosageUnit)}"
        }
    }

    /**
     * In editing mode the edit row and usage label are visible and the header shows white text on
     * the primary color; otherwise both are hidden and the text is gray on white.
     */
    private fun changeStatus() {
        if (editing) {
            mUseLL.visibility = View.VISIBLE
            mUsageTextView.visibility = View.VISIBLE
            mTitleTextView.setTextColor(context.resources.getColor(R.color.white))
            mDetailTextView.setTextColor(context.resources.getColor(R.color.white))
            mTitleTextView.setBackgroundResource(R.color.colorPrimary)
            mDetailTextView.setBackgroundResource(R.color.colorPrimary)
        } else {
            mUseLL.visibility = View.GONE
            mUsageTextView.visibility = View.GONE
            mTitleTextView.setTextColor(context.resources.getColor(R.color.black666))
            mDetailTextView.setTextColor(context.resources.getColor(R.color.black666))
            mTitleTextView.setBackgroundResource(R.color.white)
            mDetailTextView.setBackgroundResource(R.color.white)
        }
    }
}
