/*
 * Shows the prescription template library as a pull-to-refresh, load-more list and passes a tapped
 * template's id to the electronic prescription screen. A pull, a resume or a keyword change calls
 * the presenter with the current keyword. The presenter answers through onRefreshTplLibrary, which
 * replaces the list, or onLoadMoreTplLibrary, which appends to it. The list object is created once
 * and shared with the adapter, so it is changed in place and adapter positions index straight into
 * it. The launch extras page2 and type decide whether a tap returns a result to the caller or
 * opens a new screen.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.templateLibrary;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.PrescriptionTemplateModel;
import com.talvira.health.mobileclinic.view.electronicPrescription.ElectronicPrescriptionActivity;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.myTemplate.MyTemplateAdapter;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

public class TemplateLibraryFragment extends BaseFragment<TemplateLibraryContract.IPresenter> implements TemplateLibraryContract.IView {
    private RecyclerView mRecyclerView;
    private List<PrescriptionTemplateModel> mList;
    private MyTemplateAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Search keyword sent with every library request from this fragment. It is null until
     * setKeyword is called and is passed on as is.
     */
    private String mKeyword;
    /**
     * Mode string checked on item click: "1" returns the choice to the calling activity, and any
     * other value opens a new screen.
     */
    private String page;
    private int page2;
    private String type;

    @Override
    public int setupLayout() {
        return R.layout.mc_fragment_template_library;
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.mc_templateLibrary_recyclerView);
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.mc_templateLibrary_rl);
        page = getActivity().getIntent().getStringExtra("page");
        page2 = getActivity().getIntent().getIntExtra("page2",0);
        type = getActivity().getIntent().getStringExtra("type");
        // The page extra read above is replaced here. A missing page2 or a page2 of 0 gives "2"
        // (open a new screen), and any other value gives "1" (return a result).
        if (page2 == 0){
            page = "2";
        }else {
            page = "1";
        }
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
                mPresenter.refreshTplLibrary(mKeyword);
                // Stops the pull indicator right after the request is sent, without waiting for
                // the response; the response handlers stop it again.
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onStartLoadMore() {
                mPresenter.loadMoreTplLibrary(mKeyword);
                mRefreshLayout.endRefreshing();
            }
        });
        mAdapter.setOnItemClickListener(new MyTemplateAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if (page.equals("1")) {
                    Intent intent = new Intent(getActivity(), ElectronicPrescriptionActivity.class);
                    intent.putExtra("prescriptionId", mList.get(position).getId());
                    // Type "5" is passed through unchanged. Anything else, including a missing
                    // extra, becomes "1" in the returned result, or "3" when a new screen is
                    // opened below.
                    if ("5".equals(type)) {
                        intent.putExtra("type", type);
                    } else {
                        intent.putExtra("type", "1");
                    }
                    intent.putExtra("page", page);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }else{
                    Intent intent = new Intent(getActivity(), ElectronicPrescriptionActivity.class);
                    intent.putExtra("prescriptionId", mList.get(position).getId());
                    if ("5".equals(type)) {
                        intent.putExtra("type", type);
                    } else {
                        intent.putExtra("type", "3");
                    }
                    intent.putExtra("page", page);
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
    public TemplateLibraryContract.IPresenter setupPresenter() {
        return new TemplateLibraryPresenter(this);
    }

    @Override
    public void onRefreshTplLibrary(List<PrescriptionTemplateModel> models) {
        // Cleared and refilled rather than reassigned, because the adapter holds this same list
        // object.
        mList.clear();
        mList.addAll(models);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMoreTplLibrary(List<PrescriptionTemplateModel> models) {
        mList.addAll(models);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onSetMyPrescriptionTemplate() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, which discards any pages appended by load
        // more.
        mPresenter.refreshTplLibrary(mKeyword);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.refresh();
    }

    /**
     * Stores the keyword for later requests and starts a refresh on the layout. setupView must
     * have run first, because mRefreshLayout is assigned there.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
        mRefreshLayout.refresh();
    }
}
