/*
 * A screen that lists help guides at two levels, using the same activity class for both. With no
 * "title" extra it asks the presenter for the top-level categories; with a title it loads the
 * entries of the category named by the "id" extra. Tapping a category opens another instance of
 * this screen for that category, and tapping an entry opens GuideDetailActivity with the
 * serialized entry. The presenter fills the adapter through the two fill methods.
 */
package com.talvira.personcenter.view.personInfo.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.base.BaseAdapter;
import com.talvira.personcenter.R;
import com.talvira.personcenter.viewModel.GuideViewModel;

import java.util.List;

public class GuideActivity extends BaseActivity<GuideContract.IPresenter> implements GuideContract.IView {

    private RecyclerView mRecyclerView;
    private GuideAdapter mGuideAdapter;
    private String title;
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        // title and categoryId are read here and later decide the mode in onStartRefresh and
        // onItemClickEvent, so this must run before either.
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mGuideAdapter = new GuideAdapter();
        mRecyclerView = (RecyclerView) findViewById(R.id.pc_guide_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mGuideAdapter);
        mGuideAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemClickEvent(position);
            }
        });
    }

    public void onItemClickEvent(int position) {
        // An empty title means top level. The tapped category's value becomes the child's title,
        // so a category with an empty value would open another top-level list.
        if (TextUtils.isEmpty(title)) {
            // 初次进引导
            GuideViewModel model = mGuideAdapter.getViewModel().get(position);
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("title", model.getValue());
            intent.putExtra("id", model.getKey());
            startActivity(intent);

        } else {
            // 进入二级引导
            GuideInfoViewModel model = mGuideAdapter.getInfoViewModel().get(position);
            Intent intent = new Intent(this, GuideDetailActivity.class);
            intent.putExtra("model", model);
            startActivity(intent);
        }
    }

    @Override
    public void setupEvent() {
        // The load starts from setupEvent and picks its request by the same title check that item
        // clicks use.
        onStartRefresh();
    }

    public void onStartRefresh() {
        if (TextUtils.isEmpty(title)) {
            // 初次进引导
            mPresenter.loadMainGuide();

        } else {
            // 进入二级引导
            mPresenter.loadChildGuide(categoryId);
        }
    }

    @Override
    public void setupData() {

    }

    @Override
    public GuideContract.IPresenter setupPresenter() {
        return new GuidePresenter(this);
    }

    @Override
    public void fillRecyclerViewForGuideViewModel(List<GuideViewModel> guideViewModel) {
        // Replaces the contents rather than appending, so a repeated load does not duplicate rows.
        mGuideAdapter.getViewModel().clear();
        mGuideAdapter.getViewModel().addAll(guideViewModel);
        mGuideAdapter.notifyDataSetChanged();
    }

    @Override
    public void fillRecyclerViewForGuideInfoViewModel(List<GuideInfoViewModel> guideInfoViewModels) {
        mGuideAdapter.getInfoViewModel().clear();
        mGuideAdapter.getInfoViewModel().addAll(guideInfoViewModels);
        mGuideAdapter.notifyDataSetChanged();
    }
}
