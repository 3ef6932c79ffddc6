/*
 * Lists shared items from the collection presenter in a pull-to-refresh list with an empty-state
 * layout, and opens the sharing detail screen for a tapped item. Pulling down or tapping reload on
 * the empty layout calls refreshCollection, pulling up calls loadMoreCollection, and each resume
 * calls the refresh layout's refresh. Results arrive through onGetMyCollectionData, which replaces
 * the rows, or onLoadMoreCollection, which appends them and sets the no-more-data flag. mList is
 * the object the adapter reads, so it is only cleared and filled, never reassigned.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.myCollection;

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

public class MyCollectionFragment extends BaseFragment<MyCollectionContract.IPresenter> implements MyCollectionContract.IView {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout emptyLayout;
    private MyCollectionAdapter mAdapter;
    /**
     * Shared by reference with the adapter, and also read by dismissProgress to set the empty
     * state.
     */
    private List<GroupShareViewModel> mList;

    @Override
    public int setupLayout() {
        return R.layout.cc_mycollection;
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.myCollection_refreshLayout);
        emptyLayout = (EmptyLayout) getView().findViewById(R.id.empty_layout);
        mList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MyCollectionAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        mAdapter.notifyDataSetChanged();

        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout layout) {
                mPresenter.refreshCollection();
                return true;
            }
        });

        mRefreshLayout.endRefreshing();

        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refreshCollection();
            }

            @Override
            public void onStartLoadMore() {
                mPresenter.loadMoreCollection();
            }
        });
        mAdapter.setOnItemClickListener(new MyCollectionAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                // Reads the item at the position the row was bound with and passes its id under
                // the mLongId key.
                GroupShareViewModel entity = mList.get(position);
                Intent intent = new Intent(MyCollectionFragment.this.getActivity(), MedicalRecordSharingActivity.class);
                intent.putExtra("mLongId",entity.getId());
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
    public MyCollectionContract.IPresenter setupPresenter() {
        return new MyCollectionPresenter(this);
    }

    @Override
    public void onGetMyCollectionData(List<GroupShareViewModel> list) {
        // The empty layout takes its state from the new first page, so zero items can show the
        // empty view.
        emptyLayout.changeStatusWithList(list);
        // A fresh first page restarts paging, so load-more is turned back on even if a short page
        // had switched it off.
        mRefreshLayout.setNoMoreData(false);
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMoreCollection(List<GroupShareViewModel> list, boolean hanMore) {
        // A full page (hanMore true) keeps load-more on; a shorter one turns it off.
        mRefreshLayout.setNoMoreData(!hanMore);
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

        mRefreshLayout.endRefreshing();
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
    public void onResume() {
        super.onResume();
        // Called on every resume, not just the first, so each return to this fragment asks the
        // refresh layout to refresh again.
        mRefreshLayout.refresh();
        mAdapter.notifyDataSetChanged();
    }
}
