/*
 * Builds the home screen: a non-scrolling four-column grid of shortcut tiles, a working-group
 * header, a two-tab pager with a shared search box, and a draggable queue-call panel. setupView
 * finds the views and fills the tile list, setupEvent wires up the search, and setupData asks
 * MainPresenter for the user's info and the count of undone tasks. The presenter answers through
 * the MainContract.IView callbacks, which update the header name, insert the task tile with its
 * count, or fill and show the queue panel. Tile taps are routed by each tile's label text, so the
 * labels and the switch cases must match exactly.
 */
package com.talvira.health.mobileclinic.view.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvira.common.base.BaseFragment;
import com.talvira.common.router.Router;
import com.talvira.common.storage.UserStorage;
import com.talvira.health.circle.model.ConvertUtil;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.LineNumModel;
import com.talvira.common.entities.UserEntity;
import com.talvira.health.mobileclinic.view.electronicPrescription.ElectronicPrescriptionActivity;
import com.talvira.health.mobileclinic.view.main.unupload.UnuploadFragment;
import com.talvira.health.mobileclinic.view.main.uploaded.UploadFragment;
import com.talvira.health.mobileclinic.view.prescriptionList.PrescriptionListActivity;
import com.talvira.health.mobileclinic.view.recommendDoctor.RecommendDoctorActivity;
import com.talvira.health.mobileclinic.view.search.SearchEditText;
import com.talvira.health.mobileclinic.view.task.TaskActivity;
import com.talvira.health.mobileclinic.view.treatmentStandard.TreatmentStandardActivity;
import com.talvira.health.mobileclinic.view.workRoom.WorkRoomActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends BaseFragment<MainContract.IPresenter> implements MainContract.IView,
        View.OnTouchListener {
    private TextView workingGroup;
    private TextView workingName;
    private ViewPager mViewPager;
    //用于显示当前页面
    private TabLayout mTabLayout;
    private List<Fragment> fragmentList = new ArrayList<>();
    private HomePagerAdapter mHomePagerAdapter;
    private UnuploadFragment mFragmentNo = new UnuploadFragment();
    private UploadFragment mFragmentYes = new UploadFragment();

    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Set from the user's work team name in onGetMainData. A null value means there is no team
     * yet, so a header tap shows a toast instead of opening WorkRoomActivity.
     */
    private String mWorkingName;
    /**
     * Queue-call panel: its close icon hides it, onHasCallNum fills and shows it, and onTouch
     * drags it up and down.
     */
    private RelativeLayout mRelativeLayout2;
    private ImageView mCloseImageView;
    private TextView mNumTextView;
    private TextView mNameTextView;
    private TextView mSexTextView;
    private TextView mAgeTextView;
    private TextView mStartButton;
    private TextView mRemainNumTextView;
    private SearchEditText mSearchView;
    private RecyclerView mRecyclerView;
    /**
     * Tile data shared with mMainAdapter by reference; changes here appear in the grid after a
     * notify call.
     */
    private List<MainModel> mList;
    private MainAdapter mMainAdapter;
    private RelativeLayout mRelativeLayout;
    /**
     * Request code passed to the router only for the scan route.
     */
    private static final int REQUEST_CODE_SCAN_CODE=10;
    @Override
    public int setupLayout() {
        return R.layout.mc_fragment_main;
    }

    @Override
    public void setupView() {
        mSearchView = (SearchEditText) getView().findViewById(R.id.mc_mainFragment_search);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.mc_mainFragment_recyclerView);
        mRelativeLayout = (RelativeLayout) getView().findViewById(R.id.mc_mainFragment_relativeLayout);
        workingGroup = (TextView) getView().findViewById(R.id.mc_mainFragment_tv_workingGroup);
        workingName = (TextView) getView().findViewById(R.id.mc_mainFragment_tv_workingName);
        mViewPager = (ViewPager) getView().findViewById(R.id.mc_mainFragment_viewPager);
        mTabLayout = (TabLayout) getView().findViewById(R.id.mc_mainFragment_tabLayout);
        mRelativeLayout2=(RelativeLayout)getView().findViewById(R.id.mc_main_rl);
        mCloseImageView=(ImageView)getView().findViewById(R.id.mc_close_image_view);
        mNumTextView=(TextView)getView().findViewById(R.id.mc_num_text_view);
        mNameTextView=(TextView)getView().findViewById(R.id.mc_name_text_view);
        mSexTextView=(TextView)getView().findViewById(R.id.mc_sex_text_view);
        mAgeTextView=(TextView)getView().findViewById(R.id.mc_age_text_view);
        mStartButton=(TextView) getView().findViewById(R.id.mc_start_button);
        mRemainNumTextView=(TextView) getView().findViewById(R.id.mc_remain_num_text_view);
        // Replaces the panel's layout params with RelativeLayout params at top margin 0. onTouch
        // casts to this type and moves the panel by changing topMargin.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin=0;
        mRelativeLayout2.setLayoutParams(layoutParams);
        mRelativeLayout2.setOnTouchListener(this);
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRelativeLayout2.setVisibility(View.GONE);
            }
        });
        mSearchView.setHint("姓名或诊断或就诊卡号");

        // Seven fixed tiles, each with count 0 so no badge shows; onGetUndoneTaskCount inserts the
        // task tile later.
        mList=new ArrayList<>();
        mList.add(new MainModel(R.drawable.ic_home_sys,"扫一扫",0));
        mList.add(new MainModel(R.drawable.ic_home_xjbl,"新建病历",0));
        mList.add(new MainModel(R.drawable.ic_home_blgl,"病历管理",0));
        mList.add(new MainModel(R.drawable.ic_home_zztj,"转诊推荐",0));
        mList.add(new MainModel(R.drawable.ic_home_zlgf,"诊疗规范",0));
        mList.add(new MainModel(R.drawable.ic_home_dzcf,"电子处方",0));
        mList.add(new MainModel(R.drawable.ic_home_cfgl,"处方管理",0));

        // Four columns with scrolling turned off, so the tiles sit in rows of four and the grid
        // never scrolls by itself.
        CustomLinearLayoutManager  linearLayoutManager=new CustomLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setScrollEnabled(false);
        mHomePagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        mMainAdapter=new MainAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mMainAdapter);
        mMainAdapter.notifyDataSetChanged();

        // Set before the first bind, because MainAdapter attaches row click handlers only when a
        // listener exists at bind time.
        mMainAdapter.setOnItemClickListener(new MainAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View viewmint, int position) {
                MainModel mainModel= mList.get(position);
                // Dispatches on the tile's label. Each case string must equal the label in mList
                // character for character, including the padded task label.
                switch (mainModel.getmTextView()) {
                    case "扫一扫":
                        // Opens the scanner through the router with REQUEST_CODE_SCAN_CODE, the
                        // only route here that passes a request code.
                        Router.INSTANCE.start(getActivity(),
                                "/talvira/qrcode",REQUEST_CODE_SCAN_CODE);
                        break;
                    case "新建病历":
                        Router.INSTANCE.start(getActivity(),
                                "/talvira/medical/edit");
                        break;
                    case "病历管理":
                        Router.INSTANCE.start(getActivity(),
                                "/talvira/medical/manage");
                        break;
                    case "转诊推荐":
                        startActivity(new Intent(getActivity(), RecommendDoctorActivity.class));
                        break;
                    case "叫号":
                        mPresenter.checkHasCallNum(true);
                        break;
                    case "诊疗规范":
                        startActivity(new Intent(getActivity(), TreatmentStandardActivity.class));
                        break;
                    case "    任务    ":
                        startActivity(new Intent(getActivity(), TaskActivity.class));
                        break;
                    case "电子处方":
                        // Opens a new prescription only when Jurisdiction finds both a prescribing
                        // right and a signature file; otherwise that method has already shown a
                        // dialog.
                        if (Jurisdiction()) {
                            Intent intent = new Intent(getActivity(), ElectronicPrescriptionActivity.class);
                            intent.putExtra("prescriptionId", 0);
                            intent.putExtra("type", "1");
                            intent.putExtra("page", "1");
                            startActivity(intent);
                        }
                    break;
                        case  "处方管理":
                            Intent intent=new Intent(getActivity(), PrescriptionListActivity.class);
                            startActivity(intent);
                            break;
                }
            }
        });

        // Header tap: doctor authentication is checked first, then team membership through
        // mWorkingName, and each failure shows its own toast.
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserStorage.defaultUser().isAuthentication()) {
                    if (mWorkingName != null) {
                        startActivity(new Intent(getActivity(), WorkRoomActivity.class));
                    } else {
                        Toast.makeText(getActivity(), "请先加入工作室", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请先进行医生认证", Toast.LENGTH_SHORT).show();
                }
            }
        });


        initFragment();
    }

    /**
     * Attaches mHomePagerAdapter to the pager and links the tabs to it. Tab titles and pages both
     * come from that adapter, the same one setupEvent searches through.
     */
    private void initFragment() {
        fragmentList.add(new UnuploadFragment());
        fragmentList.add(new UploadFragment());

        mFragmentPagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        mViewPager.setAdapter(mHomePagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mFragmentPagerAdapter.notifyDataSetChanged();
        FragmentManager fm = getFragmentManager();

        fm.beginTransaction();
        // All page-change callbacks are empty, so switching tabs runs no extra work here.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void setupEvent() {
        // Each submitted keyword goes to both tab fragments. The casts require mHomePagerAdapter
        // to hold an UnuploadFragment at index 0 and an UploadFragment at index 1, or a
        // ClassCastException is thrown.
        mSearchView.setOnSearchActionListener(new SearchEditText.OnSearchActionListener() {
            @Override
            public void onSearchAction(String keyword) {
                // Both tabs match the keyword against names (and 已上传 against diagnoses too).
                // No model here holds a 就诊卡号, so a card number finds nothing.
                ((UnuploadFragment) mHomePagerAdapter.getItem(0)).search(keyword);
                ((UploadFragment) mHomePagerAdapter.getItem(1)).search(keyword);
            }

            // Typing alone does nothing; the search runs only on the search action.
            @Override
            public void onSearchTextChanged(String keyword) {

            }
        });

    }

    @Override
    public void setupData() {
        // Both requests start together, and their answers arrive through onGetMainData and
        // onGetUndoneTaskCount in whichever order the network returns them.
        mPresenter.getMainData();
        mPresenter.getUndoneTaskCount();
    }

    @Override
    public MainContract.IPresenter setupPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onGetMainData(UserEntity userEntity) {
        // Stored before the null check so the header tap can tell whether the user belongs to a
        // team.
        mWorkingName=userEntity.getWorkTeamName();
        if (userEntity.getWorkTeamName() == null) {
            workingName.setText("加入工作室");
        } else {
            workingName.setText(userEntity.getWorkTeamName());
        }
    }

    @Override
    public void onHasCallNum(final LineNumModel lineNumModel) {
        // Shows the panel again even if the user closed it earlier, then fills it from the model.
        // For example, num 12 and remainNum 3 display as "12" and "还有3人".
        mRelativeLayout2.setVisibility(View.VISIBLE);
        mNumTextView.setText(""+lineNumModel.getNum());
        mNameTextView.setText(lineNumModel.getPatientName());
        mSexTextView.setText(ConvertUtil.toSexName(Integer.valueOf(lineNumModel.getPatientSex())));
        mAgeTextView.setText(lineNumModel.getPatientAge()+"岁");
        mRemainNumTextView.setText("还有"+lineNumModel.getRemainNum()+"人");
        // The start listener is replaced on each call, so it always opens the record editor for
        // the latest patient shown.
        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Age and sex are turned into strings by concatenation before they go into the
                // route's parameter map.
                HashMap<String,Object> map=new HashMap<String,Object>();
                map.put("patientAge",""+lineNumModel.getPatientAge());
                map.put("patientName",lineNumModel.getPatientName());
                map.put("patientLoginName",lineNumModel.getPatientLoginName());
                map.put("patientSex",""+lineNumModel.getPatientSex());
                Router.INSTANCE.start(getActivity(),
                        "/talvira/medical/edit",map);
            }
        });
    }

    @Override
    public void onGetUndoneTaskCount(int count) {
        // Inserts the task tile at index 5, between 诊疗规范 and 电子处方, giving eight tiles in two rows
        // of four; a count above 0 shows its badge. This needs mList to hold at least five
        // entries, which setupView fills with seven; otherwise add throws
        // IndexOutOfBoundsException.
        mList.add(5,new MainModel(R.drawable.ic_home_rw, "    任务    ", count));
        // A full refresh rebinds every row, so the click handlers capture the shifted positions of
        // 电子处方 and 处方管理.
        mMainAdapter.notifyDataSetChanged();
    }
    /**
     * Grid manager with four spans whose vertical scrolling can be switched off.
     */
    class CustomLinearLayoutManager extends GridLayoutManager {

        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context, 4);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        /**
         * Vertical scrolling is allowed only when the flag is on and the grid layout itself
         * permits it; setupView turns the flag off.
         */
        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return isScrollEnabled && super.canScrollVertically();
        }
    }
    /**
     * Distance between the finger's raw y and the panel's top margin at ACTION_DOWN, kept so that
     * moves preserve the point where the panel was grabbed.
     */
    private int yDelta;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates are relative to the screen, so they stay steady while the panel moves;
        // view-relative y would shift with each margin change.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();

        Log.i("info","onTouch: x= "+x+"y="+y);
        // Masking removes the pointer index, so multi-touch actions match the POINTER cases,
        // which, like ACTION_UP, do nothing.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                RelativeLayout.LayoutParams mParams2 = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                // For example, touching at raw y 500 while topMargin is 100 stores 400.
                yDelta = y - mParams2.topMargin;
                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                break;
            case MotionEvent.ACTION_POINTER_UP:

                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                // Continuing that example, a move to raw y 650 gives 650 - 400 = 250 as the new
                // top margin, so the panel follows the finger.
                int yDistance = y - yDelta;

                layoutParams.topMargin=yDistance;
                // The margin is kept between 1 and 1009 pixels. Values strictly inside (0, 1010)
                // apply as they are, values of 0 or below become 1, and values of 1010 or above
                // become 1009.
                if(yDistance>0&&yDistance<1010){
                    view.setLayoutParams(layoutParams);
                }else if(yDistance<=0&&yDistance<1010){
                    layoutParams.topMargin=1;
                    view.setLayoutParams(layoutParams);
                }else if(yDistance>0&&yDistance>=1010){
                    layoutParams.topMargin=1009;
                    view.setLayoutParams(layoutParams);
                }
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the following move events
        // coming to this listener and consumes them.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



    // 查看是否授权
    public boolean Jurisdiction() {
        // Returns true only when the stored user has both a non-empty prescribe value and a
        // non-empty sign file. The prescribe check runs first, so a user lacking both sees only
        // the prescribing dialog. Each dialog is shown without waiting, and the method returns
        // false right away.
        boolean isOpen = false;
        if(TextUtils.isEmpty(UserStorage.defaultUser().getPrescribe())){
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("未开通网上处方权")
                    .setMessage("请联系您的推荐人或者客服在平台进行电子处方权认证。")
                    .setPositiveButton("知道了",null)
                    .create();
            dialog.show();
        }else if(TextUtils.isEmpty(UserStorage.defaultUser().getSignFile())){
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("未设置电子签名")
                    .setMessage("您的电子签名会生成在电子处方单，患者可凭借电子处方单在药店购买处方药。")
                    .setPositiveButton("暂不设置",null)
                    .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Routes to the signature setup page with no parameters; nothing here
                            // reopens the prescription afterwards, so the tile must be tapped
                            // again.
                            Router.INSTANCE.start(getActivity(),
                                    "/talvira/signatur",null);
                        }
                    }).create();
            dialog.show();
        } else {
            isOpen = true;
        }
        return isOpen;
    }

}
