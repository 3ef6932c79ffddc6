/*
 * Lists the user's own prescription templates in a pull-to-refresh recycler view, working in one
 * of two modes. The host activity's page2 int extra picks the mode. A nonzero value makes a tapped
 * template go back to the caller as the activity result, which finishes the activity. A value of
 * 0, or a missing extra, opens the tapped template in ElectronicPrescriptionActivity instead.
 * Pulls, resumes and keyword changes call the presenter, which answers through onRefreshMyTpl to
 * replace the list or onLoadMoreMyTpl to append to it.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.myTemplate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.PrescriptionTemplateModel;
import com.talvira.health.mobileclinic.view.electronicPrescription.ElectronicPrescriptionActivity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的模板
 */
public class MyTemplateFragment extends BaseFragment<MyTemplateContract.IPresenter> implements MyTemplateContract.IView {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private List<PrescriptionTemplateModel> mList;
    private MyTemplateAdapter mAdapter;
    /**
     * Null until setKeyword is called, and that null is what the presenter receives.
     */
    private String mKeyword;
    private String page;
    private int page2;
    private String type;

    @Override
    public int setupLayout() {
        return R.layout.mc_fragment_my_template;
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.mc_myTemplate_recyclerView);
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.mc_myTemplate_refreshLayout);
        // The "page" extra read here is overwritten just below, so the mode comes only from page2.
        // For example, page2 = 3 gives page "1", and a missing page2 defaults to 0 and gives page
        // "2".
        page = getActivity().getIntent().getStringExtra("page");
        page2 = getActivity().getIntent().getIntExtra("page2", 0);
        // A type of "5" is passed on unchanged in both modes. Any other value, including null,
        // becomes "1" when returning a result or "2" when opening the editor.
        type = getActivity().getIntent().getStringExtra("type");
        if (page2 == 0) {
            page = "2";
        } else {
            page = "1";
        }
        Log.i("info","page2:" + page2);

        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MyTemplateAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();

        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refreshMyTpl(mKeyword);
                // Called as soon as the request is issued, without waiting for its result; the two
                // list callbacks call it again once data is delivered.
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onStartLoadMore() {
                mPresenter.loadMoreMyTpl(mKeyword);
                mRefreshLayout.endRefreshing();
            }
        });

        mAdapter.setOnItemClickListener(new MyTemplateAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                Log.i("info","page" + page);
                // Picker mode: the selected template's id, the type and the page go back to
                // whoever started the host activity, and the host closes.
                if(page.equals("1")){
                    // 返回所选模板给调用方
                    Intent intent=new Intent();
                    intent.putExtra("prescriptionId", mList.get(position).getId());
                    Log.i("info", "prescriptionId111:" + mList.get(position).getId());
                    if("5".equals(type)){
                        intent.putExtra("type",type);
                    } else {
                        intent.putExtra("type","1");
                    }
                    intent.putExtra("page",page);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                } else{
                    // Browse mode: the template opens in the editor, and the host activity stays
                    // open beneath it.
                    Intent intent=new Intent(getActivity(),ElectronicPrescriptionActivity.class);
                    intent.putExtra("prescriptionId",mList.get(position).getId());
                    Log.i("info","prescriptionId222:"+mList.get(position).getId());
                    if("5".equals(type)){
                        intent.putExtra("type",type);
                    } else{
                        intent.putExtra("type","2");
                    }
                    intent.putExtra("page",page);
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
    public MyTemplateContract.IPresenter setupPresenter() {
        return new MyTemplatePresenter(this);
    }

    @Override
    public void onRefreshMyTpl(List<PrescriptionTemplateModel> list) {
        // Clearing first means a refresh that returns an empty list leaves the list empty.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMoreMyTpl(List<PrescriptionTemplateModel> list) {
        // An empty page appends nothing and leaves the list unchanged.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, reloads page 1 with the current keyword, so coming
        // back from the editor shows fresh data.
        mPresenter.refreshMyTpl(mKeyword);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.refresh();
    }

    /**
     * Must be called after setupView, since it uses mRefreshLayout. The keyword then applies to
     * every later refresh and load-more until it is replaced.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
        mRefreshLayout.refresh();
    }
}
