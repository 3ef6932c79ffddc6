/*
 * Shows a pageable list of patient entities in two ways: as one combined list driven by
 * pull-to-refresh and load-more, and split into four collapsible sections by creation date (today,
 * yesterday, the day before yesterday, and everything older or unmatched). The presenter fetches
 * pages for the current search key. A first page comes back through onRefreshOrdinaryPatient,
 * which replaces the combined list and builds the section adapters. A further page comes back
 * through onLoadMorOrdinaryPatient, which appends and re-sorts using the adapters already built.
 * The bucket lists hold entities taken from the combined list, and adapters keep the list
 * instances, so every list is cleared and refilled in place. Tapping a row opens the patient
 * record screen.
 */
package com.talvira.health.patient.view.ordinaryPatient;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.patient.R;
import com.talvira.personcenter.utils.DateUtils;
import com.talvira.health.patient.model.MyPatientEntity;
import com.talvira.health.mobileclinic.view.ViewAnimation;
import com.talvira.health.patient.view.ordinaryPatientRecord.OrdinaryPatientRecordActivity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view half of the ordinary-patient contract. setupView must run before setKey or any
 * presenter callback, because those use the views, lists and combined adapter that it creates.
 */
public class OrdinaryPatientFragment extends BaseFragment<OrdinaryPatientContract.IPresenter> implements OrdinaryPatientContract.IView {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * Holds every patient loaded so far for the current key and backs the combined adapter. A
     * refresh replaces its contents and a load-more appends to it, so positions in it match the
     * combined list on screen.
     */
    private List<MyPatientEntity> mList;
    private OrdinaryPatientAdapter mAdapter;
    /**
     * Holds the search key passed to every refresh and load-more request. It stays null until
     * setKey stores one, so a pull before that sends a null key.
     */
    private String mKey;
    private TextView mToDayTextView;
    private TextView mYesterDayTextView;
    private ImageView mToDayImageView;
    private ImageView mYesterDayImageView;
    private EmptyLayout mToDayEmptyLayout;
    private EmptyLayout mYesterDayEmptyLayout;
    private EmptyLayout mTheDayBeforeYesterdayEmptyLayout;
    /**
     * Each section flag is true while that section is collapsed. Because the flags start true, the
     * first tap on a header expands it.
     */
    private boolean mToDayBoolean = true;
    private boolean mYesterDayBoolean = true;
    private boolean mTheDayBeforeYesterdayBoolean = true;
    private boolean mOtherBoolean = true;
    private RecyclerView mToDayRecyclerView;
    private RecyclerView mYesterDayRecyclerView;
    /**
     * These bucket lists are created once in setupView and never replaced, only cleared and
     * refilled. The section adapters are built on these exact instances, so replacing a list would
     * leave its adapter showing the old one.
     */
    private List<MyPatientEntity> mToDayList;
    private List<MyPatientEntity> mYesterDayList;
    /**
     * The section adapters stay null until the first refresh reply builds all four together.
     * Load-more and notifySections depend on that order.
     */
    private OrdinaryPatientAdapter mToDayAdapter;
    private OrdinaryPatientAdapter mYesterDayAdapter;
    private OrdinaryPatientAdapter mTheDayBeforeYesterdayAdapter;
    private RecyclerView mTheDayBeforeYesterdayRecyclerView;
    private List<MyPatientEntity> mTheDayBeforeYesterdayList;
    private TextView mTheDayBeforeYesterdayTextView;
    private ImageView mTheDayBeforeYesterdayImageView;
    private RecyclerView mOtherRecyclerView;
    private OrdinaryPatientAdapter mOtherAdapter;
    private EmptyLayout mOtherEmptyLayout;
    private List<MyPatientEntity> mOtherList;
    private TextView mOtherTextView;
    private ImageView mOtherImageView;

    @Override
    public int setupLayout() {
        return R.layout.p_fragment_ordinary_patient;
    }

