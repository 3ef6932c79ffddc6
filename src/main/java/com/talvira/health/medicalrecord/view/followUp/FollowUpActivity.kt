/*
 * Edits one follow-up entry of a medical record: the time, a question chosen from the question
 * library, check options and an alert text, all collected in a FollowUpViewModel that the
 * presenter saves. setupData reads the record id and flags from the intent and, for an existing
 * entry, asks the presenter to load it, which arrives through onFindFollowUp. Every picker
 * callback, text edit and returned activity result writes into viewModel, and all but the text
 * edit then call fillData to redraw the views from it. In template mode the time is a day offset
 * shown with a suffix; otherwise it is a formatted calendar date.
 */
package com.talvira.health.medicalrecord.view.followUp

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.talvira.common.base.BaseActivity
import com.talvira.common.widget.JYItemPicker
import com.talvira.common.widget.date.JYDatePicker
import com.talvira.common.widget.date.OnDatePickerListener
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.fmt
import com.talvira.health.medicalrecord.common.getAutoId
import com.talvira.health.medicalrecord.common.toDate
import com.talvira.health.medicalrecord.view.checkOption.CheckOptionActivity
import com.talvira.health.medicalrecord.view.question.QuestionActivity
import com.talvira.health.medicalrecord.view.questionLib.QuestionLibActivity
import com.talvira.health.medicalrecord.viewModel.FollowUpViewModel

import java.util.Date

class FollowUpActivity : BaseActivity<FollowUpContract.IPresenter>(), FollowUpContract.IView {

    /**
     * Replaced as a whole in onFindFollowUp; listeners read this field when they fire, so they
     * write into whichever instance is current.
     */
    private var viewModel:FollowUpViewModel = FollowUpViewModel()
    private var isNew:Boolean = false

    private val REQUEST_CODE_QUESTION_LIB = 10
    private val REQUEST_CODE_CHECK_OPTION = 11

    /**
     * Read once from the launching intent; it chooses between the day-offset picker and the date
     * picker, and changes how fillData shows the time.
     */
    val isTemplate:Boolean by lazy { intent.getBooleanExtra("isTemplate", false) }

    private val timeTextView:TextView by lazy { findViewById<View>(R.id.mr_time_tv) as TextView }
    private val checkOptionTextView by lazy { findViewById<View>(R.id.mr_check_option_tv) as TextView }
    private val questionTextView by lazy { findViewById<View>(R.id.mr_question_tv) as TextView }
    private val alertEditText by lazy { findViewById<View>(R.id.mr_alert_et) as EditText }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_follow_up)
    }

    override fun setupView() {
        setupToolbar(true)
    }

    override fun setupEvent() {
        findViewById<View>(R.id.mr_time_rl).setOnClickListener {
            if(isTemplate){
                // Templates pick a relative offset of 1..30 days
                val picker = JYItemPicker(this)

                // The chosen string goes straight into viewModel.time, e.g. picking "7" shows as 7
                // followed by the day suffix.
                val list = (1..30).map { it.toString() }
                picker.data = list
                picker.show(this)
                picker.onItemPickerSelectListener = object : JYItemPicker.OnItemPickerSelectListener{
                    override fun onItemPickerSelected(item: String) {
                        viewModel.time = item
                        fillData()
                        picker.dismiss()
                    }
                }
            } else {
                // minDate(Date()) keeps past days out of reach; the current time string is parsed
                // back with toDate to preselect a day.
                JYDatePicker.Builder(mActivity)
                        .minDate(Date())
                        .selectDate(viewModel.time.toDate())
                        .year().month().day()
                        .listener(object:OnDatePickerListener{
                            override fun onDateChange(date: Date) {

                            }
                            override fun onDateSelected(datePicker: JYDatePicker, date: Date) {
                                datePicker.dismiss()
                                // Stored as the string from fmt, so fillData can show it without
                                // converting it again.
                                viewModel.time = date.fmt()
                                fillData()
                            }
                        }).create().show(mActivity)
            }
        }

        findViewById<View>(R.id.mr_question_rl).setOnClickListener{
            val i = Intent(mActivity, QuestionLibActivity::class.java)
            startActivityForResult(i, REQUEST_CODE_QUESTION_LIB)
        }

        findViewById<View>(R.id.mr_check_option_rl).setOnClickListener{
            val i = Intent(mActivity, CheckOptionActivity::class.java)
            // Sends the current ids so the option screen receives the existing selection.
            i.putExtra("ids", viewModel.checkOptionIds)
            startActivityForResult(i, REQUEST_CODE_CHECK_OPTION)
        }

        alertEditText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Syncs on every edit without calling fillData; fillData's own setText also fires
                // this and writes back the same value.
                viewModel.alert = alertEditText.text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun setupData() {
        // Set before any load so both the lookup and a later save use this record id.
        viewModel.medicalRecordAutoId = intent.getAutoId()
        isNew = intent.getBooleanExtra("isNew", false)
        if(!isNew){
            // Only existing entries are loaded; a new one starts from the default model.
            mPresenter.findFollowUpByMedicalAutoId(viewModel.medicalRecordAutoId, isTemplate)
        }
        // Draws the current model right away; a loaded model redraws again in onFindFollowUp.
        fillData()
    }

    fun fillData(){
        if(isTemplate){
            timeTextView.text = "${viewModel.time}天后"
        } else {
            timeTextView.text = viewModel.time
        }
        questionTextView.text = viewModel.questionName
        checkOptionTextView.text = viewModel.checkOption
        // A null alert leaves whatever text the field already holds.
        viewModel.alert?.let { alertEditText.setText(it)  }
    }

    override fun onFindFollowUp(viewModel:FollowUpViewModel) {
        this.viewModel = viewModel
        fillData()
    }

    override fun setupPresenter(): FollowUpContract.IPresenter = FollowUpPresenter(this)

    fun onBtnSaveClick(view: View) {
        mPresenter.save(viewModel, isNew, isTemplate)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results apply only on RESULT_OK with data, so a cancelled screen leaves the model
        // unchanged.
        if(requestCode == REQUEST_CODE_QUESTION_LIB && resultCode == RESULT_OK && data != null){
            viewModel.questionId = QuestionActivity.getIdFromIntent(data)
            viewModel.questionName = QuestionActivity.getNameFromIntent(data)
            fillData()
        }

        if(requestCode == REQUEST_CODE_CHECK_OPTION && resultCode == RESULT_OK && data != null){
            viewModel.checkOption = CheckOptionActivity.getNameForIntent(data)
            viewModel.checkOptionIds = CheckOptionActivity.getIdForIntent(data)
            fillData()
        }
    }
}
