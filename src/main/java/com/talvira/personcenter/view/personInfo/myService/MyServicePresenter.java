package com.talvira.personcenter.view.personInfo.myService;

import com.talvira.framework.base.BasePresenter;

/**
 * Presenter of my services. The rows come from the stored user, so it has nothing to load.
 */
public class MyServicePresenter extends BasePresenter<MyServiceContract.IView> implements MyServiceContract.IPresenter {

    public MyServicePresenter(MyServiceContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }
}
