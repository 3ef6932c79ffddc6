/*
 * Shows the doctor's wallet as one RecyclerView whose adapter holds a header with a chart view
 * model (year and pay flag), followed by the bill rows. Each time the year or the pay flag
 * changes, the view model is updated first and then passed to the presenter's initBillData. The
 * presenter answers through onInitMonthData, onInitBills and onInitWallet, and each forwards its
 * data to the adapter. Tapping a bill row opens BillDetailActivity with that bill.
 */
package com.talvira.personcenter.view.personInfo.wallet;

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
import com.talvira.personcenter.model.BillEntity;
import com.talvira.personcenter.model.WalletInfoEntity;
import com.talvira.personcenter.utils.DateUtils;
import com.talvira.personcenter.view.personInfo.wallet.bill.detail.BillDetailActivity;

import java.util.List;

public class WalletActivity extends BaseActivity<WalletContract.IPresenter> implements WalletContract.IView {
    private RecyclerView mRecyclerView;
    private WalletAdepter mWalletAdepter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.pc_wallet_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplication(), DividerItemDecoration.VERTICAL));
        // The adapter must exist before initBillData is called, because the presenter's callbacks
        // write straight into it.
        mWalletAdepter = new WalletAdepter(this);
        mRecyclerView.setAdapter(mWalletAdepter);
        //初始化显示时间
        mWalletAdepter.getWalletChartViewModel().setYear(DateUtils.thisYear()+ "");
        mPresenter.initBillData(mWalletAdepter.getWalletChartViewModel());

        mWalletAdepter.setOnWalletInfoStatusChangeListener(new WalletAdepter.OnWalletInfoStatusChangeListener() {
            @Override
            public void onWalletStatusChanged(boolean isPay) {
                // The flag is set before reloading so that initBillData reads the new state from
                // the view model.
                mWalletAdepter.getWalletChartViewModel().setPay(isPay);  //更新支付状态
                mPresenter.initBillData(mWalletAdepter.getWalletChartViewModel());  //根据支付状态刷新账单
            }
        });
        //账单详情点击事件
        mWalletAdepter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //不是头部，且账单不为空
                onItemClickEvent(position);
            }
        });
    }

    /**
     * 设置按年份查询功能
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pc_menu_cash_record, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_date) {
            PopupMenu popupMenu = new PopupMenu(this, findViewById(R.id.toolbar));
            popupMenu.setGravity(Gravity.RIGHT);
            // Adds one entry per year from the start year through the current year inclusive; when
            // the current year is three past the start, four entries are shown.
            int year = 2016;  //起始年份 2016
            int thisYear = DateUtils.thisYear();
            while ((thisYear - year) >= 0) {
                popupMenu.getMenu().add(year + "");
                year++;
            }
            popupMenu.show();

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(@NonNull MenuItem menuItem) {
                    // The chosen title is used as the year; the header text is updated after the
                    // reload starts, and returning false leaves the click unconsumed.
                    mWalletAdepter.getWalletChartViewModel().setYear(menuItem.getTitle().toString());  //更新时间
                    mPresenter.initBillData(mWalletAdepter.getWalletChartViewModel());  //初始化账单
                    mWalletAdepter.getTvYear().setText(menuItem.getTitle().toString());
                    return false;
                }
            });
        }

        // Other items, such as the toolbar's home button, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter position 0 is the header, so position 3 maps to bill index 2; header taps and an
     * empty bill list are ignored.
     */
    public void onItemClickEvent(int position) {
        if (position > 0 && mWalletAdepter.getBillEntity().size() != 0) {
            BillEntity mBillEntity= mWalletAdepter.getBillEntity().get(position - 1); //跳过头部
            Intent intent = new Intent(this, BillDetailActivity.class);
            // Passing the entity as an extra requires BillEntity to be Serializable or Parcelable.
            intent.putExtra("mBillEntity", mBillEntity);
            startActivity(intent);
        }
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public WalletContract.IPresenter setupPresenter() {
        return new WalletPersenter(this);
    }

    /**
     * Receives the monthly amounts for the chart from the presenter and hands them to the adapter
     * unchanged.
     */
    @Override
    public void onInitMonthData(List<Float> monthData) {
        mWalletAdepter.setMoneys(monthData);
    }

    @Override
    public void onInitBills(List<BillEntity> billEntities) {
        mWalletAdepter.setBills(billEntities);
    }

    @Override
    public void onInitWallet(WalletInfoEntity walletInfoEntity) {
        mWalletAdepter.setWalletInfoEntity(walletInfoEntity);
    }

}
