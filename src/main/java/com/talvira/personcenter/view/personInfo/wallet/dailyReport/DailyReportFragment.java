/*
 * One tabbed page of the daily report: a list of entries of one DailyReportType for one date. The
 * type and date live in the fragment arguments, and setupData loads them through the presenter,
 * which answers at onGetCountData. A DailyReportEvent on RxBus replaces the stored date and
 * reloads the list. The RxBus subscription is held in mSubscription and ended in onDestroy.
 */
package com.talvira.personcenter.view.personInfo.wallet.dailyReport;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.framework.rx.RxBus;
import com.talvira.personcenter.R;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class DailyReportFragment extends BaseFragment<DailyReportListContract.IPresenter> implements DailyReportListContract.IView{
    private RecyclerView mRecyclerView;
    private DailyReportListAdapter mAdapter;
    private DailyReportType mDailyReportType;
    private EmptyLayout mEmptyLayout;
    private Subscription mSubscription;
    /**
     * The type is stored by enum name and read back with valueOf in setupView, so a stored name
     * must still match a DailyReportType constant.
     */
    public static DailyReportFragment  newInstance(DailyReportType dailyReportType, String date) {
        DailyReportFragment dailyReportFragment = new DailyReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", dailyReportType.name());
        bundle.putString("date", date);
        dailyReportFragment.setArguments(bundle);
        return dailyReportFragment;
    }
    @Override
    public void onGetCountData(List<DailyReportListModel> list) {
        // The list is cleared first, so a null result shows an empty page rather than the previous
        // date's entries.
        mAdapter.getModels().clear();
        if(list != null){
            mAdapter.getModels().addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        // The list received, null included, is passed on to set the empty state.
        mEmptyLayout.changeStatusWithList(list);
    }

    @Override
    public int setupLayout() {
        return R.layout.fragment_daily_report;
    }

    @Override
    public void setupView() {
        mDailyReportType = DailyReportType.valueOf(getArguments().getString("type"));
        mEmptyLayout = (EmptyLayout) getView().findViewById(R.id.pc_empty_layout);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.pc_dailyreport_fragment_recylerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each new view gets a new adapter, so entries are not kept when the view is recreated;
        // setupData fills the list again.
        mAdapter = new DailyReportListAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setupEvent() {
        // Every page reloads on a date change, each with its own type, and keeps the date in its
        // arguments, also while its view is gone. The reload is skipped while mPresenter is null.
        // The page keeps one subscription, ended when the page itself is destroyed.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = RxBus.getDefault().toObservable(DailyReportEvent.class).subscribe(new Action1<DailyReportEvent>() {
            @Override
            public void call(DailyReportEvent dailyReportEvent) {
                getArguments().putString("date", dailyReportEvent.date);
                if(mPresenter != null) {
                    mPresenter.getCountData(mDailyReportType,dailyReportEvent.date);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Cleared to null so a later setupEvent or onDestroy finds no subscription left to end.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void setupData() {
        // Loads the date of the arguments: the one picked last, also when the view is created again.
        mPresenter.getCountData(mDailyReportType, getArguments().getString("date"));
    }

    @Override
    public DailyReportListContract.IPresenter setupPresenter() {
        return new DailyReportListPresenter(this);
    }
}
