/*
 * Displays a bundled HTML asset in a WebView with JavaScript enabled, under a title given by the
 * caller. start packs the asset path and title into the intent under "path" and "title", the keys
 * onCreate reads back. The activity uses no presenter, and its WebView is destroyed with it.
 */
package com.talvira.health.circle.view.main.main.doctorCircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.health.circle.R;

public class DoctorCircleActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_doctor_circle);
        WebView webView = (WebView) findViewById(R.id.cc_doctor_circle_webView);
        setupToolbar(true);
        String path = getIntent().getStringExtra("path");
        String title = getIntent().getStringExtra("title");
        // The path is relative to the app's assets folder; a null path is concatenated as the text
        // "null".
        webView.loadUrl("file:///android_asset/" + path);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        setTitle(title);
        mWebView = webView;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is cleared so the
        // activity keeps no reference to it afterwards.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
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
    public IBasePresenter setupPresenter() {
        // No presenter is used; the setup hooks are all empty.
        return null;
    }

    public static void start(@NonNull Activity activity, String assetPath, String title) {
        Intent intent = new Intent(activity, DoctorCircleActivity.class);
        intent.putExtra("path", assetPath);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

}
