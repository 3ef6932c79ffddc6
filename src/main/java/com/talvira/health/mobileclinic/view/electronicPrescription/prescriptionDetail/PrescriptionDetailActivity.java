/*
 * Shows one prescription. The id read from the launching intent goes to the presenter, which
 * fetches the record and hands it back through onGetPrescriptionById. That callback fills the date
 * and diagnosis labels, builds a multi-line drug listing, and encodes the record's code URL into a
 * 300 by 300 QR bitmap for the image view. setupView must run before setupData, because the fetch
 * uses the id that setupView reads.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionDetail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.utils.QRCodeEncoder;
import com.talvira.health.circle.model.ConvertUtil;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.PrescriptionModel;

import rx.Observable;
import rx.Subscriber;

/**
 * 处方单详情页
 */
public class PrescriptionDetailActivity extends BaseActivity<PrescriptionDetailContract.IPresenter> implements PrescriptionDetailContract.IView {
    private Long mPrescriptionId;
    private TextView mDayTextView;
    private TextView mDiagnosisTextView;
    private TextView mDrugsTextView;
    private ImageView mImageView;
    private String drugsText="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_prescription_detail);
        setupToolbar(true);
        setTitle("处方单");
    }

    @Override
    public void setupView() {
        // Read from the "prescriptionId" long extra; it is 0 when the intent carries no such
        // extra.
        mPrescriptionId=getIntent().getLongExtra("prescriptionId",0);
        mDayTextView=(TextView) findViewById(R.id.tv_day);
        mDiagnosisTextView=(TextView)findViewById(R.id.tv_diagnosis);
        mDrugsTextView=(TextView)findViewById(R.id.tv_drugs);
        mImageView=(ImageView)findViewById(R.id.imageView);
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        mPresenter.getPrescriptionById(mPrescriptionId);
    }

    @Override
    public PrescriptionDetailContract.IPresenter setupPresenter() {
        return new PrescriptionDetailPresenter(this);
    }

    @Override
    public void onGetPrescriptionById(PrescriptionModel pm) {
        mDayTextView.setText("日期："+pm.getMedicalDate());

        // A null diagnosis shows the bare label, instead of the text "null" that string
        // concatenation would produce.
        if(pm.getDiagnosis()!=null){
            mDiagnosisTextView.setText("诊断："+pm.getDiagnosis());
        }else{
            mDiagnosisTextView.setText("诊断：");
        }

        // Each drug adds two lines. The first holds brand, spec, and quantity with its unit name;
        // the second holds use method, frequency, and per-dose amount with its unit name. With two
        // drugs, i=0 gets one extra "\n" and i=1 does not, so entries are separated by a blank
        // line and none follows the last.
        for(int i=0;i<pm.getPrescriptionList().size();i++){
            drugsText=drugsText+pm.getPrescriptionList().get(i).getBrandName()+"   "+pm.getPrescriptionList().get(i).getNorm()+"   "+pm.getPrescriptionList().get(i).getNumber()+ ConvertUtil.toDrugUnit(pm.getPrescriptionList().get(i).getUnit())+"\n"
                    +ConvertUtil.toUseMethodName(pm.getPrescriptionList().get(i).getUseMethod())+"      "+pm.getPrescriptionList().get(i).getUseFrequency()+"      每次"+pm.getPrescriptionList().get(i).getDosage()+ConvertUtil.toDosageUnitName(pm.getPrescriptionList().get(i).getDosageUnit())+"\n";

            if(i < pm.getPrescriptionList().size()-1 ){
                drugsText=drugsText+"\n";
            }
        }
        mDrugsTextView.setText(drugsText);

        // A failed encode is only logged, and the image view is left as it was.
        Observable<Bitmap> qrCodeBitmap= QRCodeEncoder.encoder(pm.getCodeUrl(),300,300);

        qrCodeBitmap.subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {
            }


            @Override
            public void onError(Throwable e) {
                Log.e("PrescriptionDetail", "QR code encoding failed", e);
            }

            @Override
            public void onNext(Bitmap b) {
                mImageView.setImageBitmap(b);
            }
        });
    }

}
