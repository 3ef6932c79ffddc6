/*
 * Pairs the message screen's view and presenter: refreshMessage starts a load whose result reaches
 * the view through onRefreshMessage.
 */
package com.talvira.health.mobileclinic.view.message;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;

import java.util.List;

public interface MessageContract {

    interface Iview extends IBaseView{

        void onRefreshMessage(List<MessageModel> list);
    }

    interface IPresenter extends IBasePresenter{

        void refreshMessage();

    }
}
