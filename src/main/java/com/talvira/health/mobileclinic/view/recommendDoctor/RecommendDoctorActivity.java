/*
 * Shows a pull-to-refresh list of recommended doctors, filtered by a hospital, a label and a
 * search keyword. Every filter change calls the presenter's refreshDoctors with the three current
 * values mLabelId, mHospital and mkey. The presenter answers through
 * onGetRecommendDoctorDataComplite, which replaces the rows, or onLoadMoreDoctors, which appends
 * them. Two collapsible panels hold the hospital and label choices, which onGetHospitalData and
 * onGetLabelsData group by first letter. Tapping a doctor either hands it back to the calling
 * screen as JSON, or requests its card and keeps the card dialog in mShowCard until onCard
 * delivers the card.
 */
package com.talvira.health.mobileclinic.view.recommendDoctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talvira.common.base.BaseActivity;
import com.talvira.common.utils.QRCodeEncoder;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.DoctorEntity;
import com.talvira.health.mobileclinic.model.SimpleViewModel;
import com.talvira.health.mobileclinic.view.ViewAnimation;
import com.talvira.health.mobileclinic.view.search.CharacterParser;
import com.talvira.health.mobileclinic.view.search.QuickIndexView;
import com.talvira.health.mobileclinic.view.search.SearchEditText;
import com.google.gson.Gson;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 推荐医生
 */

