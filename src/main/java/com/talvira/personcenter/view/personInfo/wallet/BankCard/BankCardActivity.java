/*
 * Lists the user's bank cards and lets the user delete a card or open the add-card screen. When
 * started with the "isSelectBankCard" extra set, it also lets the user pick a card to return to
 * the caller. BankCardPresenter loads cards into onGetMyBankCards and confirms each deletion
 * through onDeleteBankCardComplete. The list is fetched in setupView and again from the refresh
 * layout's listener, and onResume calls the layout's refresh. A row's delete tap reaches
 * setupEvent's listener with the row position. That position goes to the presenter with the card
 * id and is echoed back, so just that row is removed.
 */
package com.talvira.personcenter.view.personInfo.wallet.BankCard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.base.BaseAdapter;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.BankCardEntity;
import com.talvira.personcenter.view.personInfo.wallet.BankCard.add.AddBankCardActivity;

import java.util.List;

/**
 * 银行卡页面
 */
public class BankCardActivity extends BaseActivity<BankCardContract.IPresenter> implements BankCardContract.IView {

    private Button mBtnAdd;
    private BankCardAdapter mBankCardAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private boolean isDelete = false;
    /**
     * Read from the intent in setupData. It is false unless the caller asks for selection, and
     * only then do row taps return a card.
     */
    private boolean isSelectBankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        setupToolbar(true);
    }

    @Override
    public void setupView() {
        // 获取银行卡列表
        mPresenter.getMyBankCards();

        mRecyclerView = (RecyclerView) findViewById(R.id.pc_bankcard_button_recyclerview);
        mBankCardAdapter = new BankCardAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplication(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mBankCardAdapter);

        //添加银行卡
        mBtnAdd = (Button) findViewById(R.id.pc_bankcard_button_add);
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBankCardButtonClick(v);
            }
        });

        /**
         * 点击银行卡列表的事件监听函数
         */
        mBankCardAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The flag is read at tap time, so it holds what setupData stored whichever setup
                // method runs first.
                if (isSelectBankCard) {
                    onItemClickEvent(view, position);
                }
            }
        });

        // 下拉刷新
        mRefreshLayout = (RefreshLayout) findViewById(R.id.pc_refresh_layout);
        mRefreshLayout.setAutoRefresh(true);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Each pull fetches the whole list again; onGetMyBankCards ends the refreshing
                // state.
                mPresenter.getMyBankCards();
            }
        });
        mRefreshLayout.setAutoRefresh(false);
        mRefreshLayout.setNoMoreData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume also covers the return from AddBankCardActivity, which is
        // started without expecting a result.
        mRefreshLayout.refresh();
    }

    @Override
    public void setupEvent() {

        mBankCardAdapter.setOnBankCardDeleteListener(new BankCardAdapter.OnBankCardDeleteListener() {
            @Override
            public void onBankCardDelete(int position) {
                // The position comes from the delete view's tag set at bind time. It is passed on
                // so the completed delete removes that same row.
                BankCardEntity item = mBankCardAdapter.getBankCardEntity().get(position);
                // The numeric id becomes a string by concatenation to fit deleteBankCard's String
                // parameter.
                mPresenter.deleteBankCard(item.getId() + "", position);
            }
        });
    }

    /**
     * 选择列表事件 返回选择的的银行卡信情况给上一页面
     */
    public void onItemClickEvent(View v, int position) {
        Intent intent = new Intent();
        BankCardEntity model = mBankCardAdapter.getBankCardEntity().get(position);

        intent.putExtra("model", model);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setupData() {

        isSelectBankCard = getIntent().getBooleanExtra("isSelectBankCard", false);
    }

    @Override
    public BankCardContract.IPresenter setupPresenter() {

        return new BankCardPresenter(this);
    }

    @Override
    public void addBankCardButtonClick(View view) {
        Intent intent = new Intent(this, AddBankCardActivity.class);
        startActivity(intent);
    }

    @Override
    public void onGetMyBankCards(List<BankCardEntity> bankCardEntityList) {
        // The list is null when loading failed. The adapter then reports zero rows, so the list
        // empties and refreshing still ends.
        mBankCardAdapter.setBankCardEntity(bankCardEntityList);
        mBankCardAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();

    }

    @Override
    public void onDeleteBankCardComplete(int position) {
        // Removes from the adapter's own list object and animates only that row, instead of
        // reloading everything; the rows after it are rebound so their delete tags hold their new
        // positions.
        mBankCardAdapter.getBankCardEntity().remove(position);
        mBankCardAdapter.notifyItemRemoved(position);
        // Example: with five cards, deleting position 1 leaves four, so positions 1 to 3 are
        // rebound.
        mBankCardAdapter.notifyItemRangeChanged(position, mBankCardAdapter.getItemCount() - position);
    }


}
