/*
 * Presenter that loads the doctor's latest verification application and submits a new one. apply
 * checks the name and both photo paths, then zips the two uploads and applies with the joined urls
 * and the stored user's post and department. It then refreshes the stored user and reloads the
 * application, so the view switches to the new status. Every subscription is added to
 * mCompositeSubscription.
 */
package com.talvira.personcenter.view.personInfo.doctorVerify;

import android.text.TextUtils;

import com.talvira.common.entities.UserEntity;
import com.talvira.common.storage.UserStorage;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.model.FindApplicationEntity;
import com.talvira.personcenter.network.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DoctorVerifyPresenter extends BasePresenter<DoctorVerifyContract.IView> implements DoctorVerifyContract.IPresenter {

    public DoctorVerifyPresenter(DoctorVerifyContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadApplication() {
        mView.showProgress();
        mCompositeSubscription.add(Request.getPersonCenterApi().findApplication()
                .compose(RxSchedulersHelper.<FindApplicationEntity>handleResult())
                .subscribe(new EHSubscriber<FindApplicationEntity>(mView) {
                    @Override
                    public void onNextAction(FindApplicationEntity entity) {
                        mView.dismissProgress();
                        mView.onLoadApplication(entity);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // No application yet: the form is shown.
                        mView.dismissProgress();
                        // Any error takes this path, including a network failure, not only the
                        // case where no application exists.
                        mView.onLoadApplication(null);
                    }
                }));
    }

    @Override
    public void apply(final String realName, String frontPath, String backPath) {
        if (TextUtils.isEmpty(realName)) {
            mView.showError("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(frontPath) || TextUtils.isEmpty(backPath)) {
            mView.showError("请上传执业证书正反面照片");
            return;
        }
        // user is dereferenced inside the chain without a null check, so apply expects a stored
        // user.
        final UserEntity user = UserStorage.defaultUser();
        mView.showProgress("正在提交");
        // zip waits for both uploads and joins them in argument order, front first, e.g. a.jpg and
        // b.jpg give "a.jpg,b.jpg". If either upload fails, the whole submit fails.
        mCompositeSubscription.add(Observable.zip(upload(frontPath), upload(backPath), new Func2<String, String, String>() {
            @Override
            public String call(String front, String back) {
                return front + "," + back;
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String pics) {
                return Request.getPersonCenterApi().applyAuthentication(realName,
                        String.valueOf(user.getDoctorPost()), String.valueOf(user.getDepartmentId()), pics)
                        .compose(RxSchedulersHelper.<String>handleResult());
            }
        }).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String s) {
                // The string returned by apply is dropped; the chain goes on to refresh the stored
                // user.
                return UserStorage.refreshAutoSave();
            }
        }).subscribe(new EHSubscriber<Boolean>(mView) {
            @Override
            public void onNextAction(Boolean aBoolean) {
                mView.showSuccess("提交成功");
                // Reloading makes the view show the new application, e.g. status 1 brings up the
                // waiting layout.
                loadApplication();
            }

            @Override
            public void onErrorAction(Throwable e) {
                // A failure anywhere in the chain ends here with this one message: either upload,
                // the apply, or the refresh.
                mView.showError("提交失败");
            }
        }));
    }

    private Observable<String> upload(String path) {
        File file = new File(path);
        Map<String, RequestBody> map = new HashMap<>();
        // The file name goes into the part name key, as with the signature upload, and every photo
        // is sent as image/jpg whatever its real format.
        map.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        return Request.getPersonCenterApi().uploadApplicationFile(map)
                .compose(RxSchedulersHelper.<String>handleResult());
    }
}
