/*
 * Monthly income and expense screen. It opens on the current month and asks BillPresenter for that
 * month's entries. onGetMonthBill then totals income and expense, shows both totals, and refills
 * BillAdapter's list, with EmptyLayout reacting to an empty list. A toolbar date item lets the
 * user pick another year and month. The pick is stored in mYear and mMonth, so the empty layout's
 * reload repeats that same month. Tapping a row opens BillDetailActivity with that entry.
 */
package com.talvira.personcenter.view.personInfo.wallet.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.base.BaseAdapter;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.date.JYDatePicker;
import com.talvira.common.widget.date.OnDatePickerListener;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.BillEntity;
import com.talvira.personcenter.utils.ConvertUtil;
import com.talvira.personcenter.utils.DateUtils;
import com.talvira.personcenter.view.personInfo.wallet.bill.detail.BillDetailActivity;
import com.talvira.personcenter.viewModel.BillViewModel;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 收支界面
 */
public class BillActivity extends BaseActivity<BillContract.IPresenter> implements
        BillContract.IView {
    private TextView            mInCome;
    private TextView            mOutPut;
    private RecyclerView        mRecyclerView;
    private BillAdapter         mBillAdapter;
    private BillViewModel       mBillViewModel;
    private EmptyLayout         mEmptyLayout;
    private TextView            mTvYearMonth;
    /**
     * Month on screen, 1 to 12, as passed to getMonthBill. The reload handler reads these two
     * fields, so they must be updated on every new pick.
     */
    private int                 mYear;
    private int                 mMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        setupToolbar(true);
        // mTvYearMonth and mRecyclerView are found in setupView, which must have run before these
        // lines.
        mTvYearMonth.setText(DateUtils.thisYear() + "年" + DateUtils.thisMonth() + "月");
        mYear = DateUtils.thisYear();
        mMonth = DateUtils.thisMonth();
        mBillAdapter = new BillAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mBillAdapter);
        mBillAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemClickEvent(position);
            }
        });
        mPresenter.getMonthBill(DateUtils.thisYear(), DateUtils.thisMonth());
    }

    @Override
    public void setupView() {
        mTvYearMonth = (TextView) findViewById(R.id.pc_bill_tv_yearmonth);
        mInCome = (TextView) findViewById(R.id.pc_bill_tv_income);
        mOutPut = (TextView) findViewById(R.id.pc_bill_tv_output);
        mRecyclerView = (RecyclerView) findViewById(R.id.pc_bill_recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.pc_empty_layout);
        mBillViewModel = new BillViewModel();
    }

    @Override
    public void setupEvent() {
        mEmptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout layout) {
                // Reloads the month last picked, not the current month.
                mPresenter.getMonthBill(mYear,mMonth);
                return true;
            }
        });
    }

    @Override
    public void setupData() {

    }

    @Override
    public BillContract.IPresenter setupPresenter() {
        return new BillPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cash_record, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Other menu items go straight to the base handling. For the date item, the picker is
        // limited to year and month.
        if(item.getItemId() == R.id.action_date){
            final JYDatePicker.Builder jyDatePicker = new JYDatePicker.Builder(this)
                    .year()
                    .month();
            jyDatePicker.setOnDatePickerListener(new OnDatePickerListener() {
                @Override
                public void onDateChange(Date date) {

                }

                @Override
                public void onDateSelected(JYDatePicker datePicker, Date date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                    datePicker.dismiss();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    // These locals shadow the fields of the same name, hence the BillActivity.this
                    // assignments below. Calendar.MONTH counts from zero, so a March date gives 2
                    // and is stored as 3.
                    int mYear = cal.get(Calendar.YEAR);
                    int mMonth = cal.get(Calendar.MONTH) + 1;
                    BillActivity.this.mYear = mYear;
                    BillActivity.this.mMonth = mMonth;
                    mBillViewModel.setYear(mYear);
                    mBillViewModel.setMonth(mMonth);
                    mPresenter.getMonthBill(mYear,mMonth);
                    // The label is set from the picked date at once, before the request returns.
                    mTvYearMonth.setText(sdf.format(date));
                }
            });
            jyDatePicker.create().show(this);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onGetMonthBill(List<BillEntity> entities) {
        // Entries of type 0 count as income and every other type as expense. For fees 10.00 (type
        // 0), 3.50 (type 1) and 2.00 (type 2), income is 10.00 and expense is 5.50. An empty list
        // leaves both totals at zero.
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (BillEntity entity:entities) {
            if (entity.getType() == 0) {
                in = in.add(entity.getFee());
            } else {
                out = out.add(entity.getFee());
            }
        }
        // The totals are stored in the view model as BigDecimal strings, while the labels use
        // ConvertUtil.toMoney.
        mBillViewModel.setIn(in+"");
        mBillViewModel.setOut(out+"");
        if (mBillViewModel != null) {
            mInCome.setText("收入：" + ConvertUtil.toMoney(in));
            mOutPut.setText("支出：" + ConvertUtil.toMoney(out));
        }
        // The list is cleared before adding, so each month's entries replace the earlier rows
        // instead of being appended.
        mBillAdapter.clean();
        mBillAdapter.addAllData(entities);
        mBillAdapter.notifyDataSetChanged();
        mEmptyLayout.changeStatusWithList(entities);
    }

    @Override
    public void showEmptyLayout() {

    }

    public void onItemClickEvent(int position) {
        // position indexes the adapter's own list, which holds the entries last passed to
        // onGetMonthBill.
        BillEntity mBillEntity = mBillAdapter.getmBillEntity().get(position);
        Intent intent = new Intent(this, BillDetailActivity.class);
        intent.putExtra("mBillEntity", mBillEntity);
        startActivity(intent);
    }



}
