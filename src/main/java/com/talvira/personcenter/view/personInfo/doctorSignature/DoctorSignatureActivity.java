/*
 * Screen that shows the doctor's stored signature and uploads a new one drawn on the pad.
 * setupData fetches the signature path and loads it with Glide. Save turns the pad into a PNG,
 * uploads it as a multipart part, refreshes the stored user, then clears the pad and shows the
 * returned path. It has no presenter: setupPresenter returns null and every request is made here.
 */
package com.talvira.personcenter.view.personInfo.doctorSignature;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvira.common.base.BaseActivity;
import com.talvira.common.storage.UserStorage;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.R;
import com.talvira.personcenter.network.Request;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;

/**
 * 医生签名: shows the stored signature (getSignPath) and uploads a new one drawn on the pad
 * (uploaSign).
 */
public class DoctorSignatureActivity extends BaseActivity<IBasePresenter> {

    private ImageView mImgCurrent;
    /**
     * Set in setupView; the click handlers and upload read it, so they rely on setupView having
     * run first.
     */
    private SignaturePadView mPad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_signature);
        setupToolbar(true);
        setTitle("医生签名");
    }

    @Override
    public void setupView() {
        mImgCurrent = (ImageView) findViewById(R.id.pc_signature_img_current);
        mPad = (SignaturePadView) findViewById(R.id.pc_signature_pad);
    }

    @Override
    public void setupEvent() {
        findViewById(R.id.pc_signature_btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPad.clear();
            }
        });
        findViewById(R.id.pc_signature_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    @Override
    public void setupData() {
        // Errors are only logged: the current image stays empty and the pad still works.
        Request.getPersonCenterApi().getSignPath()
                .compose(RxSchedulersHelper.<String>handleResult())
                .subscribe(new EHSubscriber<String>(this) {
                    @Override
                    public void onNextAction(String path) {
                        showSign(path);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private void showSign(String path) {
        // A null or empty path means no stored signature, so the image view is left unchanged.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(path).into(mImgCurrent);
        }
    }

    private void upload() {
        // Stops an untouched pad from uploading a blank white image.
        if (!mPad.isSigned()) {
            showError("请先书写签名");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        mPad.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        Map<String, RequestBody> map = new HashMap<>();
        // The embedded quotes make the part header read name="file"; filename="sign.png" once this
        // key is written in as the part name.
        map.put("file\"; filename=\"sign.png", RequestBody.create(MediaType.parse("image/png"), out.toByteArray()));
        showProgress("正在上传");
        // handleResult unwraps the response to the new path; flatMap then waits for the stored
        // user refresh and passes the same path on, so success shows only after both. A failed
        // refresh also ends in onErrorAction, after the upload has already gone through.
        Request.getPersonCenterApi().uploaSign(map)
                .compose(RxSchedulersHelper.<String>handleResult())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String path) {
                        // The stored user carries the signature file too, so it is refreshed.
                        return UserStorage.refreshAutoSave().map(new Func1<Boolean, String>() {
                            @Override
                            public String call(Boolean aBoolean) {
                                // The refresh result is dropped; only the uploaded path continues.
                                return path;
                            }
                        });
                    }
                })
                .subscribe(new EHSubscriber<String>(this) {
                    @Override
                    public void onNextAction(String path) {
                        showSuccess("签名已保存");
                        // The pad is cleared only on success, so a failed upload keeps the drawing
                        // for another try.
                        mPad.clear();
                        showSign(path);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        showError("签名上传失败");
                    }
                });
    }

    @Override
    public IBasePresenter setupPresenter() {
        return null;
    }
}
