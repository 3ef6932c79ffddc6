/*
 * Shows signed patients in a pull-to-refresh list, forwards pulls and empty-state reloads to the
 * presenter, and opens the record screen for a tapped patient's id. Refreshed pages replace mList
 * and further pages append to it. Once setKey has set a search key, each arrival also rebuilds
 * mSearchList from mList and swaps in a new adapter over it, with its own click handler that reads
 * mSearchList.
 */
package com.talvira.health.patient.view.signPatient;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.patient.R;
import com.talvira.health.patient.model.CustmorModel;
import com.talvira.health.patient.view.signPatientRecord.SignPatientRecordActivity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

public class SignPatientFragment extends BaseFragment<SignPatientContract.IPresenter> implements SignPatientContract.IView {

    private SignPatientAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * All loaded rows; the first adapter shows this list directly, and searches filter from it.
     */
    private List<CustmorModel> mList;
    private RefreshLayout mRefreshLayout;
    private EmptyLayout emptyLayout;
    /**
     * Rows whose name contains mKey; reused and refilled on each search.
     */
    private List<CustmorModel> mSearchList;

    /**
     * Null until setKey is called; while null, arrivals skip the search step.
     */
    private String mKey;
    @Override
    public int setupLayout() {
        return R.layout.p_fragment_sign_patient;
    }

    @Override
    public void setupView() {
        // Uses getView(), so this must run after the fragment's view has been created, or the
        // lookups fail on null.
        mRefreshLayout=(RefreshLayout)getView().findViewById(R.id.p_sign_RefreshLayout);
        mRecyclerView=(RecyclerView)getView().findViewById(R.id.p_sign_RecyclerView);
        emptyLayout = (EmptyLayout) getView().findViewById(R.id.empty_layout);


        mList = new ArrayList<>();
        mSearchList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter=new SignPatientAdapter(getActivity(),mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout emptyLayout) {
                // A reload from the empty state sends the same page-1 request that a pull does.
                mPresenter.refresh();
                return true;
            }
        });

        mRefreshLayout.endRefreshing();

        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refresh();
            }

            @Override
            public void onStartLoadMore() {
                mPresenter.loadMore();
            }
        });

        mAdapter.setOnItemClickListener(new SignPatientAdapter.OnItemClickListener(){
            @Override
            public void OnItemClick(View viewmint, int position) {

                // position indexes mList, which matches the rows only while this first adapter is
                // attached; after a search the swapped adapter uses its own handler. Rows without
                // an id do nothing.
                CustmorModel custmorModel=mList.get(position);
                if (custmorModel.getId() !=null){
                    Intent intent=new Intent(getActivity(), SignPatientRecordActivity.class);
                    intent.putExtra("ID",custmorModel.getId());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public SignPatientContract.IPresenter setupPresenter() {
        return new SignPatientPresenter(this);
    }

    @Override
    public void onRefreshSignPatient(List<CustmorModel> custmorModels) {
        // The empty layout gets the raw result, null included, before mList is updated.
        emptyLayout.changeStatusWithList(custmorModels);
        mList.clear();
        // 请求失败时为 null
        if (custmorModels != null) {
            mList.addAll(custmorModels);
        }
        mAdapter.notifyDataSetChanged();
        if (mKey != null) searchList();
        mRefreshLayout.endRefreshing();
        Log.i("info","onRefreshSignPatient:"+mList.size());
    }

    @Override
    public void onLoadMorSignPatient(List<CustmorModel> custmorModels, boolean hanMore) {
        // A null page from a failed request leaves mList as it was, but the loading indicator
        // still stops.
        if (custmorModels != null) {
            mList.addAll(custmorModels);
        }
        mAdapter.notifyDataSetChanged();
        if (mKey != null) searchList();
        mRefreshLayout.endRefreshing();
        Log.i("info","onLoadMorSignPatient:"+mList.size());
    }

    /**
     * Matching uses String.contains, so it is case-sensitive. An empty key matches every row that
     * has a name. Rows with a null name never match. The filter reads mList as it is now and
     * again when the refresh it starts returns.
     */
    public void setKey(String key){
        // 搜索代码段：刷新后在当前列表中筛选姓名包含 key 的项
        mKey=key;
        mPresenter.refresh();
        searchList();
    }

    /**
     * Shows the rows of mList whose name contains mKey. It runs again when a refresh or a further
     * page arrives, so the search shows the loaded rows.
     */
    private void searchList(){
        // Cleared and refilled in place; the new adapter keeps a reference to this same list.
        mSearchList.clear();
        for(int i=0;i<mList.size();i++){
            //姓名包含 key 的项存入列表
            String name = mList.get(i).getName();
            if(name != null && name.contains(mKey)){
                mSearchList.add(mList.get(i));
            }
        }
        //为 SignPatientAdapter 设置数据
        mAdapter=new SignPatientAdapter(getActivity(),mSearchList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnItemClickListener(new SignPatientAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {


                // position now indexes mSearchList, the list this adapter shows.
                CustmorModel custmorModel = mSearchList.get(position);
                if (custmorModel.getId() == null) return;

                Intent intent=new Intent(getActivity(), SignPatientRecordActivity.class);

                intent.putExtra("ID",custmorModel.getId());
                startActivity(intent);

            }
        });

    }
}
