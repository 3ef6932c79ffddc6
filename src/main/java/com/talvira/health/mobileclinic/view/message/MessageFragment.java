/*
 * Shows the message list. setupView creates an empty list and an adapter over that same list, and
 * setupData asks the presenter to refresh. onRefreshMessage then appends the delivered models and
 * notifies the adapter. Because mList is created in setupView, that method must run before any
 * delivery reaches onRefreshMessage.
 */
package com.talvira.health.mobileclinic.view.message;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.talvira.common.base.BaseFragment;
import com.talvira.health.mobileclinic.R;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment<MessageContract.IPresenter> implements MessageContract.Iview{

    private RecyclerView mRecyclerView;
    private List<MessageModel> mList;
    private MessageAdapter mAdapter;

    @Override
    public int setupLayout() {
        return R.layout.mc_fragment_message;
    }

    @Override
    public void setupView() {
        // getView() is used here, so this must run after the fragment's view has been created from
        // setupLayout's layout.
        mRecyclerView =(RecyclerView) getView().findViewById(R.id.recyclerView);
        mList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives mList itself, so later additions to mList in onRefreshMessage
        // become visible rows once notifyDataSetChanged is called.
        mAdapter = new MessageAdapter(getActivity(),mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setupEvent() {
    }

    @Override
    public void setupData() {
        mPresenter.refreshMessage();
    }

    @Override
    public MessageContract.IPresenter setupPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public void onRefreshMessage(List<MessageModel> list) {
        // Delivered models are appended to the rows already present; nothing is cleared here.
        mList.addAll(list);

        Log.i("info","List"+ list.size());
        mAdapter.notifyDataSetChanged();
    }
}
