/*
 * Shows a patient's consultation records in a pull-to-refresh list and opens a detail screen when
 * a row is tapped. Pull gestures and the empty-state reload button call the presenter with the
 * login name from the activity's intent. The two view callbacks then replace or extend one list
 * that the adapter shares.
 */
package com.talvira.health.patient.view.ordinaryPatientRecord.consultationRecordOrdinary;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.router.Router;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.patient.R;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsultationRecordOrdinaryFragment extends BaseFragment<ConsultationRecordOrdinaryContract.IPresenter> implements ConsultationRecordOrdinaryContract.IView,ConsultationRecordOrdinaryAdapter.OnItemClickListener {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ConsultationRecordOrdinaryAdapter mAdapter;
    /**
     * This list is shared with the adapter by reference. It is only ever changed in place,
     * followed by notifyDataSetChanged.
     */
    private List<ConsultInfoEntity> mList;
    private String mLoginName;
    private EmptyLayout emptyLayout;

    @Override
    public int setupLayout() {
        return R.layout.p_fragment_consultation_record_ordinary;
    }

    @Override
    public void setupView() {
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.p_consultationRecordOrdinary_refreshLayout);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.p_consultationRecordOrdinary_recyclerView);
        emptyLayout = (EmptyLayout)getView().findViewById(R.id.empty_layout);

        // This throws if the activity was started without extras. A missing key leaves the name
        // null, and null is still sent to the presenter.
        mLoginName = getActivity().getIntent().getExtras().getString("loginName");
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ConsultationRecordOrdinaryAdapter(getActivity(),mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL));
        mAdapter.notifyDataSetChanged();
        // The listener is set after the list is created empty, so no row has been bound when it is
        // attached.
        mAdapter.setOnItemClickListener(this);
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                mPresenter.refresh(mLoginName);
                // The pull indicator ends at once instead of waiting for the request. The result
                // callbacks end it again when data arrives.
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onStartLoadMore() {
                mPresenter.loadMore(mLoginName);
                mRefreshLayout.endRefreshing();
            }
        });

        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout emptyLayout) {
                mPresenter.refresh(mLoginName);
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
    public ConsultationRecordOrdinaryContract.IPresenter setupPresenter() {
        return new ConsultationRecordOrdinaryPresenter(this);
    }

    @Override
    public void onRefreshConsultingRecord(List<ConsultInfoEntity> list) {
        // The empty-state status is decided from the new list before the old rows are replaced.
        emptyLayout.changeStatusWithList(list);
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMoreConsultingRecord(List<ConsultInfoEntity> list) {
        // Appends without touching the empty state, so an empty page leaves both the list and its
        // status unchanged.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void OnItemClick(View v, int position) {
        // The position indexes mList directly, and it matches the adapter because both use the
        // same list.
        ConsultInfoEntity entity = mList.get(position);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Id",entity.getId());
        paramsMap.put("patientLoginName", entity.getPatientLoginName());
        paramsMap.put("name", entity.getPatientName());
        // Opens the detail route with the record's id, the patient login name and the patient name
        // in the parameter map.
        Router.INSTANCE.start(getActivity(), "/talvira/message/consultRecordDetail",0,paramsMap,null);
    }
}
