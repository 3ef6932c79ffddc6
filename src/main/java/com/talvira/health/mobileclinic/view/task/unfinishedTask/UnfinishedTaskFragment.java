/*
 * Shows a pull-to-refresh list of unfinished tasks fed by UnfinishedTaskPresenter, and opens a
 * screen through Router when a task is tapped. Pulling down and the empty layout's reload call
 * refresh, and pulling up calls loadMore unless the last page said nothing more follows. The
 * presenter answers through onRefreshUnfinishedTask, which replaces the list, or
 * onLoadMorUnfinishedTask, which appends to it. mList is the same object TaskAdapter displays, so
 * taps index it with the adapter's position.
 */
package com.talvira.health.mobileclinic.view.task.unfinishedTask;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.router.Router;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.TaskModel;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnfinishedTaskFragment extends BaseFragment<UnfinishedTaskContract.IPresenter> implements UnfinishedTaskContract.Iview {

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
        return R.layout.mc_fragment_unfinished_task;
    }

    @Override
    public void setupView() {
        mEmptyLayout = (EmptyLayout) getView().findViewById(R.id.mc_unfinished_emptyLayout);
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.mc_unfinished_refreshLayout);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.mc_unfinished_recyclerView);
        mList = new ArrayList<>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this list itself, so later clear and addAll calls here change its rows
        // directly.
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
                    // When no page remains, the pull ends immediately without a request.
                    mRefreshLayout.endRefreshing();
                    return;
                }
                mPresenter.loadMore();
            }
        });

        // This is set inside setupView, before the presenter delivers any rows, so every bound row
        // gets the click handler.
        mAdapter.setOnItemClickListener(new TaskAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The adapter's position indexes mList directly, because both hold the same list.
                TaskModel model = mList.get(position);
                // Type 1: open the medical record editor for the patient
                if (model.getType() == 1) {
                    HashMap<String, Object> map = new HashMap<>();
                    // The keys patientAge, patientName and patientSex must each be present in the
                    // data map, since toString is called on each lookup result.
                    map.put("patientAge", model.getDataMap().get("patientAge").toString());
                    map.put("patientName", model.getDataMap().get("patientName").toString());
                    // The login name comes from the model itself rather than from its data map.
                    map.put("patientLoginName", model.getUserLoginName());
                    map.put("patientSex", model.getDataMap().get("patientSex").toString());
                    // Tasks whose type is neither 1 nor 2 match neither branch, so tapping them
                    // does nothing.
                    Router.INSTANCE.start(getActivity(), "/talvira/medical/edit", map);
                }
                // Type 2: open the questionnaire
                if (model.getType() == 2) {
                    HashMap<String, Object> map = new HashMap<>();
                    // Both ids are parsed with Long.parseLong, which throws NumberFormatException
                    // when a value is missing or not numeric. The boxed Long values are what go
                    // into the route map.
                    Long id = Long.parseLong(model.getParamMap().get("questionnaireId"));
                    Long userQuestionId = Long.parseLong(model.getParamMap().get("userQuestionnaireId"));
                    map.put("id", id);
                    map.put("userQuestionId", userQuestionId);
                    Router.INSTANCE.start(getActivity(), "/talvira/question", map);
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
    public UnfinishedTaskContract.IPresenter setupPresenter() {
        return new UnfinishedTaskPresenter(this);
    }

    @Override
    public void onRefreshUnfinishedTask(List<TaskModel> models) {
        // The empty layout sees the new page before the list is replaced. A failed refresh arrives
        // here as an empty list.
        mEmptyLayout.changeStatusWithList(models);
        // Any new first page re-enables load more, whatever its size.
        mHasMore = true;
        mList.clear();
        mList.addAll(models);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMorUnfinishedTask(List<TaskModel> models, boolean hanMore) {
        // The flag is true for a full page of AppConfig.ROW rows, or after a failed load so it can
        // be retried. For example, with ROW at 10, a page of 4 rows stops further pulls.
        mHasMore = hanMore;
        mList.addAll(models);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }
}
