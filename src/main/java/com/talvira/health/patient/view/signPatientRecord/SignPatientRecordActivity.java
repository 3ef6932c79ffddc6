/*
 * Shows one signed patient's record: it reads the patient id from the launching intent, asks the
 * presenter for the archive, and when it arrives fills the header, keeps the contract id, names
 * and dates, and requests the first page of service records. Pulls and load-more reuse the kept
 * contract id, and records replace or extend mList, which the adapter shows. Buttons and header
 * taps open other screens with the kept values, and the consult button asks the presenter for
 * consult info before routing to the message screen.
 */
package com.talvira.health.patient.view.signPatientRecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.router.Router;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.patient.R;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.patient.model.CustmorArchivesModel;
import com.talvira.personcenter.utils.DateUtils;
import com.talvira.health.patient.model.ServiceRecordModel;
import com.talvira.health.patient.view.consultingRecord.ConsultingRecordActivity;
import com.talvira.health.patient.view.healthRecords.HealthRecordsActivity;
import com.talvira.health.patient.view.servicePackage.ServicePackageActivity;
import com.talvira.health.patient.view.treatmentRecord.TreatmentRecordActivity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 签约病人病历
 */
public class SignPatientRecordActivity extends BaseActivity<SignPatientRecordContract.IPresenter> implements SignPatientRecordContract.IView {

    private TextView mNameTextView,mSexTextView,mAgeTextView,mTagTextView,mServiceTextView,mSignPatientRecordPackageNameTextView;
    private RelativeLayout mHeadRelativeLayout,mPackageRelativeLayout;
    private  Button mTreatmentButton,mConsultingButton,mConsultButton;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private SignPatientRecordAdapter mAdapter;
    private List<ServiceRecordModel> mList;
    /**
     * Contract id from the archive; null until onLoadCustmorArchives runs, so pulls before then
     * pass null.
     */
    private String mModelId;
    /**
     * Patient id read from the intent extra "ID", sent to loadCustmorArchives and
     * HealthRecordsActivity.
     */
    private String ID;
    private String mLoginName;
    private String mPatientName;//病人姓名
    private String MyPatientEntityID;
    private String mTime;//结束时间
    private String mState;//服务状态
    /**
     * Same status labels as the list adapter, indexed by the archive's status code to fill mState.
     */
    private static String[] status;

    static {
        status = new String[]{"", "待支付", "服务中", "已结束", "已取消"};
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_sign_patient_record);
        setupToolbar(true);