public class RecommendDoctorActivity extends BaseActivity<RecommendDoctorContract.IPresenter>
        implements RecommendDoctorContract.Iview, OnPullListener {

    /**
     * Main doctor list, drawn by mAdapter from mList.
     */
    private RecyclerView mRecyclerView;

    /**
     * Each button's text is set to the value of the row last chosen in its panel.
     */
    private Button hospitalButton, labelsButton;
    private RefreshLayout mRefreshLayout;
    /**
     * The adapter was given this exact list instance, so every clear and addAll on it must be
     * followed by notifyDataSetChanged for the screen to match.
     */
    private List<DoctorEntity> mList;
    private RecommendDoctorAdapter mAdapter;
    private RecyclerView hospitalRecyclerView, labelRecyclerView;
    /**
     * Row 0 is "全部医院" with a null key, followed by letter header rows whose key is "key", each
     * followed by its hospitals.
     */
    private List<SimpleViewModel> mHospitalListModelList;
    /**
     * One adapter class serves both panels; only their lists and click handlers differ.
     */
    private HospitalAdapter mHospitalAdapter, mLabelsAdapter;
    /**
     * Row 0 is "不限标签" with a null key, followed by labels ordered by letter, with no header rows.
     */
    private List<SimpleViewModel> mLabelsList;
    /**
     * A single flag for both panels: true means neither the hospital panel nor the label panel is
     * open.
     */
    private boolean mPanelsCollapsed = true;
    private SearchEditText mSearchEditText;
    /**
     * Last keyword submitted by a search action; null until the first search. Later refresh,
     * reload and load-more calls reuse it.
     */
    private String mkey;
    /**
     * Keys of the chosen hospital and label rows. Both are null at start, and again after choosing
     * row 0 of either panel, whose key is null.
     */
    private String mHospital, mLabelId;
    private EmptyLayout emptyLayout;
    /**
     * Letter index shown next to the hospital panel; it opens and closes together with that panel.
     */
    private QuickIndexView mQuickIndexView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up in setupView come from this layout.
        setContentView(R.layout.mc_activity_recommentdoctor);
        setupToolbar(true);
        setTitle("推荐医生");
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mc_context_recycler_view);
        labelRecyclerView = (RecyclerView) findViewById(R.id.label_recycler_view);
        hospitalButton = (Button) findViewById(R.id.hospital_button);
        labelsButton = (Button) findViewById(R.id.labels_button);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        mSearchEditText = (SearchEditText) findViewById(R.id.search_edit_text);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mQuickIndexView= (QuickIndexView) findViewById(R.id.hospital_quickIndexView);

        mRefreshLayout.endRefreshing();


        mSearchEditText.setOnSearchActionListener(new SearchEditText.OnSearchActionListener() {
            @Override
            public void onSearchAction(String keyword) {
                // The keyword is stored before the refresh so that later pulls and reloads keep
                // using it.
                mkey = keyword;
                mPresenter.refreshDoctors(mLabelId, mHospital, mkey);
            }

            // Typing alone does not refresh; only the search action does.
            @Override
            public void onSearchTextChanged(String keyword) {

            }
        });


        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds mList itself, so later changes go through that list rather than
        // through a new adapter.
        mAdapter = new RecommendDoctorAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        //设置水平分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnItemClickListener(new RecommendDoctorAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                // isSelectDoctor comes from the "isSelectDoctor" intent extra read in setupData,
                // and is false when the extra is absent.
                if (isSelectDoctor) {
                    // Select mode: the tapped doctor goes back to the caller as Gson JSON under
                    // "data" with RESULT_OK, and the screen closes.
                    DoctorEntity model = mList.get(position);
                    String json = new Gson().toJson(model);
                    Intent intent = new Intent();
                    intent.putExtra("data", json);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // 对话框
                    LayoutInflater mInflater = LayoutInflater.from(RecommendDoctorActivity.this);
                    //绑定xml
                    final View mView = mInflater.inflate(R.layout.mc_dialog_doctor_card, null);
                    // The builder, the inflated view and its widgets are final locals, so the
                    // Runnable below can use them after this tap handler has returned.
                    final AlertDialog.Builder mBuilder = new AlertDialog.Builder(RecommendDoctorActivity.this);
                    final DoctorEntity model = mList.get(position);
                    final ImageView imageView = (ImageView) mView.findViewById(R.id.image_qr_code);
                    final ImageView mHead = (ImageView) mView.findViewById(R.id.image_avatar_qr);
                    final TextView mName = (TextView) mView.findViewById(R.id.tv_name_qr);
                    final TextView view = (TextView) mView.findViewById(R.id.id_title);
                    final TextView mHospital = (TextView) mView.findViewById(R.id.tv_hospital_qr);

                    mName.setText(model.getRealName());
                    // Hospital and department are joined with two spaces into one line.
                    mHospital.setText(model.getHospitalName() + "  " + model.getDepartmentName());
                    // The avatar is requested only when a picture is set; otherwise the image view
                    // keeps what the layout gives it.
                    if (model.getDoctorPic() != null) {
                        Glide.with(RecommendDoctorActivity.this)
                                .load(model.getDoctorPic())
                                .crossFade()
                                .into(mHead);
                    }

                    // The QR code and the dialog wait for this doctor's card, which reaches this
                    // activity through onCard.
                    mShowCard = new Runnable() {
                    @Override
                    public void run() {
                    // Encodes mCard into a 300 by 300 QR bitmap. The Runnable runs from onCard
                    // after mCard has been set, so this encodes the card that has just arrived.
                    Observable<Bitmap> bitmap2 = QRCodeEncoder.encoder(mCard, 300, 300);

                    bitmap2.subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // The bitmap goes into the dialog view inflated for this tap.
                            imageView.setImageBitmap(bitmap);
                        }
                    });


                    // No dialog appears while mCard is null.
                    if (mCard != null) {
                        // The builder receives its view only here, so a dialog exists only once a
                        // card has arrived.
                        mBuilder.setView(mView);
                        AlertDialog mAlertDialog = mBuilder.create();
                        mAlertDialog.show();
                    }
                    }
                    };
                    // The answer comes back through onCard, which runs the Runnable just stored. A
                    // second tap before that answer replaces mShowCard, so only the latest tapped
                    // doctor's dialog appears.
                    mPresenter.getCard(model.getLoginName());
                }
            }
        });


        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout emptyLayout) {
                // Reload keeps all three current filters; returning true is this listener's answer
                // to the empty layout.
                mPresenter.refreshDoctors(mLabelId, mHospital, mkey);//刷新
                return true;
            }
        });
        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                // A pull-down refresh keeps all three current filters.
                mPresenter.refreshDoctors(mLabelId, mHospital, mkey);//刷新
            }

            @Override
            public void onStartLoadMore() {
                // A load-more pull asks for the next page with the same filters; the rows are
                // appended in onLoadMoreDoctors.
                mPresenter.loadMoreDoctors(mLabelId, mHospital, mkey);//加载更多
            }

        });

        // This is looked up here rather than with the other views, before its adapter and click
        // handler are set.
        hospitalRecyclerView = (RecyclerView) findViewById(R.id.hospital_recycler_view);
        mHospitalListModelList = new ArrayList<>();
        hospitalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHospitalAdapter = new HospitalAdapter(this, mHospitalListModelList);
        hospitalRecyclerView.setAdapter(mHospitalAdapter);
        mHospitalAdapter.setOnItemClickListener(new HospitalAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint,TextView textView, int position) {

                // Header rows are built with the key literal "key" in onGetHospitalData, so
                // tapping a letter header changes nothing. Row 0 and the hospital rows go through.
                if(mHospitalListModelList.get(position).getKey() != "key"){
                    // Drops the old rows and tells the adapter straight away, before
                    // onGetRecommendDoctorDataComplite delivers the new list.
                    mList.clear();
                    // Clearing first means the list shows no rows from the previous hospital while
                    // the new request is pending.
                    mAdapter.notifyDataSetChanged();
                    SimpleViewModel hospitalModel = mHospitalListModelList.get(position);
                    hospitalButton.setText(hospitalModel.getValue());
                    mHospitalAdapter.setSelection(position);
                    // Choosing "全部医院" at row 0 sets mHospital to null, so the refresh runs without
                    // a hospital filter.
                    mHospital = hospitalModel.getKey();
                    mPresenter.refreshDoctors(mLabelId, mHospital, mkey);
                    // All three panels collapse after a choice, which is why mPanelsCollapsed goes
                    // back to true.
                    ViewAnimation.collapse(hospitalRecyclerView);
                    ViewAnimation.collapse(mQuickIndexView);
                    ViewAnimation.collapse(labelRecyclerView);
                    mPanelsCollapsed=true;
                }

            }
        });
        mLabelsList = new ArrayList<>();
        mLabelsAdapter = new HospitalAdapter(this, mLabelsList);
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        labelRecyclerView.setAdapter(mLabelsAdapter);
        mLabelsAdapter.setOnItemClickListener(new HospitalAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, TextView value, int position) {
                // The label list has no header rows, so every row, row 0 included, counts as a
                // choice.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                // Shows the tapped row's text as a short toast.
                Toast.makeText(RecommendDoctorActivity.this, value.getText().toString(), Toast.LENGTH_SHORT).show();

                SimpleViewModel labelsmodel = mLabelsList.get(position);
                labelsButton.setText(labelsmodel.getValue());
                mLabelsAdapter.setSelection(position);
                // Choosing "不限标签" at row 0 sets mLabelId to null, dropping the label filter.
                mLabelId = labelsmodel.getKey();
                mPresenter.refreshDoctors(mLabelId, mHospital, mkey);
                ViewAnimation.collapse(hospitalRecyclerView);
                ViewAnimation.collapse(mQuickIndexView);
                ViewAnimation.collapse(labelRecyclerView);
                mPanelsCollapsed=true;
            }
        });

        mQuickIndexView.setOnIndexChangedListener(new QuickIndexView.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String word) {
                // Scrolls to the first row whose value starts with the chosen index letter, and
                // stops at that first match. Header rows have the letter itself as their value, so
                // "B" matches the B header placed before the B hospitals. Row 0, "全部医院", does not
                // start with a letter. If nothing matches, the list does not move.
                for (int i = 0; i < mHospitalListModelList.size(); i++) {
                    if(word.equals(mHospitalListModelList.get(i).getValue().substring(0,1))){
                        hospitalRecyclerView.smoothScrollToPosition(i);
                        break;
                    }
                }
            }

            @Override
            public void onUp() {

            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        // Read here, before any list row exists to tap, so the item click handler sees the mode.
        isSelectDoctor = getIntent().getBooleanExtra("isSelectDoctor", false);
        // Fills the two filter panels; the results arrive in onGetHospitalData and
        // onGetLabelsData.
        mPresenter.getHospitalData();
        mPresenter.getLabelsData();
        // First doctor load: no label or hospital has been chosen yet and no search has run, so
        // all three arguments are still null.
        mPresenter.refreshDoctors(mLabelId, mHospital, mkey);
    }

    @Override
    public RecommendDoctorContract.IPresenter setupPresenter() {
        // The presenter is created with this activity as its view, which is where the on...
        // callbacks below come from.
        return new RecommendDoctorPresenter(this);
    }


    @Override
    public void onGetRecommendDoctorDataComplite(List<DoctorEntity> list) {
        // The empty layout's status is taken from the new list before the rows are copied into
        // mList.
        emptyLayout.changeStatusWithList(list);
        mRefreshLayout.endRefreshing();
        // Load more is turned back on after each full refresh, because onLoadMoreDoctors may have
        // turned it off at the end of the previous result set.
        mRefreshLayout.setLoadMoreEnable(true);
        // Replaces the contents of the list instance the adapter holds; the adapter itself is not
        // replaced.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetHospitalData(List<SimpleViewModel> list) {
        // data holds the entries with their letter remark set; data2 receives them grouped by
        // letter, with header rows added.
        List<SimpleViewModel> data = new ArrayList<SimpleViewModel>();
        List<SimpleViewModel> data2 = new ArrayList<SimpleViewModel>();
        for (SimpleViewModel simpleViewModel : list) {
            // Takes the first character of the string getSelling returns for the value, in upper
            // case. A first character "b" gives the remark "B"; a digit such as "3", or anything
            // outside A to Z, gives "#".
            String pinyin = CharacterParser.getInstance().getSelling(simpleViewModel.getValue());
            String first = pinyin.substring(0,1).toUpperCase();
            if(first.matches("[A-Z]")){
                simpleViewModel.setRemark(first.toUpperCase());
            }else{
                simpleViewModel.setRemark("#");
            }
            // data has one entry per entry of list, so the loops below can use list.size() as the
            // bound while indexing data.
            data.add(simpleViewModel);
        }
        // 添加头部数据
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("A")){
                // headerACount is 0 until the A header is added, which keeps it to one header per
                // letter. The counter is a field, so it keeps its value after this call ends.
                if(headerACount==0){
                    SimpleViewModel model = new SimpleViewModel("key","A");
                    data2.add(model);
                    headerACount++;
                }
                data2.add(data.get(i));
            }
        }
        // Same pass for B; the later passes differ only in their letter and counter.
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("B")){
                if(headerBCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","B");
                    data2.add(model);
                    headerBCount++;
                }
                data2.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("C")){
                if(headerCCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","C");
                    data2.add(model);
                    headerCCount++;
                }
                data2.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("D")){
                if(headerDCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","D");
                    data2.add(model);
                    headerDCount++;
                }
                data2.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("E")){
                if(headerECount==0){
                    SimpleViewModel model = new SimpleViewModel("key","E");
                    data2.add(model);
                    headerECount++;
                }
                data2.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("F")){
                if(headerFCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","F");
                    data2.add(model);
                    headerFCount++;
                }
                data2.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("G")){
                if(headerGCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","G");
                    data2.add(model);
                    headerGCount++;
                }
                data2.add(data.get(i));
            }
        }

        // The letter passes run in alphabetical order, so data2 ends up ordered by letter whatever
        // the order of list.
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("H")){
                if(headerHCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","H");
                    data2.add(model);
                    headerHCount++;
                }
                data2.add(data.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("I")){
                if(headerICount==0){
                    SimpleViewModel model = new SimpleViewModel("key","I");
                    data2.add(model);
                    headerICount++;
                }
                data2.add(data.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("J")){
                if(headerJCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","J");
                    data2.add(model);
                    headerJCount++;
                }
                data2.add(data.get(i));
            }


        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("K")){
                if(headerKCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","K");
                    data2.add(model);
                    headerKCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("L")){
                if(headerLCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","L");
                    data2.add(model);
                    headerLCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("M")){
                if(headerMCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","M");
                    data2.add(model);
                    headerMCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("N")){
                if(headerNCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","N");
                    data2.add(model);
                    headerNCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("O")){
                if(headerOCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","O");
                    data2.add(model);
                    headerOCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("P")){
                if(headerPCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","P");
                    data2.add(model);
                    headerPCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("Q")){
                if(headerQCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","Q");
                    data2.add(model);
                    headerQCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("R")){
                if(headerRCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","R");
                    data2.add(model);
                    headerRCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("S")){
                if(headerSCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","S");
                    data2.add(model);
                    headerSCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("T")){
                if(headerTCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","T");
                    data2.add(model);
                    headerTCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("U")){
                if(headerUCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","U");
                    data2.add(model);
                    headerUCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("V")){
                if(headerVCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","V");
                    data2.add(model);
                    headerVCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("W")){
                if(headerWCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","W");
                    data2.add(model);
                    headerWCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("X")){
                if(headerXCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","X");
                    data2.add(model);
                    headerXCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("Y")){
                if(headerYCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","Y");
                    data2.add(model);
                    headerYCount++;
                }
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("Z")){
                if(headerZCount==0){
                    SimpleViewModel model = new SimpleViewModel("key","Z");
                    data2.add(model);
                    headerZCount++;
                }
                data2.add(data.get(i));
            }

        }
        // Entries without a letter come last, under a "#" header whose value is "#", so the quick
        // index can also match "#".
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("#")){
                if(headerHashCount==0){
                    SimpleViewModel model = new SimpleViewModel("key", "#");
                    data2.add(model);
                    headerHashCount++;
                }
                data2.add(data.get(i));
            }

        }
        // The grouped rows are appended to the panel's own list, which the adapter holds.
        mHospitalListModelList.addAll(data2);
        SimpleViewModel model = new SimpleViewModel(null, "全部医院");
        // Inserted at index 0 after the grouped rows, so "全部医院" with its null key is always the
        // first row. Example: A header, A hospital becomes 全部医院, A header, A hospital.
        mHospitalListModelList.add(0, model);
        // A single refresh of the panel after all of its rows are in place.
        mHospitalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetLabelsData(List<SimpleViewModel> list) {
        // Uses the same letter grouping as onGetHospitalData, without header rows: the label click
        // handler has no header check and the labels have no quick index.
        List<SimpleViewModel> data = new ArrayList<SimpleViewModel>();
        List<SimpleViewModel> data2 = new ArrayList<SimpleViewModel>();

        for (SimpleViewModel simpleViewModel : list) {
            // Remark rule as for hospitals: an A to Z first letter is kept in upper case, anything
            // else becomes "#".
            String pinyin = CharacterParser.getInstance().getSelling(simpleViewModel.getValue());
            String first = pinyin.substring(0,1).toUpperCase();
            if(first.matches("[A-Z]")){
                simpleViewModel.setRemark(first.toUpperCase());
            }else{
                simpleViewModel.setRemark("#");
            }
            data.add(simpleViewModel);
        }
        // 按首字母排序
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("A")){
                data2.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("B")){
                data2.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("C")){
                data2.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("D")){
                data2.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("E")){
                data2.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("F")){
                data2.add(data.get(i));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("G")){
                data2.add(data.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("H")){
                data2.add(data.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("I")){
                data2.add(data.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("J")){
                data2.add(data.get(i));
            }


        }

        // Same pass for K; each pass reads all of data, so every label is placed exactly once,
        // under its own remark.
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("K")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("L")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("M")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("N")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("O")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("P")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("Q")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("R")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("S")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("T")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("U")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("V")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("W")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("X")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("Y")){
                data2.add(data.get(i));
            }

        }

        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("Z")){
                data2.add(data.get(i));
            }

        }
        // Labels whose first character is not a letter go last.
        for (int i = 0; i < list.size(); i++) {
            if(data.get(i).getRemark().equals("#")){
                data2.add(data.get(i));
            }

        }
        // Appended to the list instance held by mLabelsAdapter.
        mLabelsList.addAll(data2);
        SimpleViewModel model = new SimpleViewModel(null, "不限标签");
        // "不限标签" goes in front with a null key, so choosing it clears mLabelId.
        mLabelsList.add(0, model);
        mLabelsAdapter.notifyDataSetChanged();

    }

    /**
     * A failed doctor page also ends the pull and the loading state, so the list can be pulled or
     * reloaded again.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        // Takes the status from the rows already in mList, so rows that are still held stay
        // visible after an error.
        emptyLayout.changeStatusWithList(mList);
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMoreDoctors(List<DoctorEntity> list, boolean hasMore) {
        // Appends the page after the current rows instead of replacing them.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
        // hasMore from the presenter decides whether another load-more pull is offered; false
        // turns it off until the next full refresh turns it back on.
        mRefreshLayout.setLoadMoreEnable(hasMore);
    }

    /**
     * Toggles on the shared flag. When both panels are closed, it opens the hospital list and its
     * index and closes the label list. Otherwise it closes all three, so a tap while the label
     * panel is open closes everything instead of switching panels.
     */
    public void onHospitalButtonClick(View view) {
        // 展开医院列表或收起
        if (mPanelsCollapsed) {
            ViewAnimation.expand(hospitalRecyclerView);
            ViewAnimation.expand(mQuickIndexView);
            // Keeps at most one panel open, since the two share the same mPanelsCollapsed flag.
            ViewAnimation.collapse(labelRecyclerView);
            mPanelsCollapsed = false;
        } else {
            ViewAnimation.collapse(hospitalRecyclerView);
            ViewAnimation.collapse(mQuickIndexView);
            ViewAnimation.collapse(labelRecyclerView);
            mPanelsCollapsed = true;
        }
    }
    /**
     * Mirror of onHospitalButtonClick: when both panels are closed it opens only the label list;
     * otherwise it closes all three, including an open hospital panel.
     */
    public void onLabelButtonClick(View view) {
        // 展开标签列表或收起
        if (mPanelsCollapsed){
            ViewAnimation.collapse(hospitalRecyclerView);
            ViewAnimation.collapse(mQuickIndexView);
            ViewAnimation.expand(labelRecyclerView);
            mPanelsCollapsed = false;
        } else {
            ViewAnimation.collapse(hospitalRecyclerView);
            ViewAnimation.collapse(mQuickIndexView);
            ViewAnimation.collapse(labelRecyclerView);
            mPanelsCollapsed = true;
        }

    }

    @Override
    public void onStartRefreshing() {
        // Calls getRecommendDoctorData, which takes none of the filter fields.
        mPresenter.getRecommendDoctorData();
    }

    @Override
    public void onStartLoadMore() {
        // Same call as onStartRefreshing; no label, hospital or keyword is passed.
        mPresenter.getRecommendDoctorData();
    }

    /**
     * True when the screen was opened to pick a doctor; taps then return the doctor instead of
     * showing a card.
     */
    private boolean isSelectDoctor;
    /**
     * Last card delivered by onCard. It is set before mShowCard runs, and it keeps its value until
     * the next card arrives.
     */
    private String mCard;
    /**
     * One guard per letter A to Z plus headerHashCount for "#". Each is 0 until onGetHospitalData
     * has added that letter's header row.
     */
    int headerACount = 0;
    int headerBCount = 0;
    int headerCCount = 0;
    int headerDCount = 0;
    int headerECount = 0;
    int headerFCount = 0;
    int headerGCount = 0;
    int headerHCount = 0;
    int headerICount = 0;
    int headerJCount = 0;
    int headerKCount = 0;
    int headerLCount = 0;
    int headerMCount = 0;
    int headerNCount = 0;
    int headerOCount = 0;
    int headerPCount = 0;
    int headerQCount = 0;
    int headerRCount = 0;
    int headerSCount = 0;
    int headerTCount = 0;
    int headerUCount = 0;
    int headerVCount = 0;
    int headerWCount = 0;
    int headerXCount = 0;
    int headerYCount = 0;
    int headerZCount = 0;
    int headerHashCount = 0;
    /**
     * Dialog waiting for the card of the doctor last tapped; run once by onCard.
     */
    private Runnable mShowCard;

    /**
     * Stores the card and shows the tapped doctor's card dialog with it.
     */
    @Override
    public void onCard(String card) {
        // The card is stored before the Runnable runs, because the Runnable reads mCard for the QR
        // code and the null check.
        mCard = card;
        if (mShowCard != null) {
            Runnable showCard = mShowCard;
            // Cleared before running, so a second onCard with no new tap only updates mCard and
            // shows no second dialog.
            mShowCard = null;
            showCard.run();
        }
    }


}
