/*
 * Shows today's medical records in a RecyclerView and loads them through the presenter on first
 * setup, on the empty layout's reload and on a home search. The last search keyword is kept, so
 * reloads repeat that filter. Each load replaces the contents of the list the adapter reads.
 * Tapping a row opens the medical edit screen with either the record's guid or its autoId.
 */
package com.talvira.health.mobileclinic.view.main.uploaded;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.router.Router;
import com.talvira.common.widget.EmptyLayout;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.MedicalRecordEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadFragment extends BaseFragment<UploadContract.IPresenter> implements UploadContract.IView {

    private RecyclerView mRecyclerView;
    private UploadAdapter mAdapter;
    private List<MedicalRecordEntity> mList; //当日病历存放的数据
    private EmptyLayout emptyLayout;
    private String mKeyword = ""; //首页搜索的关键字

    @Override
    public int setupLayout() {
        return R.layout.mc_upload;
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.mc_upload_rv); //已上传界面的recyclerview
        emptyLayout = (EmptyLayout) getView().findViewById(R.id.empty_layout);
        // The adapter keeps this same object, so onRefreshTreatment refills it in place instead of
        // assigning a new list.
        mList = new ArrayList<>(); //实例化集合
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity())); //设置布局管理器
        mAdapter = new UploadAdapter(getActivity(), mList); //添加适配器
        mRecyclerView.setAdapter(mAdapter);

        //添加一个机器自带的分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter.notifyDataSetChanged(); //刷新数据

        mAdapter.setmOnItemClickListener(new UploadAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {

                //这里把当前点击项的信息传给病历编辑界面
                MedicalRecordEntity entity = mList.get(position);

                // Uploaded records open the editor by their guid (the server's record, read-only).
                // Local drafts open it by their autoId, put as the Long the editor reads.
                if (entity.getIsUploaded()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("guid", entity.getGuid());
                    Router.INSTANCE.start(getActivity(), "/talvira/medical/edit", map);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("autoId", entity.getAutoId());
                    Router.INSTANCE.start(getActivity(), "/talvira/medical/edit", map);
                }
            }
        });

        emptyLayout.setOnEmptyLayoutListener(new EmptyLayout.OnEmptyLayoutListener() {
            @Override
            public boolean onReloadClick(EmptyLayout layout) {
                // Uses the stored keyword, so a retry after a search keeps the filter.
                mPresenter.refreshHasTreatment(mKeyword);
                return true;
            }
        });
    }

    @Override
    public void setupEvent() {
    }

    @Override
    public void setupData() {
        // The first load happens here. After that, loads come only from the empty layout's reload
        // button and the home search.
        mPresenter.refreshHasTreatment(mKeyword);
    }

    /** 首页搜索：只显示姓名或诊断含有关键字的病历，空关键字显示全部 */
    public void search(String keyword) {
        // Stored first so later reloads from the empty layout use the same keyword.
        mKeyword = keyword;
        mPresenter.refreshHasTreatment(keyword);
    }

    @Override
    public UploadContract.IPresenter setupPresenter() {
        return new UploadPresenter(this);
    }


    @Override
    public void onRefreshTreatment(List<MedicalRecordEntity> list) {
        // The empty layout sees the list before the rows change; errors do not reach this method,
        // so a failed load leaves the current rows in place.
        emptyLayout.changeStatusWithList(list);
        // Clearing before addAll makes each load replace the rows, so a search narrows the list
        // rather than adding to it.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
