/*
 * A screen that shows one guide entry passed as a Serializable "model" extra, using the entry's
 * title as the screen title and rendering its content as HTML.
 */
package com.talvira.personcenter.view.personInfo.guide;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.personcenter.R;

public class GuideDetailActivity extends BaseActivity {
    private TextView mTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_detail);
        setupToolbar(true);
        GuideInfoViewModel model = (GuideInfoViewModel) getIntent().getSerializableExtra("model");
        mTextView = (TextView) findViewById(R.id.pc_guidedetail_tv_content);
        // Without the extra, the title and text keep whatever the layout and toolbar set.
        if (model!=null){
            setTitle(model.getTitle());
            mTextView.setText(Html.fromHtml(model.getContent()));
        }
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
        // No presenter backs this screen; all of its work happens in onCreate.
        return null;
    }
}
