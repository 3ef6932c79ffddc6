/*
 * Builds the personal-center page. setupView wires each menu row to its screen or router path.
 * setupEvent fetches the user and fills the header with avatar, name, title, department, hospital
 * and verification label. That fetch's subscription is kept so onDestroy can cancel it. The card
 * and service entries first pass an authentication check, and the logout button clears the stored
 * token and user before going back to the login screen.
 */
package com.talvira.personcenter.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.common.base.BaseFragment;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.router.Router;
import com.talvira.common.storage.CommonStorage;
import com.talvira.common.storage.UserStorage;
import com.talvira.framework.model.Token;
import com.talvira.personcenter.R;
import com.talvira.personcenter.view.login.LoginActivity;
import com.talvira.personcenter.view.personInfo.changePassword.ChangePasswordActivity;
import com.talvira.personcenter.view.personInfo.doctorSignature.DoctorSignatureActivity;
import com.talvira.personcenter.view.personInfo.doctorVerify.DoctorVerifyActivity;
import com.talvira.personcenter.view.personInfo.guide.GuideActivity;
import com.talvira.personcenter.view.personInfo.myService.MyServiceActivity;
import com.talvira.personcenter.view.personInfo.personInfo.PersonInfoActivity;
import com.talvira.personcenter.view.personInfo.serviceAndPrivacy.ServiceAndPrivacy;
import com.talvira.personcenter.view.personInfo.version.VersionActivity;
import com.talvira.personcenter.view.personInfo.wallet.WalletActivity;
import com.talvira.personcenter.widget.AuthenticationDialog;
import com.talvira.personcenter.widget.DoctorCardDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment<MineContract.IPresenter> implements MineContract.IView {

    private TextView mTvMyCard;
    private TextView mTvMyService;
    private TextView mMedicalTemplate;
    private TextView mTvWallet;
    private TextView mTvDoctorVerity;
    private TextView mTemplate;
    private TextView mSignature;
    private TextView mChangePassword;
    private TextView mDoctorGuide;
    private TextView mTvMyServiceAndPriacy;
    private TextView mTvVersion;
    private TextView mTvName;
    private TextView mTvTitle;
    private TextView mTvDepartment;
    private TextView mTvHospital;
    private TextView mTvCheck;
    private Button mBtCancel;
    private CircleImageView mDoctorPic;
    private RelativeLayout mRelativeLayout;
    /**
     * Holds the profile fetch started in setupEvent; it is null until then, which onDestroy checks
     * before unsubscribing.
     */
    private Subscription mSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy stops a late profile result from reaching onNext
        // and writing into the views of a destroyed fragment.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int setupLayout() {
        return R.layout.header_mine;
    }

    @Override
    public void setupView() {
        // 医生头像和信息
        mDoctorPic = ((CircleImageView) getView().findViewById(R.id.pc_main_minefragment_Img_avatarimg));
        mTvName = ((TextView) getView().findViewById(R.id.mineHeader_tvname));
        mTvTitle = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_title));
        mTvCheck = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_check));
        mTvDepartment = ((TextView) getView().findViewById(R.id.mineHeader_tvdepartment));
        mTvHospital = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_hospital));
        mRelativeLayout = ((RelativeLayout) getView().findViewById(R.id.pc_main_minefragment_rl1));
        //我的名片
        mTvMyCard = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_mycard));
        // Delegates to goMyCode, which shows the card only when the authentication check passes.
        mTvMyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goMyCode(view);
            }
        });
        // 退出登录
        mBtCancel = ((Button) getView().findViewById(R.id.pc_main_minefragment_bt_noLogin));
        // Delegates to btCancelOnClick, which signs out and returns to the login screen.
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btCancelOnClick(view);
            }
        });

        //我的服务
        mTvMyService = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_myservice));
        // goMyService applies the same authentication check before opening the service screen.
        mTvMyService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goMyService();
            }
        });
        //诊后模板
        mMedicalTemplate = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_medical));
        mMedicalTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Medical templates open through a router path rather than a direct activity
                // class.
                Router.INSTANCE.start(getActivity(), "/talvira/medical/template");
            }
        });
        // 中心钱包
        mTvWallet = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_centerwallet));
        mTvWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WalletActivity.class));
            }
        });
        // 医生认证
        mTvDoctorVerity = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_doctorverify));
        mTvDoctorVerity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DoctorVerifyActivity.class));
            }
        });
        // 快捷模板
        mTemplate = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_template));
        mTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra argument 2 goes to the router unchanged, together with the path.
                Router.INSTANCE.start(getActivity(), "/talvira/mobile/doctor/main",  2);
            }
        });
        // 医生签名
        mSignature = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_doctorsignature));
        mSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DoctorSignatureActivity.class));
            }
        });
        // 修改密码
        mChangePassword = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_doctorpassword));
        mChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
            }
        });
        // 功能指引
        mDoctorGuide = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_doctorguide));
        mDoctorGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GuideActivity here is the class imported from the personInfo.guide package.
                startActivity(new Intent(getActivity(), GuideActivity.class));
            }
        });
        // 服务协议及隐私政策
        mTvMyServiceAndPriacy = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_doctorservice));
        mTvMyServiceAndPriacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ServiceAndPrivacy.class));
            }
        });
        // 版本
        mTvVersion = ((TextView) getView().findViewById(R.id.pc_main_minefragment_tv_doctorversion));
        mTvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VersionActivity.class));
            }
        });
    }

    @Override
    public void setupEvent() {

        // UserStorage.getFromService supplies the profile; nothing is requested until the
        // subscribe call at the end of this method.
        Observable<UserEntity> observable = UserStorage.getFromService();

        Subscriber<UserEntity> subscriber = new Subscriber<UserEntity>() {

            @Override
            public void onCompleted() {

            }
            // A failed fetch updates no view, so the header keeps what the layout set.
            @Override
            public void onError(Throwable e) {
            }
            // Fills the header from one user. The avatar URL goes to Glide. doctorPost is parsed
            // with Integer.valueOf before CommonStorage.getDoctorPost maps it, so "3" becomes 3.
            // The empty-string prefix turns the mapped result into text.
            @Override
            public void onNext(final UserEntity userEntity) {
                // 加载头像
                Glide.with(getActivity())
                        .load(userEntity.getDoctorPic())
                        .into(mDoctorPic);
                // 加载用户姓名
                mTvName.setText(userEntity.getRealName());
                // 加载医生职称
                mTvTitle.setText(""+ CommonStorage.getDoctorPost(Integer.valueOf(userEntity.getDoctorPost())));
                // 加载医生科室
                mTvDepartment.setText(userEntity.getDepartmentName());
                // 加载所在医院
                mTvHospital.setText(userEntity.getHospitalName());
                // 加载认证状态
                if(userEntity.getAuthenticationStatus()==0){
                    // Authentication status 0 gets the not-verified label and 1 gets the
                    // under-review label; any other value, such as 2, clears the text with null.
                    mTvCheck.setText("[未认证]");
                }else if(userEntity.getAuthenticationStatus()==1){
                    mTvCheck.setText("[审核中]");
                }else {
                    mTvCheck.setText(null);
                }

                // The header row opens PersonInfoActivity only after a user has loaded, because
                // its click listener is set here rather than in setupView.
                mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),PersonInfoActivity.class));
                    }
                });
            }

        };
        // Subscribing starts the fetch, and the returned Subscription is kept for onDestroy.
        mSubscription = observable.subscribe(subscriber);
    }

    @Override
    public void setupData() {

    }

    @Override
    public MineContract.IPresenter setupPresenter() {
        // Creates the fragment's MinePresenter with this fragment as its view.
        return new MinePresenter(this);
    }

    /**
     * 我的名片
     *
     * @param view
     */
    public void goMyCode(View view) {
        // When AuthenticationDialog.isAuthentication returns false, no card dialog is created.
        if (AuthenticationDialog.isAuthentication(getActivity())) {
            DoctorCardDialog doctorCardDialog = new DoctorCardDialog(getActivity());
            doctorCardDialog.showMyCard();
        }

    }

    /**
     * 我的服务
     */
    private void goMyService() {
        if (AuthenticationDialog.isAuthentication(getActivity())) {
            startActivity(new Intent(getActivity(), MyServiceActivity.class));
        }
    }

    /**
     * 退出登录
     *
     * @param view
     */
    public void btCancelOnClick(View view) {
        // The token and stored user are cleared before the login screen starts, so it opens with
        // no saved session.
        Token.clear();
        UserStorage.delete();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing LoginActivity in the task to the front and
        // removes the activities above it. That instance receives the intent through onNewIntent
        // instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing the host activity also removes the personal-center screen, so back does not
        // return to it after logout.
        getActivity().finish();
    }

}
