/*
 * Shows the service and privacy agreement: onCreate reads protocol.txt from the app assets and
 * renders it as HTML in a scrollable TextView, with no presenter and the other setup hooks left
 * empty.
 */
package com.talvira.personcenter.view.personInfo.serviceAndPrivacy;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.personcenter.R;
import com.talvira.personcenter.utils.AssetsUtil;

public class ServiceAndPrivacy extends BaseActivity {

    private TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_and_privacy);
        setupToolbar(true);
        mTvContent = (TextView) findViewById(R.id.pc_serviceAndPrivacy_tv_content);
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The asset is read through the activity's Resources, and Html.fromHtml turns its markup
        // into styled text, so the file is expected to hold HTML rather than plain text.
        String content = AssetsUtil.stringFromAssetsName(getResources(), "protocol.txt");
        mTvContent.setText(Html.fromHtml(content));
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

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
        return null;
    }

}
