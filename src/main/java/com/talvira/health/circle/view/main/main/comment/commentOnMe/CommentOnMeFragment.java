/*
 * Lists comments on the user with pull-to-refresh and load-more. Pulls and the empty layout's
 * reload button call the presenter. Its callbacks replace or extend mList, which the adapter
 * shares, then notify the adapter and stop the spinner. Tapping a row opens
 * MedicalRecordSharingActivity for that comment's shared post.
 */
package com.talvira.health.circle.view.main.main.comment.commentOnMe;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.CommentViewModel;
import com.talvira.health.circle.view.main.main.comment.myComment.MyCommentAdapter;
import com.talvira.health.circle.view.main.main.medicalRecordSharing.MedicalRecordSharingActivity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

public class CommentOnMeFragment extends BaseFragment<CommentOnMeContract.IPresenter> implements CommentOnMeContract.IView {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private CommentOnMeAdapter mAdapter;
    private EmptyLayout emptyLayout;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned for changes to reach the screen.
     */
    private List<CommentViewModel> mList;
    @Override
    public int setupLayout() {
        return R.layout.cc_fragment_commentonme;
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.commentonme_recyclerView);
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.commentonme_refreshLayout);
        emptyLayout = (EmptyLayout) getView().findViewById(R.id.empty_layout);
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CommentOnMeAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));//添加分隔线
        mAdapter.notifyDataSetChanged();
        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
                @Override
                public boolean onReloadClick(EmptyLayout layout) {
                    mPresenter.refreshCommentOnMe();

                    return true;
                }
            });
            // Resets the pull indicator to idle before the pull listener is attached.
            mRefreshLayout.endRefreshing();
            mRefreshLayout.setOnPullListener(new OnPullListener() {
                @Override
                public void onStartRefreshing() {
                    mPresenter.refreshCommentOnMe();
                }

                @Override
                public void onStartLoadMore() {
                    mPresenter.loadMoreCommentOnMe();

                }
            });
        mAdapter.setOnItemClickListener(new MyCommentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MedicalRecordSharingActivity.class);
                //传递的为该项帖的id
                Long mLongId = mList.get(position).getSharedId();
                // Stored as a boxed Long under the key mLongId; the receiving activity must read
                // it with the same key and type.
                intent.putExtra("mLongId", mLongId);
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
    public CommentOnMeContract.IPresenter setupPresenter() {
        // Hands this fragment to the presenter as the view that receives its results.
        return new CommentOnMePresenter(this);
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

    public void onGeCommentOnMeData(List<CommentViewModel> list) {
        // The empty-state status follows the new first page, so a refresh that returns no rows
        // shows the empty layout.
        emptyLayout.changeStatusWithList(list);
        // The list is cleared and refilled rather than reassigned so the adapter keeps seeing the
        // same list.
        mList.clear();
        mList.addAll(list);
        mRefreshLayout.endRefreshing();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreCommentOnMe(List<CommentViewModel> list) {
        // Appended pages leave the empty-state status alone; an empty page simply adds nothing.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();

    }

}
