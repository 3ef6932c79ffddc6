/*
 * Shows the waiting-list patients in a RecyclerView and reloads them through the presenter when
 * the empty layout's reload is tapped or when the home search calls search. The keyword of the
 * last search is kept, so a reload repeats it. Loaded rows replace the contents of the shared list
 * the adapter reads. Tapping a row routes to the medical edit screen with that patient's name, age
 * and sex.
 */
package com.talvira.health.mobileclinic.view.main.unupload;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.router.Router;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.mobileclinic.R;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnuploadFragment extends BaseFragment<UnuploadContract.IPresenter> implements UnuploadContract.IView {

    private RecyclerView mRecyclerView;
    private UnuploadAdapter mAdapter;
    private List<MainPagerModel> mList;
    private RefreshLayout mRefreshLayout;
    private EmptyLayout emptyLayout;
    /**
     * Starts empty, which matches every name in the presenter's filter.
     */
    private String mKeyword = ""; //首页搜索的关键字

    @Override
    public int setupLayout() {
        return R.layout.mc_unupload;
    }

    @Override
    public void setupView() {

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.no_recyclerView);
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.refreshLayout);
        emptyLayout = (EmptyLayout) getView().findViewById(R.id.empty_layout);
        // The adapter reads this same list object, so later loads must change it in place rather
        // than assign a new list.
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        //添加适配器给recyclerView
        mAdapter = new UnuploadAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        //刷新数据
        mAdapter.notifyDataSetChanged();

        //设置recyclerView item的点击事件.当项目被点击后跳转病历编辑界面
        mAdapter.setmOnItemClickListener(new UnuploadAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                //这里获取当前点击项的信息传给编辑界面
                MainPagerModel model = mList.get(position);

                HashMap<String, Object> map = new HashMap<>();
                // Age and sex go as strings through "" + value, e.g. age 35 becomes "35" and sex 1
                // becomes "1".
                map.put("patientAge", "" + model.getAge());
                map.put("patientName", model.getName());
                map.put("patientSex", "" + model.getSex());
                Router.INSTANCE.start(getActivity(), "/talvira/medical/edit", map);
            }
        });

        // Pull-to-refresh calls the presenter, but both pull gestures are disabled below. Loading
        // here comes only from the empty layout's reload and the home search.
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.getUnuploadData(mKeyword);
            }

            @Override
            public void onStartLoadMore() {

            }
        });

        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setRefreshEnable(false);
        mRefreshLayout.endRefreshing();

        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout layout) {
                // Reloads with the kept keyword, so after a search the retry shows the same
                // filtered rows.
                mPresenter.getUnuploadData(mKeyword);
                return true;
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    /** 首页搜索：只显示姓名含有关键字的排队患者，空关键字显示全部 */
    public void search(String keyword) {
        // The keyword is stored before loading so later reloads reuse it.
        mKeyword = keyword;
        mPresenter.getUnuploadData(keyword);
    }

    @Override
    public UnuploadContract.IPresenter setupPresenter() {
        return new UnuploadPresenter(this);
    }

    @Override
    public void onGetUnuploadDataComplite(List<MainPagerModel> list) {
        // Passes the new list to the empty layout before the rows change; the presenter sends an
        // empty list on errors too, so a failed load ends with no rows.
        emptyLayout.changeStatusWithList(list);
        // Clearing first makes each load (a search too) replace the rows instead of adding to them.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        Log.i("info", "Unupload mList" + mList);
        // Stops the refresh indicator once the rows are in place.
        mRefreshLayout.endRefreshing();
    }
}
