/*
 * Contract for the doctor profile screen: the presenter submits an edited PersonInfoModel and
 * reports through isHasChange whether a model differs, while the view shows a toast after upload
 * and repaints from a model the presenter delivers.
 */
package com.talvira.personcenter.view.personInfo.personInfo;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

public interface PersonInfoContract {

    interface IView extends IBaseView {

        /**
         * 提交成功后弹出Toast通知
         */
        void showToast();

        /**
         * mPresenter成功请求到相应的viewModel后通知mView更新页面
         * @param model 对应的页面模型类
         */
        void setupViewModel(PersonInfoModel model);
    }

    interface IPesenter extends IBasePresenter {

        /**
         * 上传方法
         * @param model
         */
        void editAndSubmitEvent(PersonInfoModel model);

        // 判断2个Model的值是否相同 用来判断离开页面时用户是否改变数据
        boolean isHasChange(PersonInfoModel newModel);
    }
}
