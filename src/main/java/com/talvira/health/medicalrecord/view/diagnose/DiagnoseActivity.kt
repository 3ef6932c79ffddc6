/*
 * Lets the user type a free-text diagnosis with autocomplete over disease names, and tracks which
 * diseases were picked. setupView builds the suggestions and the pick handler, and setupData asks
 * the presenter to load the course for the intent's auto id. The presenter answers through
 * onLoadCourse, which fills the text and the list. mDiseaseList is shared by picks, loading and
 * saving, and the save button hands the text and that list back to the presenter.
 */
package com.talvira.health.medicalrecord.view.diagnose

import android.os.Bundle
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView
import android.view.View
import com.talvira.common.base.BaseActivity
import com.talvira.common.dao.CommonDao
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getAutoId
import com.orhanobut.logger.Logger

class DiagnoseActivity : BaseActivity<DiagnoseContract.IPresenter>(), DiagnoseContract.IView {

    private val mTextView by lazy {
        findViewById<View>(R.id.mr_auto_complete_text_view) as AppCompatMultiAutoCompleteTextView
    }
    /**
     * Holds bare disease names, with no side prefix. A pick adds a name only if it is absent, but
     * a load appends without clearing.
     */
    private val mDiseaseList = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_diagnose)
    }

    override fun setupView() {
        setupToolbar(true)
        mTextView.setTokenizer(DiagnoseTokenizer())

        // Each disease gives four entries: three prefixed forms and the bare name, so 10 diseases
        // yield 40 suggestions.
        val list = mutableListOf<String>()
        CommonDao().findDiseaseList().forEach {
            list.add("双眼${it.value}")
            list.add("左眼${it.value}")
            list.add("右眼${it.value}")
            list.add("${it.value}")
        }
        val adapter = DiagnoseAdapter().also {
            it.data.addAll(list)
        }
        mTextView.setAdapter(adapter)
        // With a threshold of 1, suggestions appear after the first typed character.
        mTextView.threshold = 1

        mTextView.setOnItemClickListener { _, _, position, id ->
            Logger.d("$position $id ${adapter.getItem(position)}")
            // Strips the three prefixes so a prefixed pick and a bare pick store the same name,
            // keeping one entry per disease.
            val item = adapter.getItem(position)
                    .replace("双眼", "")
                    .replace("左眼", "")
                    .replace("右眼", "")
            if (!mDiseaseList.contains(item)) {
                mDiseaseList.add(item)
            }
        }
    }

    override fun setupEvent() {
    }

    override fun setupData() {
        mPresenter.loadCourse(intent.getAutoId())
    }

    override fun setupPresenter(): DiagnoseContract.IPresenter = DiagnosePresenter(this)

    fun onBtnSaveClick(view: View) {
        // Sends the whole current text; the presenter keeps only the listed diseases that still
        // appear in it.
        mPresenter.saveCourse(intent.getAutoId(), mTextView.text.toString(), mDiseaseList)
    }

    override fun onLoadCourse(detail: String?, diseases: List<String>) {
        mTextView.setText(detail)
        mDiseaseList.addAll(diseases)
    }

}
