/*
 * Lets the user pick skill labels from a list laid out in horizontal flow. setupData asks the
 * presenter for the list, whose items come back with their selections preset, and the adapter
 * shows them and toggles an item when it is tapped. Pressing back returns the selected items as a
 * JSON string in the result and closes the screen.
 */
package com.talvira.personcenter.view.personInfo.doctorAdept;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.talvira.common.base.BaseActivity;
import com.talvira.personcenter.R;
import com.talvira.common.widget.HorizontalFlowLayoutManager;
import com.talvira.personcenter.viewModel.SimpleViewModel;
import com.google.gson.Gson;

import java.util.List;

public class DoctorAdeptActivity extends BaseActivity<DoctorAdeptContract.IPresenter> implements DoctorAdeptContract.IView {
    public static final int RequestCode = 2;

    private RecyclerView recyclerView;
    /**
     * Created together with the activity so setupView can attach it before any data arrives.
     */
    private DoctorAdeptAdapter mAdapter = new DoctorAdeptAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_adept);
    }

    @Override
    public void setupView() {
        setupToolbar(true);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new HorizontalFlowLayoutManager());
        this.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        this.mPresenter.getDoctorAdeptList();
    }

    @Override
    public DoctorAdeptContract.IPresenter setupPresenter() {
        return new DoctorAdeptPresenter(this);
    }

    @Override
    public void onGetDoctorAdeptList(List<SimpleViewModel> list) {
        // Replaces the adapter's list and redraws every row, since the whole list changes at once.
        mAdapter.setModels(list);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        Gson gson = new Gson();
        String json = gson.toJson(mAdapter.getSelectionModels());
        Intent data = new Intent();
        data.putExtra("data", json);
        this.setResult(Activity.RESULT_OK, data);
        this.finish();
    }
}
