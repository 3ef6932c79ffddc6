/*
 * Shows a searchable list of banks and returns the tapped one to the calling screen as the
 * activity result. BankPresenter fetches the banks and delivers them to onGetBanks, which fills
 * BankAdapter. Typing in the search field narrows the adapter's shown list. A tap reads the entity
 * from that narrowed list, puts it under the "model" extra with RESULT_OK and finishes.
 */
package com.talvira.personcenter.view.personInfo.wallet.BankCard.Bank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.base.BaseAdapter;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.BankEntity;
import com.talvira.personcenter.widget.SearchEditText;

import java.util.List;

public class BankActivity extends BaseActivity<BankContract.IPresenter> implements BankContract.IView {

    private RecyclerView mRecyclerView;
    private SearchEditText mSearchEditText;
    /**
     * Created during field initialisation with the activity itself as the context Glide uses when
     * rows load their icons.
     */
    private BankAdapter mAdapter = new BankAdapter(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        setupToolbar(true);
    }

    @Override
    public void setupView() {

        mSearchEditText = (SearchEditText) findViewById(R.id.pc_bank_searchEdittext_search_bar);

        mRecyclerView = (RecyclerView) findViewById(R.id.pc_bank_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplication(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                onItemClickEvent(position);
            }
        });

        // The fetched list comes back through onGetBanks, which fills mAdapter; the adapter was
        // attached above, before this request.
        mPresenter.getBanks();

        /**
         *银行名字搜索  过滤搜索
         */
        mSearchEditText.setOnSearchActionListener(new SearchEditText.OnSearchActionListener(){
            @Override
            public void onSearchAction(String s){
            }

            @Override
            public void onSearchTextChanged(String s){
                // Filtering runs on every text change, while the search action does nothing; an
                // empty string restores the full list.
                mAdapter.search(s);
            }

        });
    }

    /**
     * 选择列表事件 返回选择的的银行卡信情况给上一页面
     */

    public void onItemClickEvent(int Postion){
        Intent intent = new Intent();
        // The position indexes the adapter's currently filtered list, so with a search active it
        // picks from the narrowed rows.
        BankEntity model = mAdapter.geBankEntity(Postion);
        intent.putExtra("model",model);
        setResult(RESULT_OK,intent);
        finish();
    }


    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
    }

    @Override
    public BankContract.IPresenter setupPresenter() {

        return new BankPresenter(this);
    }

    @Override
    public void onGetBanks(List<BankEntity> bankEntities) {
        // Setting the full list also resets the shown list to all banks, so text typed before the
        // data arrived applies only after the next change.
        mAdapter.setAllBankEntity(bankEntities);
        mAdapter.notifyDataSetChanged();

    }

}
