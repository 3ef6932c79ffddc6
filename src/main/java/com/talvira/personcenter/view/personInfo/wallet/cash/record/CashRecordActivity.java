/*
 * Shows the user's withdrawal records for one year as a list grouped by month. setupView wires the
 * RecyclerView to the adapter and asks the presenter for the current year. The presenter answers
 * through onGetCashRecords, which swaps the adapter's list and redraws it. A toolbar menu item
 * opens a popup of years from 2016 to the current year, and picking one reloads the list for that
 * year. Tapping a record row opens the detail screen with that row's entity.
 */
package com.talvira.personcenter.view.personInfo.wallet.cash.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.base.BaseAdapter;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.CashRecordEntity;
import com.talvira.personcenter.utils.DateUtils;
import com.talvira.personcenter.view.personInfo.wallet.cash.detail.CashDetailActivity;

import java.util.List;

public class CashRecordActivity extends BaseActivity<CashRecordContract.IPresenter> implements CashRecordContract.IView {

    /**
     * The adapter is created with the activity, so it exists before setupView attaches it and
     * before any result arrives.
     */
    private  CashRecordAdapter mAdapter = new CashRecordAdapter();
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_record);
        setupToolbar(true);


    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.pc_cash_record_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplication(),DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        // The first load always targets the current year. It runs before the click listener below
        // is set, because the result only comes back later through onGetCashRecords.
        mPresenter.getCashRecords(DateUtils.thisYear());
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemClickEvent(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the list already held; it does not fetch again.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public CashRecordContract.IPresenter setupPresenter() {
        return new CashRecordPresenter(this);
    }

    @Override
    public void onGetCashRecords(List<CashRecordViewModel> entities) {
        // The adapter keeps this same list object, and onItemClickEvent later reads it back
        // through getListEntity.
        mAdapter.setListEntity(entities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pc_menu_cash_record,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.action_date){
            PopupMenu popupMenu = new PopupMenu(this,findViewById(R.id.toolbar));
            popupMenu.setGravity(Gravity.RIGHT);
            // Adds one entry per year from 2016 up to and including the current year, oldest
            // first. With a current year of 2018 the entries are 2016, 2017 and 2018.
            for(int i = 2016; DateUtils.thisYear() - i >= 0; i++){
                popupMenu.getMenu().add(""+i);
            }
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(@NonNull MenuItem item) {
                    // The titles are the plain year numbers added above, so parsing one back gives
                    // the year to load.
                    int year = Integer.parseInt(item.getTitle().toString());
                    mPresenter.getCashRecords(year);
                    return false;
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    public void onItemClickEvent(int position){
        if(mAdapter.getListEntity().size() != 0){
            //HeaderView 跳过
            //Title也会添加到ListItem，需要跳过
            CashRecordEntity mCashRecordEntity = mAdapter.getListEntity().get(position).getEntity();
            // Header rows built by the presenter never get an entity, so this check keeps a tap on
            // a month title from opening the detail screen.
            if(mCashRecordEntity != null){
                Intent intent = new Intent(this, CashDetailActivity.class);
                // The detail screen reads the record under the key "mCashRecordEntity". This
                // putExtra call only compiles if CashRecordEntity is Serializable or Parcelable.
                intent.putExtra("mCashRecordEntity",mCashRecordEntity);
                startActivity(intent);
            }
        }
    }
}
