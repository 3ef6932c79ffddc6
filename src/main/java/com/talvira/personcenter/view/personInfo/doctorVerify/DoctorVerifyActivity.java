/*
 * Screen for doctor verification that switches between two views: the status layout for a waiting
 * or refused application, and the form for a new one. setupData asks the presenter for the latest
 * application, and onLoadApplication shows the layout for status 1 or 2 and the form for null or
 * any other status. The form is prefilled from the stored user and collects two photos through
 * PhotoPicker into mFrontPath and mBackPath. Submit hands the name and both paths to the
 * presenter, which does all the checking.
 */
package com.talvira.personcenter.view.personInfo.doctorVerify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.common.base.BaseActivity;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.storage.UserStorage;
import com.talvira.common.widget.photo.PhotoHandlerCallback;
import com.talvira.common.widget.photo.PhotoPicker;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.FindApplicationEntity;
import com.talvira.personcenter.view.personInfo.doctorVerify.widget.DoctorVerifyUnNormalLayout;

import java.util.List;

/**
 * 医生认证: a waiting or refused application is shown by DoctorVerifyUnNormalLayout; otherwise (or
 * after "try again") the form takes the real name and the two certificate photos.
 */
public class DoctorVerifyActivity extends BaseActivity<DoctorVerifyContract.IPresenter> implements DoctorVerifyContract.IView {

    private DoctorVerifyUnNormalLayout mUnNormalLayout;
    private View mForm;
    private EditText mEtName;
    private TextView mTvInfo;
    private ImageView mImgFront;
    private ImageView mImgBack;
    /**
     * Local paths of the picked photos; null until picked, and the presenter refuses to submit
     * while either one is empty.
     */
    private String mFrontPath;
    private String mBackPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_verify);
        setupToolbar(true);
        setTitle("医生认证");
    }

    @Override
    public void setupView() {
        mUnNormalLayout = (DoctorVerifyUnNormalLayout) findViewById(R.id.pc_docverify_unnormal_layout);
        mUnNormalLayout.attachActivity(this);
        mForm = findViewById(R.id.pc_docverify_ll_form);
        mEtName = (EditText) findViewById(R.id.pc_docverify_et_name);
        mTvInfo = (TextView) findViewById(R.id.pc_docverify_tv_info);
        mImgFront = (ImageView) findViewById(R.id.pc_docverify_img_pick_front);
        mImgBack = (ImageView) findViewById(R.id.pc_docverify_img_pick_back);
        // Without a stored user the name stays empty and the info text stays as laid out.
        UserEntity user = UserStorage.defaultUser();
        if (user != null) {
            mEtName.setText(user.getRealName());
            mTvInfo.setText(user.getHospitalName() + " " + user.getDepartmentName());
        }
    }

    @Override
    public void setupEvent() {
        mImgFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true fills the front photo slot, false the back.
                pick(true);
            }
        });
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(false);
            }
        });
        findViewById(R.id.pc_docverify_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation happens in the presenter, so either path may still be null here.
                mPresenter.apply(mEtName.getText().toString(), mFrontPath, mBackPath);
            }
        });
    }

    @Override
    public void setupData() {
        mPresenter.loadApplication();
    }

    private void pick(final boolean front) {
        new PhotoPicker(this).openSinglePicker(new PhotoHandlerCallback() {
            @Override
            public void onSuccess(List<String> photoList) {
                // An empty result leaves the previous photo and path unchanged.
                if (photoList.size() != 0) {
                    if (front) {
                        mFrontPath = photoList.get(0);
                        Glide.with(DoctorVerifyActivity.this).load(mFrontPath).into(mImgFront);
                    } else {
                        mBackPath = photoList.get(0);
                        Glide.with(DoctorVerifyActivity.this).load(mBackPath).into(mImgBack);
                    }
                }
            }
        });
    }

    /**
     * The presenter calls this on the first load and again after a successful submit, so a fresh
     * waiting application (status 1) replaces the form with the layout.
     */
    @Override
    public void onLoadApplication(FindApplicationEntity entity) {
        // Status 3, 0 and a null entity all go to the form. A refused application (status 2) shows
        // the layout, and its next button opens the form for another try.
        if (entity != null && (entity.getStatus() == 1 || entity.getStatus() == 2)) {
            mForm.setVisibility(View.GONE);
            mUnNormalLayout.setVisibility(View.VISIBLE);
            // The next button only swaps visibility, so the form keeps its prefilled name and any
            // photos already picked.
            mUnNormalLayout.setOnBtnNextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showForm();
                }
            });
            mUnNormalLayout.setEntity(entity);
            mUnNormalLayout.setVerity(entity.getStatus());
            // The comma-separated photo urls are passed to the layout unsplit.
            mUnNormalLayout.setupPic(entity.getProfessionPic());
        } else {
            showForm();
        }
    }

    private void showForm() {
        mUnNormalLayout.setVisibility(View.GONE);
        mForm.setVisibility(View.VISIBLE);
    }

    @Override
    public DoctorVerifyContract.IPresenter setupPresenter() {
        return new DoctorVerifyPresenter(this);
    }
}
