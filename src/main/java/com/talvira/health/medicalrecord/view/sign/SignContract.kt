/*
 * Pairs a sign screen's view with its presenter. The presenter loads a course, sends the view the
 * segment titles and the child-part list of the selected segment, saves new signs and saves the
 * course's selections.
 */
package com.talvira.health.medicalrecord.view.sign

import com.talvira.common.entities.CommonEntity
import com.talvira.framework.base.IBasePresenter
import com.talvira.framework.base.IBaseView

public interface SignContract {
    public interface IView : IBaseView {
        public fun onLoadSegmentTitles(title: List<String>)
        public fun onLoadChildPart(data: MutableList<CommonEntity>)
    }

    public interface IPresenter : IBasePresenter {
        public fun loadCourse(autoId: Long)

        public fun loadSign(selectIndex: Int)

        public fun saveCourse(autoId: Long)

        public fun saveSign(selectIndex: Int, childPart: CommonEntity, sign: String)
    }
}