    @Override
    public void setupView() {
        // Every view is looked up in the fragment's inflated layout, so getView() must already
        // return the layout named by setupLayout when this runs.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.p_ordinary_rv);
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.p_ordinary_refreshLayout);
        mToDayTextView = (TextView) getView().findViewById(R.id.p_toDay_tv);
        mYesterDayTextView = (TextView) getView().findViewById(R.id.p_yesterDay_tv);
        mTheDayBeforeYesterdayTextView = (TextView) getView().findViewById(R.id.p_theDayBeforeYesterday_tv);
        mOtherTextView = (TextView) getView().findViewById(R.id.p_other_tv);
        mToDayEmptyLayout = (EmptyLayout) getView().findViewById(R.id.p_toDay_el);
        mYesterDayEmptyLayout = (EmptyLayout) getView().findViewById(R.id.p_yesterDay_el);
        mTheDayBeforeYesterdayEmptyLayout = (EmptyLayout) getView().findViewById(R.id.p_theDayBeforeYesterday_el);
        mOtherEmptyLayout = (EmptyLayout) getView().findViewById(R.id.p_other_el);
        mToDayRecyclerView = (RecyclerView) getView().findViewById(R.id.p_toDay_rv);
        mYesterDayRecyclerView = (RecyclerView) getView().findViewById(R.id.p_yesterDay_rv);
        mTheDayBeforeYesterdayRecyclerView = (RecyclerView) getView().findViewById(R.id.p_theDayBeforeYesterday_rv);
        mOtherRecyclerView = (RecyclerView) getView().findViewById(R.id.p_other_rv);
        mToDayImageView = (ImageView) getView().findViewById(R.id.p_toDay_iv);
        mYesterDayImageView = (ImageView) getView().findViewById(R.id.p_yesterDay_iv);
        mTheDayBeforeYesterdayImageView = (ImageView) getView().findViewById(R.id.p_theDayBeforeYesterday_iv);
        mOtherImageView = (ImageView) getView().findViewById(R.id.p_other_iv);
        // These five lists are the only instances this fragment ever uses. Later code clears and
        // fills them but never reassigns them.
        mList = new ArrayList<>();
        mToDayList = new ArrayList<>();
        mYesterDayList = new ArrayList<>();
        mTheDayBeforeYesterdayList = new ArrayList<>();
        mOtherList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The combined adapter wraps mList while it is still empty. Because it keeps that
        // instance, later changes to mList only need notifyDataSetChanged.
        mAdapter = new OrdinaryPatientAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Setup starts with no refresh in progress. setupData is empty, so data is requested only
        // by setKey, a pull, or a section's reload.
        mRefreshLayout.endRefreshing();
        // Both pull directions send the current key to the presenter. Each reply comes back in the
        // matching callback, which calls endRefreshing to stop the pull indicator.
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                // The buckets are emptied while the request runs. The section adapters (there once
                // a reply has come) are told, so no row of an emptied list stays on screen to be
                // tapped.
                mToDayList.clear();
                mYesterDayList.clear();
                mTheDayBeforeYesterdayList.clear();
                mOtherList.clear();
                notifySections();
                mPresenter.refresh(mKey);
            }

            @Override
            public void onStartLoadMore() {
                // The load-more callback rebuilds the buckets from all of mList, so they are
                // emptied before the request as well, and their adapters told.
                mToDayList.clear();
                mYesterDayList.clear();
                mTheDayBeforeYesterdayList.clear();
                mOtherList.clear();
                notifySections();
                mPresenter.loadMore(mKey);
            }
        });
        // Each tap toggles the section: when collapsed it expands the section's empty layout and
        // rotates the arrow up, otherwise it collapses the layout and rotates the arrow down. The
        // flag is flipped between the two animations so that the next tap reverses this one.
        mToDayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToDayBoolean) {
                    ViewAnimation.expand(mToDayEmptyLayout);
                    mToDayBoolean = false;
                    ViewAnimation.rotateToTop(mToDayImageView);
                } else {
                    ViewAnimation.collapse(mToDayEmptyLayout);
                    mToDayBoolean = true;
                    ViewAnimation.rotateToBottom(mToDayImageView);
                }
            }
        });
        // This uses the same toggle as the today header but with its own flag, so each section
        // opens and closes independently of the others.
        mYesterDayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYesterDayBoolean) {
                    ViewAnimation.expand(mYesterDayEmptyLayout);
                    mYesterDayBoolean = false;
                    ViewAnimation.rotateToTop(mYesterDayImageView);
                } else {
                    ViewAnimation.collapse(mYesterDayEmptyLayout);
                    mYesterDayBoolean = true;
                    ViewAnimation.rotateToBottom(mYesterDayImageView);
                }
            }
        });

        // This is the same toggle for the day-before-yesterday section, tracked by
        // mTheDayBeforeYesterdayBoolean.
        mTheDayBeforeYesterdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTheDayBeforeYesterdayBoolean) {
                    ViewAnimation.expand(mTheDayBeforeYesterdayEmptyLayout);
                    mTheDayBeforeYesterdayBoolean = false;
                    ViewAnimation.rotateToTop(mTheDayBeforeYesterdayImageView);
                } else {
                    ViewAnimation.collapse(mTheDayBeforeYesterdayEmptyLayout);
                    mTheDayBeforeYesterdayBoolean = true;
                    ViewAnimation.rotateToBottom(mTheDayBeforeYesterdayImageView);
                }
            }
        });

        // This is the same toggle for the section holding every patient not matched to the three
        // recent days.
        mOtherTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOtherBoolean) {
                    ViewAnimation.expand(mOtherEmptyLayout);
                    mOtherBoolean = false;
                    ViewAnimation.rotateToTop(mOtherImageView);
                } else {
                    ViewAnimation.collapse(mOtherEmptyLayout);
                    mOtherBoolean = true;
                    ViewAnimation.rotateToBottom(mOtherImageView);
                }
            }
        });
        // A reload from any section's empty layout asks for the first page again with the current
        // key. The buckets are not cleared here, so they are emptied only when the reply arrives
        // in onRefreshOrdinaryPatient.
        mToDayEmptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout emptyLayout) {
                mPresenter.refresh(mKey);
                return false;
            }
        });
        mYesterDayEmptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout emptyLayout) {
                mPresenter.refresh(mKey);
                return false;
            }
        });
        mTheDayBeforeYesterdayEmptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout emptyLayout) {
                mPresenter.refresh(mKey);
                return false;
            }
        });
        mOtherEmptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout emptyLayout) {
                mPresenter.refresh(mKey);
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new OrdinaryPatientAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The position indexes mList, the combined list. Like the section lists it passes
                // the login name, the patient name and the ID.
                MyPatientEntity model = mList.get(position);
                Intent intent = new Intent(getActivity(), OrdinaryPatientRecordActivity.class);
                intent.putExtra("loginName", model.getPatientLoginName());
                intent.putExtra("patientName", model.getPatientName());
                intent.putExtra("ID", model.getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public OrdinaryPatientContract.IPresenter setupPresenter() {
        // The presenter is given this fragment as its view. It answers refresh and loadMore
        // through onRefreshOrdinaryPatient and onLoadMorOrdinaryPatient.
        return new OrdinaryPatientPresenter(this);
    }

    /**
     * Replaces the combined list with this page, then sorts it into the four sections. The buckets
     * are cleared here too, so a refresh started without clearing them (the reload of a section's
     * empty layout) does not list a patient twice.
     */
    @Override
    public void onRefreshOrdinaryPatient(List<MyPatientEntity> models) {
        mToDayList.clear();
        mYesterDayList.clear();
        mTheDayBeforeYesterdayList.clear();
        mOtherList.clear();
        // mList now holds exactly the models in their original order. That is why the loop below
        // can read the time from models and add mList.get(i) at the same index.
        mList.clear();
        mList.addAll(models);
        mAdapter.notifyDataSetChanged();
        // This stops the pull indicator, whether the refresh came from a pull, setKey or a reload.
        mRefreshLayout.endRefreshing();
        // Group patients by creation date: today, yesterday, the day before yesterday, other
        for (int i = 0; i < models.size(); i++) {
            // The three comparison strings are recomputed from the current clock for each patient.
            // Yesterday is today minus one day, and the day before yesterday is that result minus
            // one more day, all formatted as year-month-day.
            Date date = new Date();
            String today = DateUtils.formatToString(date, "yyyy-MM-dd");
            date = DateUtils.subtractDay(date, 1);
            String yesterday = DateUtils.formatToString(date, "yyyy-MM-dd");
            String theDayBeforeYesterday = DateUtils.formatToString(DateUtils.subtractDay(date, 1), "yyyy-MM-dd");
            String time = models.get(i).getCreateTime();
            // A patient goes into the first bucket whose date string occurs anywhere in its
            // creation time, tested in the order today, yesterday, day before. For example, a
            // creation time starting with yesterday's year-month-day lands in the yesterday
            // bucket, while one from three days ago falls through to the other bucket. contains is
            // called on every creation time, so each patient must have a non-null one.
            if (time.contains(today)) {
                mToDayList.add(mList.get(i));
            } else if (time.contains(yesterday)) {
                mYesterDayList.add(mList.get(i));
            } else if (time.contains(theDayBeforeYesterday)) {
                mTheDayBeforeYesterdayList.add(mList.get(i));
            } else {
                mOtherList.add(mList.get(i));
            }
        }
        // Each empty layout gets its status from its own bucket, so these calls must come after
        // the sorting loop has filled the buckets.
        mToDayEmptyLayout.changeStatusWithList(mToDayList);
        mYesterDayEmptyLayout.changeStatusWithList(mYesterDayList);
        mTheDayBeforeYesterdayEmptyLayout.changeStatusWithList(mTheDayBeforeYesterdayList);
        mOtherEmptyLayout.changeStatusWithList(mOtherList);
        // Every refresh reply gives each section a fresh layout manager and adapter, and each
        // adapter is built on that section's bucket list. Load-more relies on these adapters
        // already existing.
        mToDayRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mToDayAdapter = new OrdinaryPatientAdapter(getActivity(), mToDayList);
        mToDayRecyclerView.setAdapter(mToDayAdapter);
        mToDayAdapter.notifyDataSetChanged();
        mToDayAdapter.setOnItemClickListener(new OrdinaryPatientAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // A section row opens the record screen only when the patient has a login name;
                // otherwise the tap does nothing. The position indexes the bucket list, because
                // that list is the one this adapter shows.
                if (mToDayList.get(position).getPatientLoginName() != null) {
                    Intent intent = new Intent(getActivity(), OrdinaryPatientRecordActivity.class);
                    intent.putExtra("loginName", mToDayList.get(position).getPatientLoginName());
                    intent.putExtra("patientName", mToDayList.get(position).getPatientName());
                    intent.putExtra("ID", mToDayList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        mYesterDayRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mYesterDayAdapter = new OrdinaryPatientAdapter(getActivity(), mYesterDayList);
        mYesterDayRecyclerView.setAdapter(mYesterDayAdapter);
        mYesterDayAdapter.notifyDataSetChanged();
        mYesterDayAdapter.setOnItemClickListener(new OrdinaryPatientAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if (mYesterDayList.get(position).getPatientLoginName() != null) {
                    Intent intent = new Intent(getActivity(), OrdinaryPatientRecordActivity.class);
                    intent.putExtra("loginName", mYesterDayList.get(position).getPatientLoginName());
                    intent.putExtra("patientName", mYesterDayList.get(position).getPatientName());
                    intent.putExtra("ID", mYesterDayList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        mTheDayBeforeYesterdayRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTheDayBeforeYesterdayAdapter = new OrdinaryPatientAdapter(getActivity(), mTheDayBeforeYesterdayList);
        mTheDayBeforeYesterdayRecyclerView.setAdapter(mTheDayBeforeYesterdayAdapter);
        mTheDayBeforeYesterdayAdapter.notifyDataSetChanged();
        mTheDayBeforeYesterdayAdapter.setOnItemClickListener(new OrdinaryPatientAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if (mTheDayBeforeYesterdayList.get(position).getPatientLoginName() != null) {
                    Intent intent = new Intent(getActivity(), OrdinaryPatientRecordActivity.class);
                    intent.putExtra("loginName", mTheDayBeforeYesterdayList.get(position).getPatientLoginName());
                    intent.putExtra("patientName", mTheDayBeforeYesterdayList.get(position).getPatientName());
                    intent.putExtra("ID", mTheDayBeforeYesterdayList.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        mOtherRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOtherAdapter = new OrdinaryPatientAdapter(getActivity(), mOtherList);
        mOtherRecyclerView.setAdapter(mOtherAdapter);
        mOtherAdapter.notifyDataSetChanged();
        mOtherAdapter.setOnItemClickListener(new OrdinaryPatientAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if (mOtherList.get(position).getPatientLoginName() != null) {
                    Intent intent = new Intent(getActivity(), OrdinaryPatientRecordActivity.class);
                    intent.putExtra("loginName", mOtherList.get(position).getPatientLoginName());
                    intent.putExtra("patientName", mOtherList.get(position).getPatientName());
                    intent.putExtra("ID", mOtherList.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        // Each header shows its section label followed by that bucket's size in brackets. For
        // example, three patients created today give the today label followed by "(3)".
        mToDayTextView.setText("今天" + "(" + mToDayList.size() + ")");
        mYesterDayTextView.setText("昨天" + "(" + mYesterDayList.size() + ")");
        mTheDayBeforeYesterdayTextView.setText("前天" + "(" + mTheDayBeforeYesterdayList.size() + ")");
        mOtherTextView.setText("其他" + "(" + mOtherList.size() + ")");
    }

    @Override
    public void onLoadMorOrdinaryPatient(List<MyPatientEntity> models, boolean hanMore) {
        // The buckets are cleared again here because the loop below re-sorts every patient in
        // mList. Any entries left in them would otherwise appear a second time.
        mToDayList.clear();
        mYesterDayList.clear();
        mTheDayBeforeYesterdayList.clear();
        mOtherList.clear();
        // The new page is added after the pages already loaded. For example, a first page of 10
        // followed by a page of 10 leaves 20 entries in mList, and all 20 are sorted below.
        mList.addAll(models);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
        // This loop walks mList rather than models, so patients from earlier pages are placed
        // again using the current date. The index i is valid for mList throughout.
        for (int i = 0; i < mList.size(); i++) {
            Date date = new Date();
            String today = DateUtils.formatToString(date, "yyyy-MM-dd");
            date = DateUtils.subtractDay(date, 1);
            String yesterday = DateUtils.formatToString(date, "yyyy-MM-dd");
            String theDayBeforeYesterday = DateUtils.formatToString(DateUtils.subtractDay(date, 1), "yyyy-MM-dd");
            String createTime = mList.get(i).getCreateTime();
            if (createTime.contains(today)) {
                mToDayList.add(mList.get(i));
            } else if (createTime.contains(yesterday)) {
                mYesterDayList.add(mList.get(i));
            } else if (createTime.contains(theDayBeforeYesterday)) {
                mTheDayBeforeYesterdayList.add(mList.get(i));
            } else {
                mOtherList.add(mList.get(i));
            }
        }
        mToDayEmptyLayout.changeStatusWithList(mToDayList);
        mYesterDayEmptyLayout.changeStatusWithList(mYesterDayList);
        mTheDayBeforeYesterdayEmptyLayout.changeStatusWithList(mTheDayBeforeYesterdayList);
        mOtherEmptyLayout.changeStatusWithList(mOtherList);
        // No adapters are created here. The adapters built in onRefreshOrdinaryPatient hold these
        // same bucket lists, so notifying them is enough, which requires that a refresh reply has
        // already arrived.
        mToDayAdapter.notifyDataSetChanged();
        // The listener is set again with the same behaviour as in the refresh path: it opens the
        // record screen only when the patient has a login name.
        mToDayAdapter.setOnItemClickListener(new OrdinaryPatientAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if (mToDayList.get(position).getPatientLoginName() != null) {
                    Intent intent = new Intent(getActivity(), OrdinaryPatientRecordActivity.class);
                    intent.putExtra("loginName", mToDayList.get(position).getPatientLoginName());
                    intent.putExtra("patientName", mToDayList.get(position).getPatientName());
                    intent.putExtra("ID", mToDayList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        mYesterDayAdapter.notifyDataSetChanged();
        mYesterDayAdapter.setOnItemClickListener(new OrdinaryPatientAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if (mYesterDayList.get(position).getPatientLoginName() != null) {
                    Intent intent = new Intent(getActivity(), OrdinaryPatientRecordActivity.class);
                    intent.putExtra("loginName", mYesterDayList.get(position).getPatientLoginName());
                    intent.putExtra("patientName", mYesterDayList.get(position).getPatientName());
                    intent.putExtra("ID", mYesterDayList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        mTheDayBeforeYesterdayAdapter.notifyDataSetChanged();
        mTheDayBeforeYesterdayAdapter.setOnItemClickListener(new OrdinaryPatientAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if (mTheDayBeforeYesterdayList.get(position).getPatientLoginName() != null) {
                    Intent intent = new Intent(getActivity(), OrdinaryPatientRecordActivity.class);
                    intent.putExtra("loginName", mTheDayBeforeYesterdayList.get(position).getPatientLoginName());
                    intent.putExtra("patientName", mTheDayBeforeYesterdayList.get(position).getPatientName());
                    intent.putExtra("ID", mTheDayBeforeYesterdayList.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        mOtherAdapter.notifyDataSetChanged();
        mOtherAdapter.setOnItemClickListener(new OrdinaryPatientAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if (mOtherList.get(position).getPatientLoginName() != null) {
                    Intent intent = new Intent(getActivity(), OrdinaryPatientRecordActivity.class);
                    intent.putExtra("loginName", mOtherList.get(position).getPatientLoginName());
                    intent.putExtra("patientName", mOtherList.get(position).getPatientName());
                    intent.putExtra("ID", mOtherList.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        // These counts cover every page loaded so far for the current key, not only the page just
        // received.
        mToDayTextView.setText("今天" + "(" + mToDayList.size() + ")");
        mYesterDayTextView.setText("昨天" + "(" + mYesterDayList.size() + ")");
        mTheDayBeforeYesterdayTextView.setText("前天" + "(" + mTheDayBeforeYesterdayList.size() + ")");
        mOtherTextView.setText("其他" + "(" + mOtherList.size() + ")");
    }

    /**
     * Stores the search key and reloads from the first page. The buckets are cleared first, and the
     * section adapters told. mPresenter and the lists must already be set up before this is called.
     */
    public void setKey(String key) {
        mKey = key;
        mToDayList.clear();
        mYesterDayList.clear();
        mTheDayBeforeYesterdayList.clear();
        mOtherList.clear();
        notifySections();
        // The reply arrives in onRefreshOrdinaryPatient, which replaces mList with the first page
        // for this key and rebuilds the sections.
        mPresenter.refresh(mKey);
    }

    /** Tells the four day sections' adapters, once the first reply has made them, that their lists changed. */
    private void notifySections() {
        // Only the today adapter is checked because onRefreshOrdinaryPatient assigns all four
        // adapters together. One non-null adapter therefore means all four exist, and before the
        // first reply there is nothing to notify.
        if (mToDayAdapter != null) {
            mToDayAdapter.notifyDataSetChanged();
            mYesterDayAdapter.notifyDataSetChanged();
            mTheDayBeforeYesterdayAdapter.notifyDataSetChanged();
            mOtherAdapter.notifyDataSetChanged();
        }
    }
}
