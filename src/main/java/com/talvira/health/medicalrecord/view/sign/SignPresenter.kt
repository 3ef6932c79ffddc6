/*
 * Keeps three segments, each holding a title and a list of child parts from commonDao. loadCourse
 * fills them, marks the signs saved in the course's JSON result and sends the first list and the
 * titles to the view. loadCourse must run before loadSign or saveSign, since both index into the
 * segments it adds. saveSign stores a new sign and adds it checked. saveCourse turns every checked
 * sign back into JSON, saves the course and closes the view.
 */
package com.talvira.health.medicalrecord.view.sign

import com.talvira.common.dao.CommonDao
import com.talvira.common.entities.CommonEntity
import com.talvira.framework.base.BasePresenter
import com.talvira.health.medicalrecord.dao.MedicalCourseDao
import com.talvira.health.medicalrecord.viewModel.SignViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

public class SignPresenter(iView: SignContract.IView) :
        BasePresenter<SignContract.IView>(iView),
        SignContract.IPresenter {
    private val courseDao = MedicalCourseDao()
    private val commonDao = CommonDao()
    /**
     * The order of segments matches selectIndex and the order of the titles sent to the view.
     */
    private val data: MutableList<SignPresenterViewModel> = mutableListOf()

    override fun loadCourse(autoId: Long) {
        // Each segment title is also the part value that saved selections are matched against.
        data.add(SignPresenterViewModel(
                "双眼",
                commonDao.findSignChildPart()
        ))
        data.add(SignPresenterViewModel(
                "左眼",
                commonDao.findSignChildPart()
        ))
        data.add(SignPresenterViewModel(
                "右眼",
                commonDao.findSignChildPart()
        ))

        // Restore the checked signs from the saved course result
        courseDao.findByAutoId(autoId)?.result?.let { result ->
            if (result.isNotEmpty()) {
                // Each saved entry names a part, a child part, a sign and a level. For example,
                // {part: the second segment's title, childPart "X", sign "Y", level "2"} checks
                // sign "Y" under child "X" of the second segment and sets its remark to "2".
                val selectList = Gson().fromJson<List<SignViewModel>>(result,
                        object : TypeToken<List<SignViewModel>>() {}.type)
                data.forEach { signModel ->
                    selectList.forEach { selectModel ->
                        if (selectModel.part == signModel.title) {
                            signModel.list.forEach { commonEntity ->
                                if (commonEntity.value == selectModel.childPart) {
                                    commonEntity.children?.forEach { childCommonEntity ->
                                        if (childCommonEntity.value == selectModel.sign) {
                                            childCommonEntity.isChecked = true
                                            selectModel.level?.let { childCommonEntity.remark = it }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The first segment's list is sent before the titles.
        loadSign(0)
        mView.onLoadSegmentTitles(data.map { it.title })
    }

    override fun loadSign(selectIndex: Int) {
        mView.onLoadChildPart(data[selectIndex].list)
    }

    override fun saveSign(selectIndex: Int, childPart: CommonEntity, sign: String) {
        // toLong throws NumberFormatException if the key is not numeric. In that case the child is
        // not added.
        commonDao.saveSign(childPart.key.toLong(), sign)

        childPart.children.add(CommonEntity().apply {
            isChecked = true
            value = sign
        })
        loadSign(selectIndex)
    }

    override fun saveCourse(autoId: Long) {
        courseDao.findByAutoId(autoId)?.also {
            // These hold the current segment title and child value for the innermost loop.
            lateinit var title: String
            lateinit var childValue: String
            val selectList: MutableList<SignViewModel> = mutableListOf()
            data.forEach { signModel ->
                title = signModel.title
                signModel.list.forEach { commonEntry ->
                    childValue = commonEntry.value
                    // Only checked signs are written, with the remark saved as the level. This is
                    // the reverse of the restore in loadCourse.
                    commonEntry.children.forEach { childCommonEntry ->
                        if (childCommonEntry.isChecked) {
                            selectList.add(SignViewModel().apply {
                                part = title
                                childPart = childValue
                                sign = childCommonEntry.value
                                level = childCommonEntry.remark
                            })
                        }
                    }
                }
            }
            // The whole result is replaced. If no course matches autoId, nothing is saved and the
            // view stays open.
            it.result = Gson().toJson(selectList)
        }?.let {
            courseDao.saveOrUpdate(it)

            mView.goBack()
        }
    }

    override fun onResume() {
    }

    /**
     * Pairs a segment title with its mutable list of child parts.
     */
    data class SignPresenterViewModel(
            public val title: String,
            public val list: MutableList<CommonEntity>
    )
}
