/*
 * Hosts the case-management screen as a view pager with two tabs, drafts and completed cases. The
 * pager adapter supplies both the fragments and their tab titles by matching index, and
 * setupWithViewPager builds the tabs from it.
 */
package com.talvira.health.medicalrecord.view.medicalManage

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.talvira.common.base.BaseActivity
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.view.medicalManage.complete.CompleteFragment
import com.talvira.health.medicalrecord.view.medicalManage.draft.DraftFragment

class MedicalManageActivity : BaseActivity<MedicalManageContract.IPresenter>(), MedicalManageContract.IView {

    private val tabLayout:TabLayout by lazy { findViewById<TabLayout>(R.id.tabLayout) }
    private val viewPager:ViewPager by lazy { findViewById<ViewPager>(R.id.viewPager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_medical_manage)
    }

    override fun setupView() {
        setupToolbar(true)
        // The adapter is set before setupWithViewPager so the tab layout can create one tab per
        // page from its titles.
        viewPager.adapter = MedicalManagePageAdapter()
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun setupEvent() {

    }

    override fun setupData() {

    }

    override fun setupPresenter(): MedicalManageContract.IPresenter {
        return MedicalManagePresenter(this)
    }

    /**
     * Declared as an inner class so it can use the activity's supportFragmentManager.
     */
    inner class MedicalManagePageAdapter : FragmentPagerAdapter(supportFragmentManager) {

        /**
         * Both fragments are created together with the adapter. Each index here must match the
         * title at the same index in titles.
         */
        val fragments = arrayListOf<Fragment>(DraftFragment(), CompleteFragment())
        /**
         * Tab titles: draft and completed.
         */
        val titles = arrayListOf("草稿", "已完成")
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The page count follows fragments, so a page added without a title would make
            // getPageTitle go out of range.
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}
