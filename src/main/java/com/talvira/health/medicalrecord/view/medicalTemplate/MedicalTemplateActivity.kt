/*
 * Shows three template lists as swipeable tabs and creates the presenter that the contract
 * defines. The action type read from the launching intent is passed to all three fragments when
 * the pager adapter is built, and the tab strip takes its titles from that adapter.
 */
package com.talvira.health.medicalrecord.view.medicalTemplate

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

import com.talvira.common.base.BaseActivity
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.model.MedicalRecordModel

class MedicalTemplateActivity : BaseActivity<MedicalTemplateContract.IPresenter>(), MedicalTemplateContract.IView {

    companion object {
        val TYPE_EDIT = 0
        var TYPE_SELECT_TEMPLATE = 1
            private set
    }

    /**
     * Stays TYPE_EDIT until setupView reads the intent.
     */
    private var mActionType = TYPE_EDIT

    /**
     * Resolved on first use, so not before setContentView; a missing view or a wrong type makes
     * the cast throw.
     */
    private val tabLayout by lazy { findViewById<View>(R.id.tabLayout) as TabLayout }
    private val viewPager by lazy { findViewById<View>(R.id.viewPager) as ViewPager }

    override fun setupEvent() {
    }

    override fun setupData() {
    }

    override fun setupPresenter(): MedicalTemplateContract.IPresenter = MedicalTemplatePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_medical_template)
    }

    override fun setupView() {
        setupToolbar(true)
        // Read before the adapter is built on the next line, because the fragments capture this
        // value when they are created. Defaults to TYPE_EDIT if the extra is missing.
        mActionType = intent.getIntExtra("actionType", TYPE_EDIT)
        viewPager.adapter = MedicalTemplatePageAdapter()
        // Must follow the adapter assignment, since the tabs and their titles come from it.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onRefreshComplete(data: List<MedicalRecordModel>?) {
    }

    override fun onLoadMoreComplete(data: List<MedicalRecordModel>?) {
    }

    inner class MedicalTemplatePageAdapter : FragmentPagerAdapter(supportFragmentManager){
        /**
         * Built once here; the pager calls getItem only for pages that the fragment manager does
         * not already hold.
         */
        val fragments = arrayListOf<Fragment>(MedicalTemplateFragment.mineInstance(mActionType),
                MedicalTemplateFragment.specialDiseaseInstance(mActionType),
                MedicalTemplateFragment.commonInstance(mActionType))

        /**
         * Paired with fragments by index, so both lists need the same order and length.
         */
        val titles = arrayListOf<String>("我的模板", "专病组模板", "公共模板")

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        // Pages are kept alive instead of being destroyed when scrolled away
        override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
        }

        /**
         * The View overload is emptied too, so neither path reaches the base class's detach.
         */
        override fun destroyItem(container: View?, position: Int, `object`: Any?) {
        }

    }
}
