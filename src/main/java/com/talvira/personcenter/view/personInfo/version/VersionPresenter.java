/*
 * Presenter for the version screen; it passes the view to BasePresenter, and its onResume and
 * getVersion bodies are empty, so it does no work of its own.
 */
package com.talvira.personcenter.view.personInfo.version;

import android.content.Context;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.base.IBaseView;

public class VersionPresenter extends BasePresenter {
    public Context mContext;

    public VersionPresenter(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void onResume() {

    }


    public void getVersion(Context context) {

    }

}
