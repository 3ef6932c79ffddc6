/*
 * Loads the lookup data for the profile form, submits the form, and reports back through the view
 * contract. loadCommonData runs the hospital and title requests together and hands both lists to
 * the view at once. loadDepartments fetches the departments of one hospital and keeps a handle, so
 * a newer selection cancels the older request. upload checks the fields in a fixed order and sends
 * the request only when every check passes. Each request is added to mCompositeSubscription, shows
 * progress before it starts and dismisses it when it completes, fails or succeeds.
 */
package com.talvira.personcenter.view.fillUserInfo;

import android.text.TextUtils;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.model.Token;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.framework.utils.StringUtils;
import com.talvira.personcenter.network.Request;
import com.talvira.personcenter.viewModel.SimpleViewModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;

public class CFillUserInfoPresenter extends BasePresenter<CFillUserInfoContract.IView> implements CFillUserInfoContract.IPresenter{

    /**
     * Handle to the latest department request, kept so the next hospital selection can cancel it.
     */
    private Subscription mDepartmentSubscription;

    public CFillUserInfoPresenter(CFillUserInfoContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    /**
     * 获取常用的数据 医院,职称
     */
    @Override
    public void loadCommonData() {
        mView.showProgress();
        // zip waits until both requests have emitted, then the combiner pushes both lists to the
        // view together. If either request fails, the zipped stream errors and onError shows that
        // message instead.
        mCompositeSubscription.add(Observable.zip(Request.getPersonCenterApi().getHospitalList().compose(RxSchedulersHelper.handleResult()),
                Request.getPersonCenterApi().getDoctorTitles("5").compose(RxSchedulersHelper.handleResult()), new Func2<List<SimpleViewModel>, List<SimpleViewModel>, Object>() {

            @Override
            public Object call(List<SimpleViewModel> hospitalData, List<SimpleViewModel> doctorTitles) {
                // The combiner does the view update itself, so it returns null and onNext has
                // nothing left to do.
                mView.onLoadCommonData(hospitalData, doctorTitles);
                return null;
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                mView.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError(e.getMessage());
                // onCompleted is not called after an error, so the progress indicator has to be
                // closed here as well.
                mView.dismissProgress();
            }

            @Override
            public void onNext(Object o) {

            }
        }));
    }

    @Override
    public void loadDepartments(String hospitalId) {
        mView.showProgress();
        // Every hospital selection starts a new department request. An earlier request still in
        // flight is cancelled first, so only the latest selection reaches the view.
        if (mDepartmentSubscription != null) {
            mDepartmentSubscription.unsubscribe();
        }
        mDepartmentSubscription = Request.getPersonCenterApi().getDepartmentList(hospitalId)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new Subscriber<List<SimpleViewModel>>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(e.getMessage());
                        mView.dismissProgress();
                    }

                    @Override
                    public void onNext(List<SimpleViewModel> list) {
                    mView.onLoadDepartmentList(list);
                    }

                });
        // Also added to the composite so it is released with the presenter's other subscriptions.
        // The field stays set so the next call can still cancel it.
        mCompositeSubscription.add(mDepartmentSubscription);
    }

    @Override
    public void upload(FillUserModel fillUserModel) {
        // Checks run in form order and stop at the first failure, so only one message is shown.
        // For example, a model with a name but no ID card shows only the ID card prompt. No
        // progress indicator appears for a failed check.
        if (TextUtils.isEmpty(fillUserModel.getRealName())) {
            mView.showError("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(fillUserModel.getIdCard())) {
            mView.showError("请输入身份证");
            return;
        }
        //验证身份证
        if (!StringUtils.INSTANCE.isIDCard(fillUserModel.getIdCard())) {
            mView.showError("请输入正确的身份证号码");
            return;
        }
        if (TextUtils.isEmpty(fillUserModel.getHospitalId())) {
            mView.showError("请选择医院");
            return;
        }
        if (TextUtils.isEmpty(fillUserModel.getDepartmentId())) {
            mView.showError("请选择科室");
            return;
        }
        if (TextUtils.isEmpty(fillUserModel.getDoctorPost())) {
            mView.showError("请选择职称");
            return;
        }
        mView.showProgress();
        // Department and title ids are held as strings in the model and converted to int for the
        // request. The activity fills them from the keys of the chosen list rows.
        mCompositeSubscription.add(Request.getPersonCenterApi().fillInUserInfo(Integer.parseInt(fillUserModel.getDepartmentId())
                , Integer.parseInt(fillUserModel.getDoctorPost()), fillUserModel.getRealName(), fillUserModel.getIdCard())
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The real cause is only printed, and the user sees a fixed failure
                        // message.
                        e.printStackTrace();
                        mView.showError("上传失败");
                        mView.dismissProgress();
                    }

                    @Override
                    public void onNext(String result) {
                        // On success the stored token is cleared before the screen switches to
                        // login.
                        Token.clear();
                        mView.showMessage("提交成功,返回登录页面");
                        mView.gotoLogin();
                        mView.dismissProgress();
                    }
                }));
    }
}
