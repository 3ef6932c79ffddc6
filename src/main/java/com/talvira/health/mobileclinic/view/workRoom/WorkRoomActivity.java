/*
 * Shows the current user's work team: a header with the team name, intro and picture, two buttons
 * that open the outpatient scheduling and registration record screens, and a tab strip over a
 * pager. setupView wires the widgets and an empty pager adapter. setupData asks the presenter to
 * load the team, and the presenter calls back onLoadMyWorkTeam. That callback fills the header and
 * adds a members page and an institutions page. It depends on setupView having already created
 * mWorkRoomPagerAdapter.
 */
package com.talvira.health.mobileclinic.view.workRoom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.common.base.BaseActivity;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.WorkTeamModel;
import com.talvira.health.mobileclinic.view.workRoom.doctorPlace.DoctorPlaceFragment;
import com.talvira.health.mobileclinic.view.workRoom.member.MemberFragment;
import com.talvira.health.mobileclinic.view.workRoom.outpatientScheduling.OutpatientSchedulingActivity;
import com.talvira.health.mobileclinic.view.workRoom.registrationRecord.RegistrationRecordActivity;

public class WorkRoomActivity extends BaseActivity<WorkRoomContract.IPresenter>
        implements WorkRoomContract.IView {
    private TextView mWorkName;
    private TextView mFunction;
    private ImageView mImageView;
    private Button mPerformanceStatistics;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Created in setupView and given pages only by onLoadMyWorkTeam; both the pager and the tab
     * strip read from it.
     */
    private WorkRoomPagerAdapter mWorkRoomPagerAdapter;
    private Button mRegistrationRecord;
    private Button mOutpatientScheduling;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_workroom);
        setupToolbar(true);
        // Passing null leaves the activity with no title text.
        setTitle(null);
    }

    @Override
    public void setupView() {
        mOutpatientScheduling = (Button) findViewById(R.id.mc_outpatientScheduling_bt);
        mRegistrationRecord = (Button) findViewById(R.id.mc_registrationRecord_bt);
        mTabLayout = (TabLayout) findViewById(R.id.mc_workRoomActivity_tl);
        mViewPager = (ViewPager) findViewById(R.id.mc_workRoomActivity_vp);
        mWorkName = (TextView) findViewById(R.id.mc_workName_tv);
        mFunction = (TextView) findViewById(R.id.mc_function_tv);
        mImageView = (ImageView) findViewById(R.id.mc_work_iv);

        //初始化ViewPage数据
        mWorkRoomPagerAdapter = new WorkRoomPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mWorkRoomPagerAdapter);
        // Binding the tabs to the pager makes the tab list follow the adapter's pages, so pages
        // added later by onLoadMyWorkTeam get tabs without further wiring.
        mTabLayout.setupWithViewPager(mViewPager);

        mOutpatientScheduling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(WorkRoomActivity.this, OutpatientSchedulingActivity.class);
                startActivity(intent);
            }
        });

        mRegistrationRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(WorkRoomActivity.this, RegistrationRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {
        // Starts the network load; the result arrives asynchronously through onLoadMyWorkTeam, not
        // as a return value.
        mPresenter.loadMyWorkTeam();
    }

    @Override
    public WorkRoomContract.IPresenter setupPresenter() {
        return new WorkRoomPresenter(this);
    }


    @Override
    public void onLoadMyWorkTeam(WorkTeamModel workTeamModel) {
        mWorkName.setText(workTeamModel.getName());
        mFunction.setText(workTeamModel.getIntro());
        // Pages are appended in call order, so members come before institutions in the tabs.
        // notifyDataSetChanged is what makes the pager and tabs pick up the new pages.
        mWorkRoomPagerAdapter.add(MemberFragment.newInstance(workTeamModel.getTeamDoctorList()));
        mWorkRoomPagerAdapter.add(DoctorPlaceFragment.newInstance(workTeamModel.getInstitutionList()));
        mWorkRoomPagerAdapter.notifyDataSetChanged();
        // With no picture URL the image view keeps whatever the layout gave it.
        if (workTeamModel.getPicUrl() != null) {
            Glide.with(this)
                    .load(workTeamModel.getPicUrl())
                    .crossFade()
                    .into(mImageView);
        }
    }
}
