/*
 * Shows a vertical, divider-separated list of medical institutions passed in when the fragment is
 * created. newInstance stores the list in the fragment arguments under the key data. setupView
 * reads it back from there and hands it to a DoctorPlaceAdapter, so the list comes from the
 * arguments each time the view is set up. The fragment has no presenter.
 */
package com.talvira.health.mobileclinic.view.workRoom.doctorPlace;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talvira.common.base.BaseFragment;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.MedicalInstitutionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 多点执业Fragment
 */

public class DoctorPlaceFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private List<MedicalInstitutionModel> mList;
    private DoctorPlaceAdapter mDoctorPlaceAdapter;

    public static DoctorPlaceFragment newInstance(List<MedicalInstitutionModel> list) {
        DoctorPlaceFragment fragment = new DoctorPlaceFragment();
        Bundle bundle = new Bundle();
        // The raw cast requires the caller's list to be an ArrayList at runtime; any other List
        // implementation throws ClassCastException here.
        bundle.putParcelableArrayList("data", (ArrayList) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setupLayout() {
        return R.layout.mc_fragment_doctorplace;
    }

    @Override
    public void setupView() {
        // getView() is non-null only once the fragment's view exists, so this method must run
        // after the layout named by setupLayout is inflated.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.doctorPlace_recyclerView);
        mList = getArguments().getParcelableArrayList("data");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mDoctorPlaceAdapter = new DoctorPlaceAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mDoctorPlaceAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mDoctorPlaceAdapter.notifyDataSetChanged();

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
    }

    @Override
    public IBasePresenter setupPresenter() {
        return null;
    }
}
