/*
 * A frame layout showing a verification request that is not in its normal state: either awaiting
 * review or rejected. The host fills the name, title, hospital and department through setEntity
 * and picks the state with setVerity. It calls attachActivity before setupPic, so Glide can load
 * the front and back photos. Tapping either photo opens its stored URL in PreviewActivity.
 */
package com.talvira.personcenter.view.personInfo.doctorVerify.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.common.activity.PreviewActivity;
import com.talvira.common.storage.CommonStorage;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.FindApplicationEntity;
import com.talvira.personcenter.view.personInfo.doctorVerify.DoctorVerifyContract;

import rx.subscriptions.CompositeSubscription;

public class DoctorVerifyUnNormalLayout extends FrameLayout {

    protected Button mBtnNext;
    protected ImageView mResultPic;
    protected TextView mTvName;
    protected TextView mTvTitle;
    protected TextView mTvHospital;
    protected TextView mTvDepartment;
    protected TextView mTvAlert;
    protected TextView mTvInfo;
    protected ImageView mImgFont;
    protected ImageView mImgBack;
    protected int mVerity;
    protected CompositeSubscription mCompositeSubscription;
    /**
     * This is the host view passed in by attachActivity; setupPic casts it to Activity for Glide,
     * and onDetachedFromWindow sets it to null.
     */
    private DoctorVerifyContract.IView mView;
    private FindApplicationEntity mEntity;

    public FindApplicationEntity getmEntity() {
        return mEntity;
    }

    /**
     * Stores the entity and fills the text views at once; onAttachedToWindow fills them again, so
     * an entity set before the layout is attached is still shown.
     */
    public void setEntity(FindApplicationEntity mEntity) {
        this.mEntity = mEntity;
        setData();
    }

    public DoctorVerifyUnNormalLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before setView, since every findViewById there looks inside the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.doctor_verity_reject_waiting, this, true);
        setView();
        mImgFont = (ImageView) findViewById(R.id.pc_docverify_img_font);
        mImgBack = (ImageView) findViewById(R.id.pc_docverify_img_back);
    }

    /**
     * This must be called before setupPic, and again after the layout is detached, because
     * setupPic casts this reference to Activity for Glide.
     */
    public void attachActivity(DoctorVerifyContract.IView view) {
        this.mView = view;
    }

    /**
     * The value 1 switches to showWaitingForReview and 2 to showReject; any other value is stored
     * and leaves the views unchanged.
     */
    public void setVerity(int verity) {
        this.mVerity = verity;
        if (mVerity == 1) {
            showWaitingForReview();
        }
        if (mVerity == 2) {
            showReject();
        }
    }

    public void setView() {
        mResultPic = (ImageView) findViewById(R.id.pc_docverify_ly_img_result);
        mTvAlert = (TextView) findViewById(R.id.pc_docverify_unnormal_tv_alert);
        mTvInfo = (TextView) findViewById(R.id.pc_docverify_unnormal_tv_info);
        mTvName = (TextView) findViewById(R.id.pc_docverify_tv_unnormal_setname);
        mTvTitle = (TextView) findViewById(R.id.pc_docverify_tv_unnormal_settitle);
        mTvHospital = (TextView) findViewById(R.id.pc_docverify_tv_uunnormal_sethospital);
        mTvDepartment = (TextView) findViewById(R.id.pc_docverify_tv_unnormal_setdepartment);
        mBtnNext = (Button) findViewById(R.id.pc_docverify_unnormal_btn);
        mImgFont = (ImageView) findViewById(R.id.pc_docverify_img_font);
        mImgBack = (ImageView) findViewById(R.id.pc_docverify_img_back);
        // Both photos share onPreviewClick, which reads the URL that setupPic stored in each
        // view's tag.
        mImgFont.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreviewClick(v);
            }
        });
        mImgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreviewClick(v);
            }
        });
    }

    /**
     * showReject keeps the listener set here, so in that state the button acts through it.
     */
    public void setOnBtnNextClickListener(OnClickListener onBtnNextClickListener) {
        mBtnNext.setOnClickListener(onBtnNextClickListener);
    }

    /**
     * Does nothing while no entity is set. The doctor post value is turned into an Integer and
     * mapped to display text by CommonStorage.getDoctorPost.
     */
    public void setData() {
        if (mEntity != null) {
            mTvName.setText(mEntity.getRealName());
            mTvTitle.setText(CommonStorage.getDoctorPost(Integer.valueOf(mEntity.getDoctorPost())));
            mTvDepartment.setText(mEntity.getDepartmentName());
            mTvHospital.setText(mEntity.getHospitalName());
        }
    }

    /**
     * 根据图片路径加载图片
     */
    public void setupPic(String pic) {
        // The string holds comma-separated URLs: the first goes to the front image and the second
        // to the back. For example "a.jpg,b.jpg" loads both, while "a.jpg" or "a.jpg," gives one
        // element, since split drops trailing empty strings, so the back image gets no tag and no
        // load.
        if (pic != null && !TextUtils.isEmpty(pic)) {
            String[] split = pic.split(",");
            if (split.length > 0) {
                // The URL is kept as a tag so onPreviewClick can open the same image later.
                mImgFont.setTag(R.id.pc_url_tag, split[0]);
                Glide.with((Activity) mView)
                        .load(split[0])
                        .asBitmap()
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .into(mImgFont);
            }
            if (split.length > 1) {
                mImgBack.setTag(R.id.pc_url_tag, split[1]);
                Glide.with((Activity) mView)
                        .load(split[1])
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .into(mImgBack);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setData();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the host view so the layout holds no reference to it after leaving the window.
        mView = null;
    }

    public void showWaitingForReview() {
        mResultPic.setImageResource(R.drawable.pc_doctor_verify_applying);
        mTvAlert.setText(R.string.pc_doctorverity_tv_verify_ing);
        mTvInfo.setText(R.string.pc_doctor_verify_wait_for_review);
        mBtnNext.setText(R.string.pc_doctor_verify_un_verify_btn_clear);
        // Replaces any listener set earlier through setOnBtnNextClickListener with one that
        // does nothing. A listener set before this call is lost.
        mBtnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void showReject() {
        mResultPic.setImageResource(R.drawable.pc_doctor_verify_fail);
        mTvAlert.setText(R.string.pc_doctor_verify_un_verify);
        // The info line shows the entity's result text, so setEntity must have been called before
        // showReject.
        mTvInfo.setText(mEntity.getResult());
        mBtnNext.setText(R.string.pc_doctor_verify_un_verify_btn_tryagain);
    }

    public void onPreviewClick(View view) {
        // A view with no stored URL, such as the back image when only one URL was given, ignores
        // the tap.
        if (view.getTag(R.id.pc_url_tag) != null) {
            String url = view.getTag(R.id.pc_url_tag).toString();
            PreviewActivity.start(getContext(), url);
        }

    }
}
