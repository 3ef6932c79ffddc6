/*
 * The view gets three callbacks: onAgreeConsult after an acceptance, and onInitConsultChat or
 * onInitGroupChat once the screen's target is loaded. The presenter takes the screen's requests by
 * target id or consult entity; handleSendMessage may receive a null entity, and sendImageMessage
 * takes the application id and login name separately so a picture can go out without any consult.
 */
package com.talvira.health.message.view.chat;

import android.content.Context;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.message.entity.ConsultInfoEntity;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Contract between the consult chat screen and its presenter.
 */
public interface ConsultChatContract {
    interface IView extends IBaseView {
        void onAgreeConsult();

        void onInitConsultChat(ConsultInfoEntity consultInfoEntity);

        void onInitGroupChat(String groupName);
    }

    interface IPresenter extends IBasePresenter {
        void agreeConsult(String id);

        void getConsultIdForFollowUp(String targetId);

        void initGroupChatWithTargetId(String targetId);

        void initConsultChatWithTargetId(String targetId);

        void handleSendMessage(Message message, ConsultInfoEntity mConsultInfoEntity);

        void sendDoctorMessage(String targetId, ConsultInfoEntity mConsultInfoEntity, String doctorLoginName);

        void closeConsulting(String id);

        void sendPrescription(String targetId, ConsultInfoEntity mConsultInfoEntity, Long prescriptionId);

        void sendImageMessage(Context context, String targetId, String applicationId, String loginName,
                              String path, UserInfo userInfo);
    }
}
