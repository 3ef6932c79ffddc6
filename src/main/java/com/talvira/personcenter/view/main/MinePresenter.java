/*
 * Minimal presenter for the personal-center fragment: it passes the view to the base constructor
 * and does nothing on resume.
 */
package com.talvira.personcenter.view.main;

import com.talvira.framework.base.BasePresenter;

public class MinePresenter extends BasePresenter<MineContract.IView> implements MineContract.IPresenter {

    public MinePresenter(MineContract.IView iView) {
        super(iView);

    }

    @Override
    public void onResume() {

    }
}
