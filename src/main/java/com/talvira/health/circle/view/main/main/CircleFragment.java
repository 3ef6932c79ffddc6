/*
 * Shows the circle home page: a fixed three-entry shortcut grid, a horizontal list of the user's
 * disease groups and a vertical hot-share list, plus buttons that open other activities. setupView
 * creates the lists the adapters display. The presenter callbacks later clear and refill those
 * same list objects and then notify the adapters, so the adapters keep showing current data. Data
 * requests are issued from the pull-to-refresh listener, which fires both presenter calls.
 */
package com.talvira.health.circle.view.main.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.DiseaseGroupDetailModel;
import com.talvira.health.circle.model.GroupShareViewModel;
import com.talvira.health.circle.view.main.main.comment.CommentActivity;
import com.talvira.health.circle.view.main.main.doctorCircle.DoctorCircleActivity;
import com.talvira.health.circle.view.main.main.group.GroupAdapter;
import com.talvira.health.circle.view.main.main.medicalRecordSharing.MedicalRecordSharingActivity;
import com.talvira.health.circle.view.main.main.myShareCollection.MyShareCollectionActivity;
import com.talvira.health.circle.view.main.main.mySpecialDisease.MySpecialDiseaseActivity;
import com.talvira.health.circle.view.main.main.share.ShareMedicalRecordActivity;
import com.talvira.health.circle.view.main.main.share.ShareMedicalRecordAdapter;
import com.talvira.health.circle.view.main.main.specialDiseaseDetails.SpecialDiseaseDetailsActivity;
import com.renrevo.widget.pulllayout.OnPullListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter returned by setupPresenter is the mPresenter that the pull listener calls.
 */
public class CircleFragment extends BaseFragment<CircleContract.IPresenter> implements CircleContract.IView {
    private RecyclerView mHeadRecyclerView;
    private RecyclerView mGroupRecyclerView;
    private RecyclerView mHotRecyclerView;
    private CircleHeadAdapter mCircleHeadAdapter;
    /**
     * Shortcut entries. Their add order fixes the positions 0 to 2 that the click switch below
     * acts on.
     */
    private List<CircleModel> mList;
    private TextView mShareMedicalRecordTextView;
    private TextView mMySpecialDiseaseTextView;
    private ImageView mImageView;
    private GroupAdapter mGroupAdapter;
    private ShareMedicalRecordAdapter mHotAdapter;
    /**
     * Shared with GroupAdapter. The click handler indexes it with the adapter position, so it must
     * stay the same object the adapter was given.
     */
    private List<DiseaseGroupDetailModel> mDiseaseGroupDetailModelList;
    /**
     * Shared with the hot-share adapter and indexed by its click handler in the same way.
     */
    private List<GroupShareViewModel> mHotList;

    private RefreshLayout mRefreshLayout;

    @Override
    public int setupLayout() {
        return R.layout.cc_fragment_circle;
    }

    @Override
    public void setupView() {
        // Lookups go through getView(), so setupView needs the fragment's root view to exist
        // already.
        mHeadRecyclerView = (RecyclerView) getView().findViewById(R.id.head_recyclerView);
        mGroupRecyclerView = (RecyclerView) getView().findViewById(R.id.cc_group_recyclerView);
        mHotRecyclerView = (RecyclerView) getView().findViewById(R.id.cc_share_recyclerView);
        mShareMedicalRecordTextView = (TextView) getView().findViewById(R.id.tv_share);
        mMySpecialDiseaseTextView = (TextView) getView().findViewById(R.id.tv_my_special);
        mImageView = (ImageView) getView().findViewById(R.id.circle_imageView);
        mRefreshLayout = (RefreshLayout) getView().findViewById(R.id.cc_refreshLayout);
        // Reordering these three adds changes which action each tap runs.
        mList = new ArrayList<>();
        mList.add(new CircleModel(R.drawable.ic_more_statistic, "专病统计"));
        mList.add(new CircleModel(R.drawable.ic_more_share, "分享与收藏"));
        mList.add(new CircleModel(R.drawable.ic_more_comment, "回复/评论"));
        //设置列表
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity());
        mHeadRecyclerView.setLayoutManager(linearLayoutManager);
        // The three entries fill one row of the 3-column grid, and turning off vertical scroll
        // keeps that row from scrolling inside the page.
        linearLayoutManager.setScrollEnabled(false);
        mCircleHeadAdapter = new CircleHeadAdapter(getActivity(), mList);
        mHeadRecyclerView.setAdapter(mCircleHeadAdapter);
        mCircleHeadAdapter.notifyDataSetChanged();