        setTitle("签约患者");
    }

    @Override
    public void setupView() {
        mNameTextView=(TextView)findViewById(R.id.p_sign_patient_record_name_tv);
        mSexTextView=(TextView)findViewById(R.id.p_sign_patient_record_sex_tv);
        mAgeTextView=(TextView)findViewById(R.id.p_sign_patient_record_age_tv);
        mTagTextView=(TextView)findViewById(R.id.p_sign_patient_record_tag_tv);
        mServiceTextView=(TextView)findViewById(R.id.p_service_day_text_view);
        mSignPatientRecordPackageNameTextView=(TextView)findViewById(R.id.p_sign_patient_record_package_name_tv);
        mTreatmentButton=(Button)findViewById(R.id.p_treatment_button);
        mConsultingButton=(Button)findViewById(R.id.p_consulting_button);
        mHeadRelativeLayout=(RelativeLayout)findViewById(R.id.p_sign_patient_record_head_rl);
        mPackageRelativeLayout=(RelativeLayout)findViewById(R.id.p_service_package_layout);
        mRecyclerView=(RecyclerView)findViewById(R.id.p_sign_patient_record_rv);
        mRefreshLayout=(RefreshLayout)findViewById(R.id.p_sign_patient_record_rl);
        mConsultButton =(Button)findViewById(R.id.consult_button);

        // The launching intent must carry extras with an "ID" string; getExtras() returns null for
        // an intent without extras, and this call then throws.
        ID=getIntent().getExtras().getString("ID");

        mList=new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new SignPatientRecordAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // No automatic first refresh: the service log needs the contract id, so
        // onLoadCustmorArchives asks for its first page.
        mRefreshLayout.setAutoRefresh(false);
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refreshServiceRecord(mModelId);
                // The indicator stops as soon as the request is sent, without waiting for its
                // result.
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onStartLoadMore() {
                mPresenter.loadMoreServiceRecord(mModelId);
                // Same immediate stop after asking for the next page with the kept contract id.
                mRefreshLayout.endRefreshing();
            }
        });
        mHeadRelativeLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });
        mTreatmentButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SignPatientRecordActivity.this,TreatmentRecordActivity.class);
                // mPatientName and MyPatientEntityID are set only in onLoadCustmorArchives; a tap
                // before the archive arrives sends null extras.
                intent.putExtra("patientName",mPatientName);
                intent.putExtra("MyPatientEntityID",MyPatientEntityID);
                startActivity(intent);
            }
        });
        mConsultingButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SignPatientRecordActivity.this,ConsultingRecordActivity.class);
                // mLoginName is the archive's creator, and it is null until the archive arrives.
                intent.putExtra("mLoginName",mLoginName);
                startActivity(intent);
            }
        });
        mHeadRelativeLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SignPatientRecordActivity.this,HealthRecordsActivity.class);
                intent.putExtra("getID",ID);
                startActivity(intent);
            }
        });
        mPackageRelativeLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SignPatientRecordActivity.this,ServicePackageActivity.class);
                // mTime holds the archive's end date as given, and mState holds the status label.
                intent.putExtra("mName",mPatientName);
                intent.putExtra("mTime",mTime);
                intent.putExtra("mState",mState);
                startActivity(intent);

            }
        });
        mConsultButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                 // The presenter answers through onConsultIdByFollowUp, which opens the consult
                 // screen.
                 mPresenter.ConsultIdByFollowUp(mLoginName);
            }
        });

    }


    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        // Starts the chain: the archive callback triggers the first service-record page.
        mPresenter.loadCustmorArchives(ID);
    }

    @Override
    public SignPatientRecordContract.IPresenter setupPresenter() {
        return new SignPatientRecordPresenter(this);
    }

    @Override
    public void onLoadCustmorArchives(CustmorArchivesModel custmorArchivesModel) {
       mNameTextView.setText(custmorArchivesModel.getName());
       // Sex code 1 shows 男; any other code shows 女.
       if (custmorArchivesModel.getSex()==1){
           mSexTextView.setText("男");
       }else {
           mSexTextView.setText("女");
       }
       // Age is shown as the archive gives it; unlike the list row, nothing is computed here.
       mAgeTextView.setText(custmorArchivesModel.getAge()+"岁");
        if (custmorArchivesModel.getDiseaseName()==null){
            mTagTextView.setText("暂无标签");
        }else {
            mTagTextView.setText(custmorArchivesModel.getDiseaseName());
        }

        Log.i("info","标签："+custmorArchivesModel.getDiseaseName());


        // startDate must begin with a yyyy-MM-dd date; parse reads from the start of the string,
        // so trailing text such as a time is ignored. On ParseException the day count keeps the
        // layout's text.
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
           try {
               mServiceTextView.setText("已服务"+DateUtils.daysBetween(formatter.parse(custmorArchivesModel.getStartDate()))+"天");
           } catch (ParseException e) {
               e.printStackTrace();
           }



       mSignPatientRecordPackageNameTextView.setText(custmorArchivesModel.getContractName());
       // Kept for later pulls, which pass this id to the presenter.
       mModelId=custmorArchivesModel.getId();
       mPresenter.refreshServiceRecord(custmorArchivesModel.getId());
        mRefreshLayout.endRefreshing();
       mRefreshLayout.setRefreshEnable(false);
      mPatientName=custmorArchivesModel.getName();
      MyPatientEntityID=custmorArchivesModel.getPatientId();
      mLoginName=custmorArchivesModel.getCreator();
      mTime=custmorArchivesModel.getEndDate();
      // The status code indexes the status array directly; the label goes to
      // ServicePackageActivity as mState.
      mState=status[custmorArchivesModel.getStatus()];

    }

    @Override
    public void onRefreshServiceRecordComplete(List<ServiceRecordModel> ServiceRecordModels) {
        // Clears and refills the same list instance the adapter holds, so one notify redraws it.
        mList.clear();
        mList.addAll(ServiceRecordModels);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreServiceRecordComplete(List<ServiceRecordModel> ServiceRecordModels) {
        // Appends the next page after the rows already shown.
        mList.addAll(ServiceRecordModels);
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void onConsultIdByFollowUp(ConsultInfoEntity consultInfoEntity) {
        HashMap<String, Object> params = new HashMap<>();
        // The consult route's targetId is the patient's login name from the presenter's result.
        params.put("targetId", consultInfoEntity.getPatientLoginName());
        Router.INSTANCE.start(SignPatientRecordActivity.this, "talvira/message/consult", params);
    }
}
