/*
 * Scans a code with the camera and returns its decoded text to the calling activity. onCreate only
 * requests camera permission. The scanner view is created and set as content in the grant
 * callback, so onResume and onPause start and stop the camera only once that view exists. A
 * decoded result is returned under the "code" extra with RESULT_OK and the activity finishes; a
 * denial shows a toast and finishes, leaving the default canceled result.
 */
package com.talvira.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.google.zxing.Result;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRCodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler, PermissionListener {
    /**
     * Null until camera permission is granted.
     */
    private ZXingScannerView mScannerView;

    @Override
    public IBasePresenter setupPresenter() {
        return null;
    }

    @Override
    public void setupView() {

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself receives the outcome through onSucceed or onFailed.
        AndPermission.with(this)
                .callback(this)
                .permission(Permission.CAMERA)
                .start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mScannerView != null) {
            mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
            mScannerView.startCamera();          // Start camera on resume
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent intent = new Intent();
        // The decoded text travels back under "code".
        intent.putExtra("code", rawResult.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        mScannerView = new ZXingScannerView(this);
        // The content view is the scanner itself; no layout resource is used.
        setContentView(mScannerView);
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        Toast.makeText(this, "请打开摄像头权限以扫描二维码", Toast.LENGTH_SHORT).show();
        finish();
    }
}
