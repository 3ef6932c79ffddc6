/*
 * Shows the guide list as a vertical RecyclerView with divider lines. The presenter from
 * setupPresenter loads the entries and pushes them back through onLoadGuideList, which hands them
 * to the adapter and redraws the list.
 */
package com.talvira.personcenter.view.guide;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talvira.common.base.BaseActivity;
import com.talvira.personcenter.R;
import com.talvira.personcenter.viewModel.GuideViewModel;

import java.util.List;

public class GuideActivity extends BaseActivity<GuideContract.IPresenter> implements GuideContract.IView {

    private GuideAdapter mAdapter;

    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_activity_my_card);
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.pc_recyclerView);
        // The adapter starts with no list, so getItemCount reports zero rows until onLoadGuideList
        // supplies data.
        mAdapter = new GuideAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public GuideContract.IPresenter setupPresenter() {
        return new GuidePresenter(this);
    }

    @Override
    public void onLoadGuideList(List<GuideViewModel> data) {
        // mAdapter must already exist from setupView, because this dereferences it;
        // notifyDataSetChanged then rebinds every visible row from the new list.
        mAdapter.setViewModels(data);
        mAdapter.notifyDataSetChanged();
    }
}
