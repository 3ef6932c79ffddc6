/*
 * Drives the personal-info edit screen: onResume calls init, which builds the model once, records
 * an MD5 of its Gson JSON as the unchanged baseline and hands the model to the view. isHasChange
 * hashes a model the same way and compares it with that baseline. editAndSubmitEvent posts mModel
 * as a flat form map, refreshes the stored user, and on completion re-hashes mModel so the saved
 * state becomes the new baseline. init must run before a save, since mModel is only created there.
 */
package com.talvira.personcenter.view.personInfo.personInfo;

import android.support.annotation.NonNull;

import com.talvira.common.entities.DoctorAdeptEntity;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.storage.UserStorage;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.framework.utils.MD5Util;
import com.talvira.personcenter.network.Request;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PersonInfoPresenter extends BasePresenter<PersonInfoContract.IView> implements PersonInfoContract.IPesenter {

    private PersonInfoModel mModel;
    /**
     * MD5 of the model's JSON at the last load or successful save; null until init runs.
     */
    private String mOldMd5;

    public PersonInfoPresenter(PersonInfoContract.IView view) {
        super(view);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        init();
    }

    @Override
    public void editAndSubmitEvent(PersonInfoModel model) {
        mView.showProgress();
        // The form map is built from mModel; the model argument is not read here.
        mCompositeSubscription.add(Request.getPersonCenterApi()
                .saveUserInfo(transform2Map(mModel))
                .compose(RxSchedulersHelper.<String>handleResult())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        // After the server accepts the save, the stored user is reloaded;
                        // onCompleted below runs only once that refresh completes.
                        return UserStorage.refreshAutoSave();
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        //更新个人信息状态
                        String json = new Gson().toJson(mModel);
                        mOldMd5 = MD5Util.md5Str(json);

                        mView.showSuccess("上传成功");
                        mView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The baseline hash is left as it is, so a failed save still counts as
                        // unsaved changes. A failure message is shown here.
                        e.printStackTrace();
                        mView.showError("上传失败");
                        mView.dismissProgress();
                    }

                    @Override
                    public void onNext(Boolean s) {

                    }
                }));
    }


    private HashMap<String, String> transform2Map(@NonNull PersonInfoModel mModel) {
        HashMap<String, String> map = new HashMap<>();
        // Sex is always sent, and a null value becomes the text "null"; the other fields are added
        // only when non-null, and name, ID number, phone and adept are never sent.
        map.put("doctor.sex", mModel.getDoctorSex() + "");  //性别必须存在

        //可选
        if (mModel.getDoctorIntro() != null)
            map.put("doctor.intro", mModel.getDoctorIntro());
        if (mModel.getLabels() != null) {
            //传当前所有标签
            for (int i = 0; i < mModel.getLabels().size(); i++) {
                DoctorAdeptEntity doctorAdeptEntity = mModel.getLabels().get(i);
                // Labels become indexed keys, e.g. two labels give doctor.labels[0].id,
                // doctor.labels[0].name, doctor.labels[1].id and doctor.labels[1].name.
                map.put("doctor.labels[" + i + "].id", doctorAdeptEntity.getId());
                map.put("doctor.labels[" + i + "].name", doctorAdeptEntity.getName());
            }
        }


        if (mModel.getDoctorBirth() != null) {
            map.put("doctor.birth", mModel.getDoctorBirth());
        }

        if (mModel.getDoctorNick() != null)
            map.put("doctor.nickName", mModel.getDoctorNick());
        if (mModel.getDoctorPicId() != null)
            map.put("doctor.doctorPic", mModel.getDoctorPicId());
        return map;
    }

    public void init() {
        // Only the first resume builds the model; later resumes keep the existing model, baseline
        // and view binding.
        if (mModel == null) {
            mModel = new PersonInfoModel();
            UserEntity user = UserStorage.defaultUser();
            if (user != null) {
                mModel.setAdept(user.getAdept());
                mModel.setDoctorBirth(user.getBirth());
                mModel.setDoctorIntro(user.getIntro());
                mModel.setDoctorNick(user.getNickName());
                mModel.setDoctorPicId(user.getDoctorPic());
                // Replaces the constructor's converted sex name with the user's raw sex value, so
                // the model holds that raw value.
                mModel.setDoctorSex(user.getSex());
                mModel.setLabels(user.getLabels());
            }
            //更新当前md5
            String json = new Gson().toJson(mModel);
            mOldMd5 = MD5Util.md5Str(json);
            Logger.d(json);

            mView.setupViewModel(mModel);
        }
    }


    @Override
    public boolean isHasChange(PersonInfoModel model) {
        String json = new Gson().toJson(model);
        Logger.d(json);
        String md5 = MD5Util.md5Str(json);
        // Gson skips null fields by default, so a field going from null to an empty string still
        // changes the hash and counts as a change.
        return !md5.equals(mOldMd5);
    }
}
