/*
 * Lists a patient's medical records with pull-to-refresh and opens a record editor when a row is
 * tapped. The patient name and ID come from the activity's intent and go with every presenter
 * call. Results come back through onRefreshComplete, which replaces the shared list, or through
 * onLoadMoreComplete, which appends to it. Pulling to load more is switched off after the listener
 * is set.
 */
package com.talvira.health.patient.view.ordinaryPatientRecord.treatmentRecordOrdinary;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.router.Router;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.patient.R;
import com.talvira.health.patient.model.MedicalRecordEntity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TreatmentRecordOrdinaryFragment extends BaseFragment<TreatmentRecordOrdinaryContract.IPresenter> implements TreatmentRecordOrdinaryContract.IView {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private TreatmentRecordOrdinaryAdapter mAdapter;
    /**
     * This list is shared with the adapter by reference. It is only changed in place, so the
     * adapter sees updates after a notify call.
     */
    private List<MedicalRecordEntity> mList;
    private String MyPatientEntityID;
    private String mPatientName;

    @Override
    public int setupLayout() {
        return R.layout.p_fragment_treatment_record_ordinary;
    }

    @Override
    public void setupView() {
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.p_treatment_record_ordinary_refreshLayout);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.p_treatment_record_ordinary_recyclerView);
        mEmptyLayout = (EmptyLayout)getView().findViewById(R.id.empty_layout);

        // getExtras must not return null here. Missing keys leave the name or ID null, and those
        // values are passed on unchanged.
        Bundle bundle = getActivity().getIntent().getExtras();
        mPatientName = bundle.getString("patientName");
        MyPatientEntityID = bundle.getString("ID");
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TreatmentRecordOrdinaryAdapter(getActivity(),mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL));
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refresh(mPatientName, MyPatientEntityID);
                // The indicator ends right after the request starts, and again in whichever result
                // callback runs.
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onStartLoadMore() {
                mPresenter.loadMore(mPatientName, MyPatientEntityID);
                mRefreshLayout.endRefreshing();
            }
        });
        // Disables pulling to load more, so the onStartLoadMore branch above stays idle while this
        // setting holds.
        mRefreshLayout.setLoadMoreEnable(false);
        // This is registered after the adapter is attached to an empty list, so every row bound
        // later gets the click handler.
        mAdapter.setOnItemClickListener(new TreatmentRecordOrdinaryAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                MedicalRecordEntity model = mList.get(position);
                HashMap<String, Object> params = new HashMap<>();
                params.put("guid", model.getGuid());
                // Passes only the record's guid to the edit route.
                Router.INSTANCE.start(getActivity(), "/talvira/medical/edit", params);
            }

        });

        mEmptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout emptyLayout) {
                // A reload from the empty state repeats a full refresh, which replaces the list
                // instead of appending to it.
                mPresenter.refresh(mPatientName,MyPatientEntityID);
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

    @Override
    public TreatmentRecordOrdinaryContract.IPresenter setupPresenter() {
        return new TreatmentRecordOrdinaryPresenter(this);
    }

    @Override
    public void onRefreshComplete(List<MedicalRecordEntity> list) {
        // The empty layout's status follows the new list before that list replaces the old
        // contents.
        mEmptyLayout.changeStatusWithList(list);
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMoreComplete(List<MedicalRecordEntity> list) {
        // Appends the page and keeps the current empty-state status.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }
}
