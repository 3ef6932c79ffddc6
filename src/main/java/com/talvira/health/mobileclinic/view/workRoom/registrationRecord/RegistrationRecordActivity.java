/*
 * Lists registration records and lets the user narrow them by search key, a picked day and a
 * status, all sent to the presenter on every refresh, load-more, reload and date change. A filter
 * panel under the toolbar opens and closes on toolbar taps, tracked by switchs. Replies replace
 * mList, or append to it for load-more, and the adapter is rebuilt over mList. The helpers
 * startDate, endDate and status read the current filter state from tv_date, mDates and type, so
 * each request reflects whatever the widgets hold at that moment.
 */
package com.talvira.health.mobileclinic.view.workRoom.registrationRecord;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.RegistrationEntity;
import com.talvira.health.mobileclinic.view.search.SearchEditText;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RegistrationRecordActivity extends BaseActivity<RegistrationRecordContract.IPresenter> implements RegistrationRecordContract.IView {

    private ImageView mImageView;
    private RelativeLayout mRelativeLayout;
    private RecyclerView mRecyclerView;
    private SearchEditText mSearchEditText;
    private Toolbar mToolbar;
    private DatePicker mDatePicker;
    private Button mButton;//确定
    private TextView mTextViewDate;
    private TextView mTextViewCancel;//取消
    private RadioButton mRadioButtonAll;//全部
    private RadioButton mRadioButtonCode;//已取号
    private RadioButton mRadioButtonStop;//已停诊
    private TextView mTextViewTitle;//标题
    private EmptyLayout emptyLayout;
    private RegistrationRecordAdapter mAdapter;
    private List<RegistrationEntity> mList;

    /**
     * Filter panel state: 0 means open, so the next toolbar tap closes it; any other value means
     * closed. It starts at 1, so the first tap opens the panel.
     */
    private int switchs = 1;
    private RefreshLayout mRefreshLayout;
    /**
     * Rows of mList whose date equals the tv_date text, rebuilt by the confirm button.
     */
    private List<RegistrationEntity> mDateList;
    /**
     * Last submitted search key; null until the user searches.
     */
    private String mKey;
    /**
     * Set only by the three radio buttons, to 0, 3 or 5; changing it sends no request, the next
     * refresh picks it up.
     */
    private int type = 0;
    /**
     * The day after the picked date, as yyyy-MM-dd: the end of the date filter sent to the server.
     */
    private String mDates = "";
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_registrationrecord);
    }

    @Override
    public void setupView() {
        mImageView = (ImageView) findViewById(R.id.ic_arrow_down);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_condition);
        mRecyclerView = (RecyclerView) findViewById(R.id.can_content_view);
        mSearchEditText = (SearchEditText) findViewById(R.id.search_edit_text);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mDatePicker = (DatePicker) findViewById(R.id.datePicker);
        mButton = (Button) findViewById(R.id.btn_refresh);
        mTextViewDate = (TextView) findViewById(R.id.tv_date);
        mTextViewCancel = (TextView) findViewById(R.id.tv_cancel);
        mTextViewTitle = (TextView) findViewById(R.id.toolbar_title);
        mRadioButtonAll = (RadioButton) findViewById(R.id.rb_all);
        mRadioButtonCode = (RadioButton) findViewById(R.id.rb_has_get_code);
        mRadioButtonStop = (RadioButton) findViewById(R.id.rb_stop);
        mRefreshLayout=(RefreshLayout)findViewById(R.id.refresh_layout);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Setting the initial date through init does not call the listener; only a change made by
        // the user fills tv_date and sends a request.
        mDatePicker.init(DateUtils.thisYear(), DateUtils.thisMonth(), DateUtils.thisDay(), mOnDateChangedListener);
        //当点击头部时候
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Held in a final local so the anonymous animation listener can reach it.
                final View view = mRelativeLayout;
                if (switchs == 0) {
                    mImageView.animate().rotation(0).start();

                    // The panel slides up by its own height while fading out and becomes GONE only
                    // when the animation ends or is cancelled, so it stays laid out during the
                    // slide.
                    view.animate()
                            .translationY(-view.getHeight())
                            .alpha(0.0f)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    view.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    view.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                    // Moves from 0 to 1, marking the panel closed.
                    switchs++;
                } else {
                    mImageView.animate().rotation(180).start();
                    // Made visible at alpha 0 so the fade-in starts from transparent; translationY
                    // 0 undoes the slide-up offset.
                    view.setVisibility(View.VISIBLE);
                    view.setAlpha(0.0f);

                    view.animate()
                            .alpha(1.0f)
                            .translationY(0)
                            .setListener(null).start();

                    switchs = 0;
                }
            }
        });
        mSearchEditText.setOnSearchActionListener(new SearchEditText.OnSearchActionListener() {
            @Override
            public void onSearchAction(String key) {
                mKey = key;
                // The key is kept in mKey so later refreshes and load-more reuse it, with the
                // date and status filters.
                mPresenter.refreshRegistrationRecord(startDate(), endDate(), status(), mKey);
            }
            @Override
            public void onSearchTextChanged(String key) {
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on each confirm so repeated taps do not pile up duplicate rows.
                mDateList.clear();
                mRelativeLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSearchEditText.setVisibility(View.VISIBLE);
                mImageView.animate().rotation(0).start();
                // Marks the panel closed, matching the GONE set above, so the next toolbar tap
                // opens it.
                switchs = 1;
                // The loop below works on mList as it stands at the tap; when
                // onGetRegistrationRecordData later runs, it puts the adapter back on mList.
                mPresenter.refreshRegistrationRecord(startDate(), endDate(), status(), mKey);
                for (int i = 0; i < mList.size(); i++) {
                    Log.i("info", "mDates:" + mDates);
                    Log.i("info", "mList.get(i).getDate():" + mList.get(i).getDate());
                    Log.i("info", "mDatePicker:");
                    // Exact string match: only items whose getDate() gives the same text as
                    // tv_date, in yyyy-MM-dd form when it is set by the picker, are kept.
                    if (mTextViewDate.getText().toString().equals(mList.get(i).getDate())) {
                        mDateList.add(mList.get(i));
                    }
                }
                // With no date shown, either none picked or cleared by cancel, the whole mList is
                // shown.
                if(mTextViewDate.getText().length() > 0) {
                    Log.i("info", "mDateList:" + mDateList.size());
                    mAdapter = new RegistrationRecordAdapter(RegistrationRecordActivity.this, mDateList);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }else{
                    mAdapter = new RegistrationRecordAdapter(RegistrationRecordActivity.this, mList);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the text empty, startDate() and endDate() both return null at the next
                // request; mDates stays but is ignored because endDate checks startDate first. No
                // request is sent here.
                mTextViewDate.setText("");
            }

        });
        mRadioButtonAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each radio button changes only the title and type; results change at the next
                // confirm, refresh or date pick.
                mTextViewTitle.setText("全部");
                type = 0;

            }
        });
        mRadioButtonCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextViewTitle.setText("已取号");
                type = 3;
            }
        });
        mRadioButtonStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextViewTitle.setText("已停诊");
                type = 5;
            }
        });
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                // Pull-to-refresh and load-more keep the key, date and status filters.
                mPresenter.refreshRegistrationRecord(startDate(), endDate(), status(), mKey);
            }

            @Override
            public void onStartLoadMore() {
                // Asks for the next page with the same filters; the rows come back through
                // onLoadRegistrationRecord and are appended.
                mPresenter.loadMoreRegistrationRecord(startDate(), endDate(), status(), mKey);
            }
        });
        mList = new ArrayList<>();
        mDateList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RegistrationRecordAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout layout) {
                mPresenter.refreshRegistrationRecord(startDate(), endDate(), status(), mKey);
                return true;
            }
        });
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        // First load: no key and no status filter, and a date only if tv_date already holds one.
        mPresenter.refreshRegistrationRecord(startDate(), endDate(), status(), mKey);
    }

    @Override
    public RegistrationRecordContract.IPresenter setupPresenter() {
        return new RegistrationRecordPresenter(this);
    }

    @Override
    public void onGetRegistrationRecordData(List<RegistrationEntity> list) {
        emptyLayout.changeStatusWithList(list);
        mList.clear();
        mList.addAll(list);
        // The reply is already filtered by the server, so the list shown is mList again.
        mAdapter = new RegistrationRecordAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadRegistrationRecord(List<RegistrationEntity> list, boolean isMore) {
        // Appends to the rows already held, so earlier pages stay in front.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    /**
     * A failed page also ends the pull and the loading state, so the list can be pulled or reloaded
     * again.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        // Uses the rows already held, so a failed request leaves them on screen.
        emptyLayout.changeStatusWithList(mList);
        mRefreshLayout.endRefreshing();
    }

    /**
     * The picked date shown in tv_date, or null when none is shown.
     */
    private String startDate() {
        return mTextViewDate.getText().length() > 0 ? mTextViewDate.getText().toString() : null;
    }

    /**
     * End of the date range: null whenever startDate() is null, so the two bounds are sent
     * together or not at all.
     */
    private String endDate() {
        return startDate() == null ? null : mDates;
    }

    /**
     * The status filter; 0 (all) is sent as null.
     */
    private Integer status() {
        // Returns a boxed Integer so that no filter can be sent as null.
        return type == 0 ? null : type;
    }

    /**
     * The public single-View signature is the form a layout's onClick attribute requires.
     */
    public void onBackButtonClick(View view) {
        onBackPressed();
    }


    private DatePicker.OnDateChangedListener mOnDateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Both calendars start at the current time; only year, month and day are set, and the
            // format below drops the time of day.
            Calendar currentDate = Calendar.getInstance();
            Calendar tomorrowDate = Calendar.getInstance();
            currentDate.set(Calendar.YEAR, year);
            // The month from DatePicker counts from 0, as Calendar.MONTH does, so it is passed
            // unchanged.
            currentDate.set(Calendar.MONTH, monthOfYear);
            currentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tomorrowDate.set(Calendar.YEAR, year);
            tomorrowDate.set(Calendar.MONTH, monthOfYear);
            // Calendar is lenient by default, so one past the last day of a month rolls over to
            // the first of the next month, or of the next year after December.
            tomorrowDate.set(Calendar.DAY_OF_MONTH, dayOfMonth + 1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String startDate = sdf.format(currentDate.getTime());
            mDates = sdf.format(tomorrowDate.getTime());
            // The text is set before the request so that startDate() reads the newly picked day.
            mTextViewDate.setText(startDate);
            // The request asks for the picked day: from startDate up to the next day.
            mPresenter.refreshRegistrationRecord(startDate(), endDate(), status(), mKey);
        }
    };


}
