/*
 * Shows the user's shared cases in a pull-to-refresh list and opens a case's detail screen when a
 * row is tapped. Pull-down, pull-up and the empty layout's reload button call the presenter. The
 * presenter answers through onGetMyShareData for the first page and onLoadMoreShare for later
 * pages. The fragment owns mList and hands that same instance to the adapter, so each update edits
 * mList in place and then notifies the adapter.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.myShare;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.GroupShareViewModel;
import com.talvira.health.circle.view.main.main.medicalRecordSharing.MedicalRecordSharingActivity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

public class MyShareFragment extends BaseFragment<MyShareContract.IPresenter> implements MyShareContract.IView {



    private RecyclerView mRecyclerView;
    private List<GroupShareViewModel> mList;
    private MyShareAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private EmptyLayout emptyLayout;

    @Override
    public int setupLayout() {
        return R.layout.cc_myshare;
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        mRefreshLayout = (RefreshLayout)getView().findViewById(R.id.myShare_refreshLayout);
        emptyLayout = (EmptyLayout)getView().findViewById(R.id.empty_layout);

        // Created before the adapter because the adapter keeps this exact reference; assigning a
        // new list to the field later would leave the adapter drawing the old one.
        mList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MyShareAdapter(getActivity(),mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        // Reloading from the empty state goes through refreshShare, so it starts again from page
        // 1.
        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout layout) {
                mPresenter.refreshShare();
                return true;
            }
        });

        mRefreshLayout.endRefreshing();
        // Pulling down restarts at page 1, and pulling up asks for the next page using the
        // presenter's current page count.
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refreshShare();
            }

            @Override
            public void onStartLoadMore() {
                mPresenter.loadMoreShare();
            }
        });

        mAdapter.setOnItemClickListener(new MyShareAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The position indexes mList, the same list the adapter draws. The chosen model's
                // id is passed under the key "mLongId" for the detail screen to read.
                GroupShareViewModel model = mList.get(position);
                Intent intent = new Intent(getActivity(), MedicalRecordSharingActivity.class);
                intent.putExtra("mLongId",model.getId());
                startActivity(intent);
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
    public MyShareContract.IPresenter setupPresenter() {
        return new MySharePresenter(this);
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        // Also ends the pull spinner and the loading state after a failed request, so the list
        // stays usable and an empty one offers its reload.
        emptyLayout.changeStatusWithList(mList);
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onGetMyShareData(List<GroupShareViewModel> list) {
        // A refresh replaces the whole list and turns load-more back on, because more pages may
        // follow a fresh first page. The empty layout's status is set from the incoming list
        // before it is copied in.
        emptyLayout.changeStatusWithList(list);
        mRefreshLayout.setNoMoreData(false);
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMoreShare(List<GroupShareViewModel> list, boolean hanMore){
        // hanMore is false when a short page came back. Load-more then stays off until the next
        // refresh turns it back on, and the new page is added after the existing rows.
        mRefreshLayout.setNoMoreData(!hanMore);
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }
}
