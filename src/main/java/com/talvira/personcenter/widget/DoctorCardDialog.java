/*
 * Shows a doctor's card: avatar, name, hospital and department, and a QR code. showMyCard or
 * showOtherDoctor requests a card string for the user's login name and turns it into a QR bitmap.
 * Only when that succeeds is the dialog shown and its views filled. Requests are held in one
 * CompositeSubscription, which is unsubscribed when the dialog leaves the window or, if the dialog
 * was built with an Activity, when that activity is destroyed.
 */
package com.talvira.personcenter.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.storage.UserStorage;
import com.talvira.common.utils.QRCodeEncoder;
import com.talvira.framework.base.IBaseView;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.R;
import com.talvira.personcenter.network.Request;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class DoctorCardDialog extends AppCompatDialog {
    private CircleImageView mDocPic;
    private TextView mDocName;
    private TextView mDocHospital;
    private ImageView mDocImageCode;
    private UserEntity mUserEntity;
    protected CompositeSubscription mCompositeSubscription;
    private IBaseView mView;
    /**
     * Registered only when the context is an Activity; it acts only on that owner's destruction,
     * cancelling pending requests and unregistering itself so the application no longer holds a
     * reference to the dialog.
     */
    private final Application.ActivityLifecycleCallbacks mHostCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity == getOwnerActivity()) {
                        mCompositeSubscription.unsubscribe();
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            };

    {
        // Instance initializers run before the constructor body, so the composite exists before
        // any request is added.
        mCompositeSubscription = new CompositeSubscription();
    }


    public DoctorCardDialog(Context context) {
        super(context, R.style.Dialog);
        init();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (context instanceof IBaseView) {
            // Left null when the context is not an IBaseView; it is handed to each EHSubscriber.
            mView = (IBaseView) context;
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
            getOwnerActivity().getApplication().registerActivityLifecycleCallbacks(mHostCallbacks);
        }
    }

    private void init() {
        setContentView(R.layout.layout_doctor_card);
    }

    public void setUser(UserEntity userEntity) {
        this.mUserEntity = userEntity;
        // Views are looked up here rather than in init, so mDocImageCode is only set after setUser
        // has run.
        mDocPic = (CircleImageView) findViewById(R.id.pc_doctcardialog_imgv_avatar);
        Glide.with(getContext()).load(userEntity.getDoctorPic()).into(mDocPic);
        mDocName = (TextView) findViewById(R.id.pc_doctcardialog_tv_name);
        mDocName.setText(userEntity.getRealName());
        mDocHospital = (TextView) findViewById(R.id.tv_workplace);
        // Hospital and department go on two lines.
        mDocHospital.setText(userEntity.getHospitalName() + "\n" + userEntity.getDepartmentName());
        mDocImageCode = (ImageView) findViewById(R.id.pc_doctcardialog_imgv_code);
    }

    public void showOtherDoctor(UserEntity userEntity) {
        initDoctorInfo(userEntity);
    }

    public void showMyCard() {
        UserEntity userEntity = UserStorage.defaultUser();
        initDoctorInfo(userEntity);
    }

    private void initDoctorInfo(final UserEntity userEntity) {
        // The response passes through RxSchedulersHelper.handleResult as a String, which flatMap
        // encodes into a QR bitmap. Once the composite is unsubscribed, RxJava cancels any
        // subscription added to it at once, so a request started after the dialog detached never
        // delivers.
        mCompositeSubscription.add(Request.getPersonCenterApi()
                .getDoctorCard(userEntity.getLoginName())
                .compose(RxSchedulersHelper.<String>handleResult())
                .flatMap(new Func1<String, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(String changhuameimei) {
                        return QRCodeEncoder.encoder(getContext(), changhuameimei);
                    }
                }).subscribe(new EHSubscriber<Bitmap>(mView) {
                    @Override
                    public void onNextAction(Bitmap bitmap) {
                        // show comes first, then setUser fills the views and assigns
                        // mDocImageCode, which must be set before the bitmap is applied.
                        DoctorCardDialog.this.show();
                        DoctorCardDialog.this.setUser(userEntity);
                        mDocImageCode.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        // On failure the error is only printed, so the dialog is not shown.
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending requests when the dialog leaves the window; this is skipped when no
        // request was ever added.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        if (getOwnerActivity() != null) {
            getOwnerActivity().getApplication().unregisterActivityLifecycleCallbacks(mHostCallbacks);
        }
    }
}
