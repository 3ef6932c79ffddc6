/*
 * Shows a paged, pull-to-refresh list of comments through MyCommentAdapter and opens
 * MedicalRecordSharingActivity for a tapped row. Pulling down, or tapping reload on the empty
 * layout, asks MyCommentPresenter for page one. Pulling up asks for the next page, unless the last
 * load reported no more. The presenter answers through onGeMyCommentData, which replaces mList, or
 * onLoadMoreMyComment, which appends to it. mList is the same object the adapter reads, so each
 * change is followed by notifyDataSetChanged.
 */
package com.talvira.health.circle.view.main.main.comment.myComment;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.CommentViewModel;
import com.talvira.health.circle.view.main.main.medicalRecordSharing.MedicalRecordSharingActivity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

public class MyCommentFragment extends BaseFragment<MyCommentContract.IPresenter> implements MyCommentContract.IView {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private MyCommentAdapter mAdapter;
    private List<CommentViewModel> mList;
    private EmptyLayout emptyLayout;
    /**
     * Set from the last load-more result and reset to true by every refresh. While it is false,
     * pulling up only ends the spinner and sends no request.
     */
    private boolean mHaveMoreData = true;

    @Override
    public int setupLayout() {
        return R.layout.cc_fragment_mycomment;
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView)getView().findViewById(R.id.mycomment_recyclerView);
        mRefreshLayout = (RefreshLayout)getView().findViewById(R.id.mycomment_refreshLayout);
        emptyLayout = (EmptyLayout)getView().findViewById(R.id.empty_layout);

        // Created once and handed to the adapter. Later updates clear it or append to it in place
        // rather than replacing the reference, since the adapter holds this same object.
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MyCommentAdapter(getActivity(),mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
                                                 @Override
                                                 public boolean onReloadClick(EmptyLayout layout) {
                                                     mPresenter.refreshMyComment();
                                                     return true;
                                                 }
                                             }
        );
        mRefreshLayout.endRefreshing();
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refreshMyComment();
            }

            @Override
            public void onStartLoadMore() {
                // With no more pages the spinner must be ended here, because no presenter callback
                // will arrive to end it.
                if (!mHaveMoreData) {
                    mRefreshLayout.endRefreshing();
                    return;
                }
                mPresenter.loadMoreMyComment();
            }
        });

        mAdapter.setOnItemClickListener(new MyCommentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                Intent intent = new Intent(getActivity(), MedicalRecordSharingActivity.class);
                // The position comes from the adapter's click callback and indexes the same list
                // the adapter shows. The shared id travels under the key "mLongId".
                Long id = mList.get(position).getSharedId();
                intent.putExtra("mLongId", id);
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
    public MyCommentContract.IPresenter setupPresenter() {
        return new MyCommentPresenter(this);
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
    public void onGeMyCommentData(List<CommentViewModel> list) {
        // The empty layout is updated from the new page before mList is replaced. mHaveMoreData is
        // reset so that load-more works again after a refresh.
        emptyLayout.changeStatusWithList(list);
        mHaveMoreData = true;
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();

        Log.i("info","mList.size():" + mList.size());
    }

    @Override
    public void onLoadMoreMyComment(List<CommentViewModel> list,boolean haveMoreData) {
        // A short page from the presenter sets this to false, which blocks further pull-up
        // requests until the next refresh.
        mHaveMoreData = haveMoreData;
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }
}
