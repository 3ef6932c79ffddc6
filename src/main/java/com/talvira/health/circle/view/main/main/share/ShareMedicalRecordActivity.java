/*
 * Displays a pageable list of shared medical records with two drop-down filters, a sort order and
 * a disease label, and opens a record or the add-share screen on tap. setupView wires every view
 * and listener and reads the "ID" extra into mGroupId, while setupData only asks the presenter for
 * labels. Each filter pick, pull-down and pull-up calls the presenter with the current isHot,
 * mGroupId and mDiseaseLabelId. The presenter answers through onGetShareMedicalRecordData, which
 * replaces the list, or onLoadShareMedicalRecord, which appends to it. The share and label lists
 * are the same objects the adapters render, so each callback edits them in place and then notifies
 * the adapter.
 */
package com.talvira.health.circle.view.main.main.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.GroupShareViewModel;
import com.talvira.health.circle.model.LabelViewModel;
import com.talvira.health.circle.view.main.main.medicalRecordSharing.MedicalRecordSharingActivity;
import com.talvira.health.circle.view.main.main.myShareCollection.addCaseSharing.AddCaseSharingActivity;
import com.talvira.health.mobileclinic.view.ViewAnimation;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

public class ShareMedicalRecordActivity extends BaseActivity<ShareMedicalRecordContract.IPresenter>
        implements ShareMedicalRecordContract.IView {
    private RecyclerView mRecyclerView, mDiseaseRecyclerView, mHotRecyclerView;
    private TextView mShareTextView, mAllDiseaseTextView;
    private RefreshLayout mRefreshLayout;
    private ShareMedicalRecordAdapter mAdapter;
    private ShareMedicalRecordDiseaseAdapter mShareMedicalRecordDiseaseAdapter;
    private ShareMedicalRecordHotAdapter mHotAdapter;
    /**
     * Same list object the main adapter renders; it is assigned once in setupView and afterwards
     * only cleared and refilled, so the adapter keeps seeing every change.
     */
    private List<GroupShareViewModel> mGroupShareViewModelList;
    /**
     * Same list object the disease adapter renders; it starts empty and is filled by onLoadLabels.
     */
    private List<LabelViewModel> mLabelViewModelList;
    /**
     * Display texts of the sort drop-down; index 0 selects newest order and index 1 sets isHot.
     */
    private List<String> mHotList;
    /**
     * Current sort choice sent with each request; when true the presenter asks the server to order
     * by likeTotal, otherwise it passes no sort field.
     */
    private boolean isHot = false;
    /**
     * mDiseaseLabelId holds the chosen label id as text, or null for the id-0 "all" entry.
     * mGroupId holds the "ID" extra.
     */
    private String mDiseaseLabelId, mGroupId;
    /**
     * One flag for both drop-downs, true when neither is open; because it is shared, tapping
     * either header while any drop-down is open closes both instead of switching to the other one.
     */
    private boolean mDropDownsCollapsed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_sharemedicalrecord);
        setupToolbar(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cc_menu_mysharecollection, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Any menu item, whatever its id, opens the add-share screen with medicalGuid 0 and a null
     * info extra.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(this, AddCaseSharingActivity.class);
        Long medicalGuid = 0l;
        String info = null;
        intent.putExtra("medicalGuid", medicalGuid);
        intent.putExtra("info", info);
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupView() {
        mShareTextView = (TextView) findViewById(R.id.cc_newShare_tv);
        mAllDiseaseTextView = (TextView) findViewById(R.id.cc_allDisease_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.cc_shareMedicalRecord_rv);
        mDiseaseRecyclerView = (RecyclerView) findViewById(R.id.cc_disease_rv);
        mHotRecyclerView = (RecyclerView) findViewById(R.id.cc_hot_rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.cc_shareMedicalRecord_rl);
        mGroupShareViewModelList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds mGroupShareViewModelList itself, so later clear and addAll calls on
        // that list show up after notifyDataSetChanged.
        mAdapter = new ShareMedicalRecordAdapter(this, mGroupShareViewModelList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
        // Set right after the adapter is built, before any rows exist, so every bound row gets
        // this handler; the position it reports indexes the activity's list to find the share
        // whose id is sent as "mLongId".
        mAdapter.setOnItemClickListener(new ShareMedicalRecordAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                final GroupShareViewModel model = mGroupShareViewModelList.get(position);
                Intent intent = new Intent(ShareMedicalRecordActivity.this, MedicalRecordSharingActivity.class);
                intent.putExtra("mLongId", model.getId());
                startActivity(intent);
            }
        });
        mRefreshLayout.endRefreshing();
        mLabelViewModelList = new ArrayList<>();
        mDiseaseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mShareMedicalRecordDiseaseAdapter = new ShareMedicalRecordDiseaseAdapter(this, mLabelViewModelList);
        mDiseaseRecyclerView.setAdapter(mShareMedicalRecordDiseaseAdapter);
        mDiseaseRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mShareMedicalRecordDiseaseAdapter.notifyDataSetChanged();
        mShareMedicalRecordDiseaseAdapter.setOnItemClickListener(new ShareMedicalRecordDiseaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                // Position 0 is the id-0 entry that onLoadLabels prepends, so picking it clears
                // the label filter by setting mDiseaseLabelId to null; any other label sends its
                // id as text, e.g. id 7 becomes "7".
                LabelViewModel model = mLabelViewModelList.get(position);
                ViewAnimation.collapse(mHotRecyclerView);
                ViewAnimation.collapse(mDiseaseRecyclerView);
                mDropDownsCollapsed = true;
                if (model.getId() != 0) {
                    mDiseaseLabelId = "" + model.getId();
                } else {
                    mDiseaseLabelId = null;
                }
                // groupId is the "ID" extra, or null when it is empty. The current sort choice is
                // kept when the disease changes.
                mPresenter.refreshShareMedicalRecord(isHot,mGroupId, mDiseaseLabelId);
                mAllDiseaseTextView.setText(model.getName());
            }
        });
        mHotList = new ArrayList<>();
        mHotList.add("最新分享");
        mHotList.add("最热分享");
        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHotAdapter = new ShareMedicalRecordHotAdapter(this, mHotList);
        mHotRecyclerView.setAdapter(mHotAdapter);
        mHotRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mHotAdapter.notifyDataSetChanged();
        mHotAdapter.setOnItemClickListener(new ShareMedicalRecordHotAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                ViewAnimation.collapse(mHotRecyclerView);
                ViewAnimation.collapse(mDiseaseRecyclerView);
                mDropDownsCollapsed = true;
                // Position 1 picks hot order and any other position, here only 0, picks newest;
                // the label filter is kept, so the refresh below combines the new order with the
                // current disease.
                if (position == 1) {
                    isHot = true;
                } else {
                    isHot = false;
                }
                mShareTextView.setText(mHotList.get(position));
                mRecyclerView.setVisibility(View.VISIBLE);
                mHotRecyclerView.setVisibility(View.GONE);
                mPresenter.refreshShareMedicalRecord(isHot,mGroupId, mDiseaseLabelId);
            }
        });
        // Both gestures reuse the current filters; refresh makes the presenter reset its page to
        // 1, load-more makes it step the page up by one.
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                //下拉刷新
                mPresenter.refreshShareMedicalRecord(isHot,mGroupId, mDiseaseLabelId);
            }

            @Override
            public void onStartLoadMore() {
                //上拉加载
                mPresenter.loadMoreShareMedicalRecord(isHot,mGroupId, mDiseaseLabelId);
            }
        });
        mShareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sort list and closes the disease list when nothing is open; otherwise
                // closes both.
                if (mDropDownsCollapsed) {
                    ViewAnimation.expand(mHotRecyclerView);
                    ViewAnimation.collapse(mDiseaseRecyclerView);
                    mDropDownsCollapsed = false;
                } else {
                    ViewAnimation.collapse(mHotRecyclerView);
                    ViewAnimation.collapse(mDiseaseRecyclerView);
                    mDropDownsCollapsed = true;
                }
            }
        });
        mAllDiseaseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the sort header: opens only the disease list when nothing is open,
                // otherwise closes both.
                if (mDropDownsCollapsed) {
                    ViewAnimation.collapse(mHotRecyclerView);
                    ViewAnimation.expand(mDiseaseRecyclerView);
                    mDropDownsCollapsed = false;
                } else {
                    ViewAnimation.collapse(mHotRecyclerView);
                    ViewAnimation.collapse(mDiseaseRecyclerView);
                    mDropDownsCollapsed = true;
                }
            }
        });
        // Read once here; the listeners read mGroupId only when they fire, so they all use the
        // final value set below.
        mGroupId = getIntent().getExtras().getString("ID");
        // Any "ID" longer than two characters hides the disease header, leaving the label filter
        // at its initial null; this check must run before the empty-to-null step below, or it
        // would call length() on null.
        if (mGroupId.length() > 2) {
            mAllDiseaseTextView.setVisibility(View.GONE);
        }
        // An empty "ID" lists the shares of every group.
        if (mGroupId.length() == 0) mGroupId = null;
    }

    @Override
    public void setupEvent() {

    }

    /**
     * Requests only the labels; shares are fetched by the refresh and load-more calls made from
     * the listeners set up in setupView.
     */
    @Override
    public void setupData() {
        mPresenter.loadLabels();
    }

    @Override
    public ShareMedicalRecordContract.IPresenter setupPresenter() {
        return new ShareMedicalRecordPresenter(this);
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        // Also ends the pull spinner, so a failed request does not keep the list locked.
        mRefreshLayout.endRefreshing();
    }

    /**
     * Answer to a page-1 request: clears the no-more-data state so pulling up can load again, then
     * replaces the whole list.
     */
    @Override
    public void onGetShareMedicalRecordData(List<GroupShareViewModel> shares) {
        mRefreshLayout.setNoMoreData(false);
        mGroupShareViewModelList.clear();
        mGroupShareViewModelList.addAll(shares);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    /**
     * Answer to a later page: hasMore is true when the page came back full, meaning its size
     * equals AppConfig.ROW; e.g. with 20 rows per page, a page of 13 gives hasMore false and marks
     * no more data.
     */
    @Override
    public void onLoadShareMedicalRecord(List<GroupShareViewModel> shares, boolean hasMore) {
        mRefreshLayout.setNoMoreData(!hasMore);
        mGroupShareViewModelList.addAll(shares);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }


    /**
     * Appends the server labels, then inserts the id-0 entry at index 0, so the disease list
     * starts with it and the click handler maps it to a null label id.
     */
    @Override
    public void onLoadLabels(List<LabelViewModel> labelViewModels) {
        mLabelViewModelList.addAll(labelViewModels);
        LabelViewModel model = new LabelViewModel();
        model.setName("全部专病");
        model.setId(0);
        mLabelViewModelList.add(0, model);
        mShareMedicalRecordDiseaseAdapter.notifyDataSetChanged();
    }
}
