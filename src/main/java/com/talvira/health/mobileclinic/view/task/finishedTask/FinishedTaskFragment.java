/*
 * Shows a pull-to-refresh list of finished tasks fed by FinishedTaskPresenter. Pulling down and
 * the empty layout's reload both call refresh, and pulling up calls loadMore unless the last page
 * said nothing more follows. The presenter answers through onRefreshFinishedTask, which replaces
 * the list, or onLoadMorFinishedTask, which appends to it. Both callbacks end the pull state.
 * mList is the same list object held by TaskAdapter, so changing it and then notifying the adapter
 * updates the rows.
 */
package com.talvira.health.mobileclinic.view.task.finishedTask;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.TaskModel;
import com.talvira.health.mobileclinic.view.task.unfinishedTask.TaskAdapter;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

public class FinishedTaskFragment extends BaseFragment<FinishedTaskContract.IPresenter> implements FinishedTaskContract.Iview {

    private EmptyLayout mEmptyLayout;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TaskAdapter mAdapter;
    private List<TaskModel> mList;
    /**
     * This starts true so the first pull-up can ask for a page. Each load-more result sets it, and
     * each refresh resets it.
     */
    private boolean mHasMore = true;

    @Override
    public int setupLayout() {
        return R.layout.mc_fragment_finished_task;
    }

    @Override
    public void setupView() {
        mEmptyLayout = (EmptyLayout) getView().findViewById(R.id.mc_finished_emptyLayout);
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.mc_finished_refreshLayout);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.mc_finished_recyclerView);

        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter stores this exact list rather than a copy, so the clear and addAll calls
        // below change what it shows.
        mAdapter = new TaskAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        mEmptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout emptyLayout) {
                mPresenter.refresh();
                return true;
            }
        });

        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refresh();
            }

            @Override
            public void onStartLoadMore() {
                if (!mHasMore) {
                    // When no page remains, the pull ends at once instead of requesting a page
                    // past the end.
                    mRefreshLayout.endRefreshing();
                    return;
                }
                mPresenter.loadMore();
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
    public FinishedTaskContract.IPresenter setupPresenter() {
        return new FinishedTaskPresenter(this);
    }

    @Override
    public void onRefreshFinishedTask(List<TaskModel> models) {
        // The empty layout sees the new page first. On a failed refresh the presenter passes an
        // empty list here.
        mEmptyLayout.changeStatusWithList(models);
        // A new first page always re-enables load more, whatever its size.
        mHasMore = true;
        mList.clear();
        mList.addAll(models);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMorFinishedTask(List<TaskModel> models, boolean hanMore) {
        // The flag is true when the presenter got a full page of AppConfig.ROW rows, or when the
        // request failed, so a retry stays possible. For example, if ROW were 10, a page of 7 rows
        // stops further pulls.
        mHasMore = hanMore;
        mList.addAll(models);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }
}