        mCircleHeadAdapter.setOnItemClickListener(new CircleHeadAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                // Only positions 1 and 2 open another screen. Position 0 shows a toast, and any
                // other position is ignored.
                switch (position) {
                    case 0:
                        Toast.makeText(getActivity(), "专病统计", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), MyShareCollectionActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), CommentActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a page path and a title to DoctorCircleActivity.
                DoctorCircleActivity.start(getActivity(), "医生圈子/Circle.html", "医生圈子");
            }
        });
        //我的专病组列表
        mDiseaseGroupDetailModelList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        // The groups scroll sideways in a single row.
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGroupRecyclerView.setLayoutManager(linearLayoutManager1);
        mGroupAdapter = new GroupAdapter(getActivity(), mDiseaseGroupDetailModelList);
        mGroupRecyclerView.setAdapter(mGroupAdapter);
        mGroupAdapter.notifyDataSetChanged();

        mGroupAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                DiseaseGroupDetailModel model=mDiseaseGroupDetailModelList.get(position);
                // The id is turned into a String because it travels as a String extra under "ID".
                String groupId =""+model.getId();
                Intent intent = new Intent(getActivity(), SpecialDiseaseDetailsActivity.class);
                intent.putExtra("ID", groupId);
                // Name and disease name are joined with no separator. For example, "A" and "B"
                // become "AB".
                intent.putExtra("mDiseaseName", model.getName()+model.getDiseaseName());
                startActivity(intent);
            }
        });

        //分享病例
        mShareMedicalRecordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShareMedicalRecordActivity.class);
                // Sends an empty ID, unlike the group click, which sends the group's id.
                intent.putExtra("ID", "");
                startActivity(intent);
            }
        });

        mMySpecialDiseaseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MySpecialDiseaseActivity.class));
            }
        });
        //热门分享列表
        mHotList = new ArrayList<>();
        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHotAdapter = new ShareMedicalRecordAdapter(getActivity(), mHotList);
        mHotRecyclerView.setAdapter(mHotAdapter);
        mHotRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mHotAdapter.notifyDataSetChanged();
        mHotAdapter.setOnItemClickListener(new ShareMedicalRecordAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                Intent intent = new Intent(getActivity(), MedicalRecordSharingActivity.class);
                // Because i is a boxed Long, Java picks the Serializable overload of putExtra, so
                // the extra holds a Long object rather than a primitive long.
                Long i = mHotList.get(position).getId();
                intent.putExtra("mLongId", i);
                startActivity(intent);
            }
        });

        mRefreshLayout.setOnPullListener(new OnPullListener() {
            @Override
            public void onStartRefreshing() {
                // Both requests run independently. Only the group-list request ends the refresh
                // indicator, on its response or its failure.
                mPresenter.getCircleGroupData();

                mPresenter.getGroupHotShareList();
            }

            @Override
            public void onStartLoadMore() {

            }
        });

        // With load-more off, only pull-to-refresh starts requests, and onStartLoadMore is left
        // empty.
        mRefreshLayout.setLoadMoreEnable(false);
    }

    /**
     * A GridLayoutManager with three columns whose vertical scrolling can be switched off.
     */
    class CustomLinearLayoutManager extends GridLayoutManager {
        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context, 3);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            // Both must hold, so enabling scroll never makes the base layout scroll when it would
            // refuse.
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public CircleContract.IPresenter setupPresenter() {
        return new CirclePresemter(this);
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        // Also ends the pull spinner, so a failed request does not keep the page locked.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onGetCircleGroupData(List<DiseaseGroupDetailModel> list) {
        // The list is refilled in place rather than replaced, because the adapter holds this exact
        // object. An empty result empties the row.
        mDiseaseGroupDetailModelList.clear();
        mDiseaseGroupDetailModelList.addAll(list);
        mGroupAdapter.notifyDataSetChanged();
        // Ends the refresh. If the group request fails, dismissProgress ends it.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onGroupHotShareList(List<GroupShareViewModel> list) {
        // Refilled in place for the same reason. This callback does not end the refresh indicator.
        mHotList.clear();
        mHotList.addAll(list);
        mHotAdapter.notifyDataSetChanged();
        Log.i("info", "list:" + list.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the group row from the list already held, without a new request.
        mGroupAdapter.notifyDataSetChanged();
    }

}
