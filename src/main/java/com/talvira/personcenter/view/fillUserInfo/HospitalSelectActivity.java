/*
 * Lets the user pick a hospital from a list fetched from the server, narrow it while typing, and
 * hand the choice back to the calling screen. setupView subscribes to the hospital-list request
 * and fills the shared adapter when results arrive. The Subscription is kept so onDestroy can
 * cancel a request that is still running. Each text change in the search field is passed to
 * adapter.search. A row tap reads that row's key and value from adapter.getList(), returns them as
 * a RESULT_OK Intent and finishes.
 */
package com.talvira.personcenter.view.fillUserInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.base.BaseAdapter;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.R;
import com.talvira.personcenter.network.Request;
import com.talvira.personcenter.viewModel.SimpleViewModel;
import com.talvira.personcenter.widget.SearchEditText;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class HospitalSelectActivity extends BaseActivity implements SearchEditText.OnSearchActionListener{

    private RecyclerView mRecyclerView;
    private SearchEditText mSearchEditText;
    /**
     * Created with the activity so the network callback and the RecyclerView work on one instance,
     * whichever of them touches it first.
     */
    private FullHospitalAdapter adapter=new FullHospitalAdapter();
    private String key;
    private String value;
    /**
     * Held so onDestroy can unsubscribe; otherwise onNext could reach the adapter after the screen
     * is gone.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_select);
        findView();
        setupToolbar(true);
        setTitle("选择医院");
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void setupView() {
        // The request is started before the RecyclerView is wired up. That order is harmless,
        // because onNext only fills the adapter and setAdapter then shows whatever it already
        // holds.
        subscription = Request.getPersonCenterApi().getHospitalList().compose(RxSchedulersHelper.<List<SimpleViewModel>>handleResult())
                .subscribe(new Subscriber<List<SimpleViewModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed, so the list simply stays empty with no
                        // message to the user.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<SimpleViewModel> simpleViewModels) {
                        // A null result is skipped, which keeps whatever data the adapter already
                        // had.
                        if(simpleViewModels!=null){
                            adapter.setAllData(simpleViewModels);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        mRecyclerView = (RecyclerView) findViewById(R.id.hospitalselect_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this.getApplication(),DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onAdapterItemClick(view, position);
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
    public IBasePresenter setupPresenter() {
        return null;
    }

    private void findView()
    {
        mRecyclerView = (RecyclerView) findViewById(R.id.hospitalselect_recyclerview);
        mSearchEditText=(SearchEditText) findViewById(R.id.hospitalselect_searchedittext);
        mSearchEditText.setOnSearchActionListener(this);
    }

    /**
     * position is used as an index into adapter.getList(), so it has to match the rows that list
     * currently holds, including after a search has narrowed it.
     */
    public void onAdapterItemClick(View view, int position)
    {
        Intent intent=new Intent();
        key = adapter.getList()
                .get(position).getKey();
        value = adapter.getList()
                .get(position).getValue();

        intent.putExtra("key", key);
        intent.putExtra("value", value);
        // The caller reads the chosen hospital from the "key" and "value" extras of this result.
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Submitting the search does nothing extra, because filtering already happens on every text
     * change below.
     */
    @Override
    public void onSearchAction(String text) {

    }

    @Override
    public void onSearchTextChanged(String text) {
        adapter.search(text);
    }
}
