/*
 * Settings screen for online consultation, with a status switch, a charge switch, a fee field and
 * an explanation text. showInfo builds a fresh ConsultStatusViewModel and pushes its values into
 * the widgets. On save, collectInFo copies the widgets back into that same model and the presenter
 * uploads it. changeViewStatus keeps the rows' visibility in step with both switches; it runs from
 * each switch listener and once after loading. mModel is created in setupData, so the save button
 * depends on setupData having run.
 */
package com.talvira.personcenter.view.personInfo.myService.consult.status;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.talvira.common.base.BaseActivity;
import com.talvira.personcenter.R;

public class ConsultStatusActivity extends BaseActivity<ConsultStatusPresenter> implements ConsultStatusContract.IView {

    /**
     * The one model shared by showInfo, which fills the widgets from it, and collectInFo, which
     * writes them back; it is null until showInfo runs.
     */
    private ConsultStatusViewModel mModel;
    private Switch mSwitchStatus;
    private Switch mSwitchCharge;
    private EditText mEtFee;
    private EditText mEtEdit;
    private RelativeLayout mRLCharge;
    private LinearLayout mLLFee;
    private RelativeLayout mRLEdit;
    private Button mBtnUpLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_status);
        setupToolbar(true);
    }

    /**
     * 设置页面控件的引用
     */
    @Override
    public void setupView() {
        mSwitchStatus = (Switch) findViewById(R.id.pc_consult_status_switch_status);
        mSwitchCharge = (Switch) findViewById(R.id.pc_consult_status_switch_charge);
        mEtFee = (EditText) findViewById(R.id.pc_consult_status_et_fee);
        mEtEdit = (EditText) findViewById(R.id.pc_consult_status_ed_edit);
        mRLCharge = (RelativeLayout) findViewById(R.id.pc_consult_status_rl_charge);
        mLLFee = (LinearLayout) findViewById(R.id.pc_consult_status_ll_fee);
        mRLEdit = (RelativeLayout) findViewById(R.id.pc_consult_status_ll_expalin);
        //设置监听
        mSwitchStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every switch change repaints the rows. Turning the status switch off while
                // charging is on also unchecks the charge switch inside changeViewStatus, which
                // fires the charge listener and runs changeViewStatus a second time.
                changeViewStatus();
            }
        });
        mSwitchCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeViewStatus();
            }
        });
        mBtnUpLoad = (Button) findViewById(R.id.pc_consult_status_btn_save);
        mBtnUpLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The widgets are copied into mModel first, so the presenter reads what is on
                // screen now rather than the loaded defaults.
                collectInFo();
                mPresenter.updateService(mModel);
            }
        });
    }

    /**
     * 收集在线咨询页面信息
     */
    private void collectInFo() {
        mModel.setStatus(mSwitchStatus.isChecked());
        mModel.setFeeStatus(mSwitchCharge.isChecked());

        String fee = mEtFee.getText().toString();
        // An empty fee field becomes "0" so the presenter always gets some text to parse; any
        // other text is passed on exactly as typed.
        if(TextUtils.isEmpty(fee)){
            mModel.setFee("0");
        }else {
            mModel.setFee(fee);
        }

        mModel.setContent(mEtEdit.getText().toString());
        // The same fixed time is written on every save; the presenter only sends it when the
        // status switch is on.
        mModel.setTime("1979-01-01 00:00");
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        showInfo();
    }

    /**
     * 装载UI层对应的viewModel
     */
    public void showInfo() {
        // A new model is built every time, so the widgets show its default values rather than
        // anything loaded from the server.
        mModel = new ConsultStatusViewModel();
        mSwitchStatus.setChecked(mModel.isStatus());
        mSwitchCharge.setChecked(mModel.isFeeStatus());
        mEtFee.setText(mModel.getFee());
        mEtEdit.setText(mModel.getContent());

        // This runs after the switches are set, so the rows match their state even when setChecked
        // changed nothing and fired no listener.
        changeViewStatus();
    }

    /**
     * 改变页面控制状态
     * 当接诊Switch开关为false时:隐藏支付布局和解状布局;
     * 当接诊Switch开关为true时:显示支付布局和解状布局;
     * 当支付Switch开关为false时:隐藏费用填写布局;
     * 当支付Switch开关为true时:显示费用填写布局;
     */
    public void changeViewStatus() {
        if (mSwitchStatus.isChecked()) {
            mRLCharge.setVisibility(View.VISIBLE);
            mRLEdit.setVisibility(View.VISIBLE);
        } else {
            // Forcing charging off means a save sends feeStatus false, and the presenter then
            // sends a fee of 0 whatever the field holds.
            mSwitchCharge.setChecked(false);
            // These rows keep their space while hidden. The fee row is only briefly INVISIBLE:
            // with charging now off, the check below sets it to GONE.
            mRLCharge.setVisibility(View.INVISIBLE);
            mLLFee.setVisibility(View.INVISIBLE);
            mRLEdit.setVisibility(View.INVISIBLE);
        }
        // This check runs after the status branch, so it sees the charge switch already forced
        // off. Example: status off gives charge off, then the fee row goes INVISIBLE and then
        // GONE.
        if (mSwitchCharge.isChecked()) {
            mLLFee.setVisibility(View.VISIBLE);
        } else {
            mLLFee.setVisibility(View.GONE);
        }
    }

    @Override
    public ConsultStatusPresenter setupPresenter() {
        return new ConsultStatusPresenter(this);
    }
}
