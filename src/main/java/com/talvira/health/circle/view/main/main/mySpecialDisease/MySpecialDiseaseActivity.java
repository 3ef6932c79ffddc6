/*
 * Lists disease groups, filtered by a search keyword and an optional label chosen from a spinner,
 * with pull-to-refresh paging and a tap that opens a group's homepage. setupData asks the
 * presenter for labels, and onLoadLabels then builds the spinner. Each search, label pick or pull
 * sends the current mKeyWord and mDisease to the presenter. The first page arrives through
 * onGetMySpecialDiseaseData, which replaces the list, and later pages through
 * onLoadMySpecialDisease, which appends. mList is shared with the adapter and is only ever edited
 * in place.
 */
package com.talvira.health.circle.view.main.main.mySpecialDisease;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.common.widget.spinner.JYSpinner;
import com.talvira.common.widget.spinner.OnSpinnerSelectListener;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.DiseaseGroupModel;
import com.talvira.health.circle.model.LabelViewModel;
import com.talvira.health.circle.view.main.main.search.SearchEditText;
import com.talvira.health.circle.view.main.main.specialDiseaseHomepage.SpecialDiseaseHomepageActivity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

public class MySpecialDiseaseActivity extends BaseActivity<MySpecialDiseaseContract.IPresenter> implements MySpecialDiseaseContract.IView {
    private SearchEditText mSearchEditText;
    private TextView mTextView;
    private RecyclerView mRecyclerView;
    private List<DiseaseGroupModel> mList;
    private MySpecialDiseaseAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Holds the current search text, which is null until the first search, and is passed unchanged
     * to every refresh and load-more.
     */
    private String mKeyWord;
    /**
     * Holds the selected label's id as a string, or null when no label or the id-0 entry is
     * selected.
     */
    private String mDisease;
    /**
     * Stays null until the labels have loaded, so tapping the label text before then does nothing.
     */
    private JYSpinner mJySpinner;
    private List<LabelViewModel> mLabelViewModelList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_myspecialdisease);
        setupToolbar(true);
    }
    @Override
    public void setupView() {
        mSearchEditText = (SearchEditText)findViewById(R.id.cc_mySpecialDisease_st);
        mTextView = (TextView)findViewById(R.id.cc_mySpecialDisease_tv);
        mRecyclerView = (RecyclerView)findViewById(R.id.cc_mySpecialDisease_rv);
        mRefreshLayout = (RefreshLayout)findViewById(R.id.cc_mySpecialDisease_rl);

        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MySpecialDiseaseAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        mRefreshLayout.endRefreshing();
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                // Both pull directions reuse the last keyword and label, so paging stays inside
                // the same filter.
                mPresenter.refresh(mKeyWord,mDisease);
            }
            @Override
            public void onStartLoadMore() {
                mPresenter.loadMore(mKeyWord,mDisease);
            }
        });

        mSearchEditText.setHint("专病组名称");
        mSearchEditText.setOnSearchActionListener(new SearchEditText.OnSearchActionListener() {
            @Override
            public void onSearchTextChanged(String text) {

            }

            @Override
            public void onSearchAction(String text) {
                // The keyword is stored before refreshing, so later pulls and label picks keep
                // using it.
                mKeyWord = text;
                mPresenter.refresh(mKeyWord,mDisease);
                //刷新数据
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJySpinner != null) {
                    mJySpinner.showFillTarget(mTextView);
                }
            }
        });
        mAdapter.setOnItemClickListener(new MySpecialDiseaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                DiseaseGroupModel diseaseGroupModel = mList.get(position);

                Intent intent = new Intent(MySpecialDiseaseActivity.this,SpecialDiseaseHomepageActivity.class);
                //把ID传过去
                Long id = Long.valueOf(diseaseGroupModel.getId());
                // The group id is converted with Long.valueOf and sent under the key "ID" for the
                // homepage screen.
                intent.putExtra("ID",id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        mPresenter.loadLabels();
    }

    @Override
    public MySpecialDiseaseContract.IPresenter setupPresenter() {
        return new MySpecialDiseasePresemter(this) ;
    }

    @Override
    public void onGetMySpecialDiseaseData(List<DiseaseGroupModel> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMySpecialDisease(List<DiseaseGroupModel> list, boolean hanMore) {
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadLabels(List<LabelViewModel> labelList) {
        // The list is rebuilt on every call, with an extra entry of id 0 and a fixed name placed
        // at index 0. Spinner positions therefore match list indexes: position 0 is that entry,
        // and position i is labelList item i-1.
        mLabelViewModelList = new ArrayList<>();
        mLabelViewModelList.addAll(labelList);

        LabelViewModel labelViewModel = new LabelViewModel();
        labelViewModel.setName("全部");
        labelViewModel.setId(0);
        mLabelViewModelList.add(0,labelViewModel);

        // A new spinner is created each time labels load and is filled in list order, so its
        // positions match mLabelViewModelList.
        mJySpinner = new JYSpinner(this);
        for(int i = 0 ; i < mLabelViewModelList.size(); i++){
            LabelViewModel model = mLabelViewModelList.get(i);
            mJySpinner.add(model.getName());
        }
        mJySpinner.setOnSpinnerSelectListener(new OnSpinnerSelectListener() {
            @Override
            public boolean onSpinnerItemSelected(JYSpinner parent, int selectPosition) {
                LabelViewModel model = mLabelViewModelList.get(selectPosition);
                // Id 0, the extra entry, clears the label filter by setting mDisease to null. Any
                // other id is sent as its decimal string, so 12 becomes "12". The chosen name is
                // then shown and the list reloads from page 1.
                if(model.getId() == 0){
                    mDisease = null;
                }else {
                    mDisease = model.getId()+"";
                }
                mTextView.setText(model.getName());
                mPresenter.refresh(mKeyWord,mDisease);
                return true;
            }
        });
    }



}
