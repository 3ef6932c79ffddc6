/*
 * Shows the user's services as a vertical RecyclerView list backed by MyServiceAdapter. Each
 * onResume rebuilds the list, so the open state is read again from UserStorage whenever the screen
 * returns to the foreground. A tap on a row is forwarded to that row's view-model listener. The
 * listener picks the next screen from the model's open flag.
 */
package com.talvira.personcenter.view.personInfo.myService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.base.BaseAdapter;
import com.talvira.common.storage.UserStorage;
import com.talvira.personcenter.R;
import com.talvira.personcenter.view.personInfo.myService.consult.consultservice.ConsultServiceActivity;
import com.talvira.personcenter.view.personInfo.myService.consult.status.ConsultStatusActivity;

public class MyServiceActivity extends BaseActivity<MyServiceContract.IPresenter> implements MyServiceContract.IView {

    private RecyclerView mRecyclrListView;
    /**
     * Created by the field initializer before onCreate runs, so setupData and fillData can both
     * use it. Its model list is the same list the click handler indexes into.
     */
    private MyServiceAdapter myServiceAdapter = new MyServiceAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        setupToolbar(true);
    }

    @Override
    public MyServiceContract.IPresenter setupPresenter() {
        return new MyServicePresenter(this);
    }

    @Override
    public void setupView() {
        mRecyclrListView = (RecyclerView) findViewById(R.id.pc_myservice_recyclerview);
        //设置为垂直布局，这也是默认的
        mRecyclrListView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclrListView.setAdapter(myServiceAdapter);
        mRecyclrListView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        myServiceAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the adapter position, so it indexes the same list the adapter binds
                // from. Every model that fillData places there has a click listener set.
                MyServiceViewModel viewModel = myServiceAdapter.getModel().get(position);
                viewModel.getOnClickListener().onClick(view);
            }
        });
    }

    private void fillData() {
        final MyServiceViewModel consultingViewModel = new MyServiceViewModel();
        consultingViewModel.setTitle("咨询服务");
        consultingViewModel.setContent(getString(R.string.pc_myservice_adept_tv_text));
        consultingViewModel.setDrawableId(R.drawable.pc_my_service_consult);
        // Falls back to false when the user has no settings object, so in that case the row shows
        // as not open.
        consultingViewModel.setOpen(UserStorage.defaultUser().getSetting() == null ? false : UserStorage.defaultUser().getSetting().isConsultingService());
        consultingViewModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOpen is read when the row is clicked, not when the listener is created. An
                // open service goes to the status screen; otherwise the user goes to the
                // application screen.
                if (consultingViewModel.isOpen())
                    goChange();
                else
                    goApply();
            }
        });
        UserStorage.refreshAutoSave();
        // Clearing first keeps the list at one row; without it, each resume would append another
        // copy.
        myServiceAdapter.getModel().clear();
        myServiceAdapter.getModel().add(consultingViewModel);
        myServiceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fillData();
    }

    public void goApply() {
        startActivity(new Intent(this, ConsultServiceActivity.class));
    }

    public void goChange() {
        startActivity(new Intent(this, ConsultStatusActivity.class));
    }
}
