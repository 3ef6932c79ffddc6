/*
 * Lets the user pick signs for each body part across the segment tabs and saves them through the
 * presenter. The presenter delivers tab titles to onLoadSegmentTitles and parts to
 * onLoadChildPart, which refills ChildPartAdapter. Switching tabs clears the selection and the
 * level panel before that tab's signs load. Tapping a grouped part opens a bottom sheet of its
 * children, tapping a leaf shows SignLevelLayout for the selected row, and signs typed in the
 * adapter's add dialog are saved for the current tab.
 */
package com.talvira.health.medicalrecord.view.sign

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.talvira.common.base.BaseActivity
import com.talvira.common.base.BaseAdapter
import com.talvira.common.entities.CommonEntity
import com.talvira.common.widget.Segment
import com.talvira.health.medicalrecord.R
import com.talvira.health.medicalrecord.common.getAutoId
import com.talvira.health.medicalrecord.common.initLinearManager
import com.talvira.health.medicalrecord.widget.SignLevelLayout

class SignActivity : BaseActivity<SignContract.IPresenter>(), SignContract.IView {
    /**
     * These lazy lookups must not run before setContentView in onCreate, or findViewById finds no
     * view.
     */
    private val mSegment by lazy { findViewById<Segment>(R.id.mr_segment) }
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.mr_recycler_view) }
    private val mSaveButton by lazy { findViewById<Button>(R.id.mr_save_btn) }
    internal val mSignLevelLayout by lazy { findViewById<SignLevelLayout>(R.id.mr_sign_level_layout) }
    internal val mAdapter by lazy { ChildPartAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_activity_sign)
    }

    override fun setupView() {
        setupToolbar(true)
        mRecyclerView.initLinearManager(mAdapter)
    }

    override fun setupEvent() {
        mSegment.setOnSegmentSelectedListener(object : Segment.OnSegmentSelectedListener {
            override fun onSegmentSelected(index: Int) {
                // The selection is cleared before the new tab loads, because the index points into
                // the current list.
                mAdapter.selectionIndex = -1
                hideSignLevelLayout()
                mPresenter.loadSign(index)
            }
        })
        mAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val m = mAdapter.getCommonEntity(position)
                //归类
                if (m?.getChildren() != null && m?.getChildren()!!.isNotEmpty()) {
                    val bottomDialog = SignBottomDialog(mActivity)
                    bottomDialog.data = m?.getChildren()!!
                    bottomDialog.title = m.getValue()
                    bottomDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                        override fun onDismiss(dialog: DialogInterface?) {
                            // A full refresh lets the adapter rebuild its rows from the children's
                            // current checked flags.
                            mAdapter.notifyDataSetChanged()
                        }
                    })
                    bottomDialog.show()
                } else {
                    // -1 means no leaf row is selected, so the level panel is hidden.
                    if (mAdapter.selectionIndex == -1){
                        hideSignLevelLayout()
                    }else {
                        //设置频度
                        mSignLevelLayout.commonEntity = mAdapter.getCommonEntity(mAdapter.selectionIndex)
                        mSignLevelLayout.onSignLevelChangedListener = object : SignLevelLayout.OnSignLevelChangedListener {
                            override fun onSignLevelChanged(signLevelLayout: SignLevelLayout) {
                                mAdapter.notifyItemChanged(mAdapter.selectionIndex)
                            }
                        }
                        showSignLevelLayout()
                    }
                }
            }
        })
        mAdapter.onChildPartAdapterAddListener = object : ChildPartAdapter.OnChildPartAdapterAddListener {
            override fun onChildPartAdd(childPart: CommonEntity, sign: String) {
                // The sign is saved under the currently selected tab index, together with the part
                // it was added to.
                mPresenter.saveSign(mSegment.selectedIndex, childPart, sign)
            }
        }
    }

    internal fun showSignLevelLayout(){
        mSignLevelLayout.visibility = View.VISIBLE
    }

    internal fun hideSignLevelLayout(){
        mSignLevelLayout.visibility = View.GONE
    }

    override fun setupData() {
        // Loading starts from the auto id carried by the launching intent.
        mPresenter.loadCourse(intent.getAutoId())
    }

    fun onBtnSaveClick(view: View) {
        // Saves the course for the same intent id that was used when loading.
        mPresenter.saveCourse(intent.getAutoId())
    }

    override fun onLoadSegmentTitles(title: List<String>) {
        mSegment.setTitles(title)
    }

    override fun onLoadChildPart(data: MutableList<CommonEntity>) {
        // Replaces the source list in place; the adapter derives its rows from it on the next
        // count.
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    override fun setupPresenter(): SignContract.IPresenter = SignPresenter(this)
}
