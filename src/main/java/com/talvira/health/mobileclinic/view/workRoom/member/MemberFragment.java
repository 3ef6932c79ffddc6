/*
 * Shows the team members in a vertical, divider-separated list and opens a doctor's page when a
 * row is tapped. newInstance stores the members in the fragment arguments under the key data.
 * setupView reads them back, builds a MemberAdapter over that same list and registers a click
 * listener that routes by path with the doctor's login name. The fragment has no presenter.
 */
package com.talvira.health.mobileclinic.view.workRoom.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.router.Router;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.WorkTeamDoctorModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 成员Fragment
 */

public class MemberFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private List<WorkTeamDoctorModel> mList;
    private MemberAdapter mMemberAdapter;

    public static MemberFragment newInstance(List<WorkTeamDoctorModel> list) {
        MemberFragment fragment = new MemberFragment();
        Bundle bundle = new Bundle();
        // This raw cast needs the caller's list to be an ArrayList at runtime; otherwise it throws
        // ClassCastException.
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
        return R.layout.mc_fragment_member;
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.member_recyclerView);
        mList = getArguments().getParcelableArrayList("data");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mMemberAdapter = new MemberAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mMemberAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mMemberAdapter.notifyDataSetChanged();
        mMemberAdapter.setOnItemClickListener(new MemberAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int Position, String Name) {
                // The doctor is looked up by position in mList, the same list the adapter draws
                // from, so the position indexes the tapped row.
                WorkTeamDoctorModel workTeamDoctorModel = mList.get(Position);
                HashMap<String, Object> maps = new HashMap<>();
                // The target screen receives the login name under the key Name through the map
                // given to Router.
                maps.put("Name", workTeamDoctorModel.getDoctorLoginName());
                Router.INSTANCE.start(getActivity(), "/talvira/circle/doctor/main",maps);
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
    public IBasePresenter setupPresenter() {
        return null;
    }
}
