/*
 * Shows the members of one group in an ExpandableListView, under letter headers A to Z plus a
 * trailing # header, above a header row with one doctor's details. setupView wires the search box,
 * the letter sidebar and the header row, and reads GroupId and Name from the launching intent;
 * setupData sends both to the presenter. onLoadSpecialDiseaseMembers orders members by the first
 * character of CharacterParser.getSelling for each real name, fills four parallel lists and builds
 * one GroupBean per letter present. A search clears that shared state and the per-letter flags
 * before asking the presenter again.
 */
package com.talvira.health.circle.view.main.main.specialDiseaseMember;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.storage.CommonStorage;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.DiseaseGroupUserEntity;
import com.talvira.common.entities.UserEntity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talvira.health.circle.view.main.main.doctorHomepage.DoctorHomepageActivity;
import com.talvira.health.mobileclinic.view.search.CharacterParser;
import com.talvira.health.mobileclinic.view.search.QuickIndexView;
import com.talvira.health.circle.view.main.main.search.SearchEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 组成员界面
 */
public class SpecialDiseaseMemberActivity extends BaseActivity<SpecialDiseaseMemberContract.IPresenter> implements SpecialDiseaseMemberContract.IView {

    /**
     * Its groups cannot be collapsed by tapping, because the group click listener set in setupView
     * consumes every group click.
     */
    private ExpandableListView mExpandableListView;
    /**
     * Letter sidebar; choosing a letter scrolls the list to the first group whose header starts
     * with that letter.
     */
    private QuickIndexView mQuickIndexView;
    private SearchEditText mSearchEditText;
    /**
     * Constructed over mGroupBeanList in setupView; after that list is refilled,
     * onLoadSpecialDiseaseMembers calls notifyDataSetChanged on this adapter.
     */
    private SpecialDiseaseMemberAdapter mSpecialDiseaseMemberAdapter;
    /**
     * Group headers in display order: A to Z for the letters present, then # if any member's key
     * fell outside A to Z. It is assigned once and is only cleared and refilled in place, so the
     * reference given to the adapter constructor stays the one being filled.
     */
    private List<GroupBean> mGroupBeanList;
    /**
     * mStringList, mHospitalList, mHeadList and mLoginNameList are parallel: index i in each holds
     * the real name, hospital name, doctor picture and login name of mSortList entry i. This
     * alignment holds only while all five lists are emptied together, as onSearchAction does,
     * because onLoadSpecialDiseaseMembers appends to them and then reads them back by index.
     */
    private List<String> mStringList;
    private List<String> mHospitalList;
    private List<String> mHeadList;
    private List<String> mLoginNameList;
    /**
     * Members in display order, appended from the sorted list built in
     * onLoadSpecialDiseaseMembers; the four parallel lists above follow its positions.
     */
    private List<DiseaseGroupUserEntity> mSortList;
    /**
     * Read from the GroupId extra in setupView and passed to loadSpecialDiseaseMembers in
     * setupData.
     */
    private String mGroupId;
    /**
     * Read from the Name extra and passed to the presenter's information request, whose result
     * fills the header row.
     */
    private String mName;
    private TextView mNameTextView;
    private TextView mTitleTextView;
    private TextView mHospitalTextView;
    private TextView mGoodTextView;
    private CircleImageView mCircleImageView;
    private RelativeLayout mRelativeLayout;
    /**
     * Login name from the last onLoadDoctorInfo call; it is null until then, so a tap on the
     * header row before that call sends a null Name extra.
     */
    private String mLoginName;

    /**
     * Per-letter flags: 0 until that letter's GroupBean has been added to mGroupBeanList, then 1.
     * They are fields, not locals, so onSearchAction must zero them before a new build; otherwise
     * letters seen in an earlier build would get no header the next time.
     */
    int groupAAdded = 0;//组别A只加一次
    int groupBAdded = 0;//组别B只加一次
    int groupCAdded = 0;//组别C只加一次
    int groupDAdded = 0;//组别D只加一次
    int groupEAdded = 0;//组别E只加一次
    int groupFAdded = 0;//组别F只加一次
    int groupGAdded = 0;//组别G只加一次
    int groupHAdded = 0;//组别H只加一次
    int groupIAdded = 0;//组别I只加一次
    int groupJAdded = 0;//组别J只加一次
    int groupKAdded = 0;//组别K只加一次
    int groupLAdded = 0;//组别L只加一次
    int groupMAdded = 0;//组别M只加一次
    int groupNAdded = 0;//组别N只加一次
    int groupOAdded = 0;//组别O只加一次
    int groupPAdded = 0;//组别P只加一次
    int groupQAdded = 0;//组别Q只加一次
    int groupRAdded = 0;//组别R只加一次
    int groupSAdded = 0;//组别S只加一次
    int groupTAdded = 0;//组别T只加一次
    int groupUAdded = 0;//组别U只加一次
    int groupVAdded = 0;//组别V只加一次
    int groupWAdded = 0;//组别W只加一次
    int groupXAdded = 0;//组别X只加一次
    int groupYAdded = 0;//组别Y只加一次
    int groupZAdded = 0;//组别Z只加一次

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView looks up all of its views by id, so they must exist in this layout.
        setContentView(R.layout.cc_activity_special_disease_member);
        setupToolbar(true);
        setTitle("组成员");
    }

    @Override
    public void setupView() {
        // The header row views found here are written only by onLoadDoctorInfo.
        mSearchEditText = (SearchEditText) findViewById(R.id.cc_SearchEditText);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.cc_GroupLeader_rl);
        mCircleImageView = (CircleImageView) findViewById(R.id.cc_circleImageView);
        mNameTextView = (TextView) findViewById(R.id.cc_name_tv);
        mTitleTextView = (TextView) findViewById(R.id.cc_title_tv);
        mHospitalTextView = (TextView) findViewById(R.id.cc_hospital_tv);
        mGoodTextView = (TextView) findViewById(R.id.cc_good_tv);

        mQuickIndexView = (QuickIndexView) findViewById(R.id.cc_quickIndexView);

        // Typing alone does nothing; only a submitted search clears the list and asks the
        // presenter again.
        mSearchEditText.setOnSearchActionListener(new SearchEditText.OnSearchActionListener() {
            @Override
            public void onSearchTextChanged(String s) {
            }

            @Override
            public void onSearchAction(String key) {
                // Zero every per-letter flag so the next onLoadSpecialDiseaseMembers adds headers
                // afresh.
                groupAAdded = 0;
                groupBAdded = 0;
                groupCAdded = 0;
                groupDAdded = 0;
                groupEAdded = 0;
                groupFAdded = 0;
                groupGAdded = 0;
                groupHAdded = 0;
                groupIAdded = 0;
                groupJAdded = 0;
                groupKAdded = 0;
                groupLAdded = 0;
                groupMAdded = 0;
                groupNAdded = 0;
                groupOAdded = 0;
                groupPAdded = 0;
                groupQAdded = 0;
                groupRAdded = 0;
                groupSAdded = 0;
                groupTAdded = 0;
                groupUAdded = 0;
                groupVAdded = 0;
                groupWAdded = 0;
                groupXAdded = 0;
                groupYAdded = 0;
                groupZAdded = 0;


                // Clear the shared lists in place before the new result arrives: mGroupBeanList so
                // old headers vanish, and mSortList with the four parallel lists so appended
                // entries line up from index 0 again. These lists are created further down in
                // setupView, and the listener reads them only when a search fires, by which time
                // they exist.
                mGroupBeanList.clear();
                mStringList.clear();
                mHospitalList.clear();
                mHeadList.clear();
                mLoginNameList.clear();
                mSortList.clear();
                // Requests members by search key instead of by mGroupId;
                // onLoadSpecialDiseaseMembers is the view method that rebuilds the groups from a
                // member list.
                mPresenter.searchSpecialDiseaseMembers(key);
            }
        });

        // The launching intent must carry extras, since the bundle is used directly; GroupId
        // selects the members and Name the doctor shown in the header row.
        Bundle bundle = getIntent().getExtras();
        mGroupId = bundle.getString("GroupId");
        mName = bundle.getString("Name");
        mGroupBeanList = new ArrayList<>();
        mExpandableListView = (ExpandableListView) findViewById(R.id.cc_ExpandableListView);
        // The adapter is handed the same list object that onSearchAction clears and
        // onLoadSpecialDiseaseMembers refills.
        mSpecialDiseaseMemberAdapter = new SpecialDiseaseMemberAdapter(mGroupBeanList, this);
        mExpandableListView.setAdapter(mSpecialDiseaseMemberAdapter);
        // Removes the default expand/collapse arrow; groups are opened by the expandGroup loop in
        // onLoadSpecialDiseaseMembers instead.
        mExpandableListView.setGroupIndicator(null);

        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true marks the click as handled, so ExpandableListView skips its
                // default expand/collapse and the letter sections stay open.
                return true;
            }
        });

        mStringList = new ArrayList<>();
        mHospitalList = new ArrayList<>();
        mHeadList = new ArrayList<>();
        mLoginNameList = new ArrayList<>();
        mSortList = new ArrayList<>();

        // Tapping the header row opens the doctor homepage, passing the login name saved by
        // onLoadDoctorInfo as the Name extra.
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpecialDiseaseMemberActivity.this, DoctorHomepageActivity.class);
                intent.putExtra("Name", mLoginName);
                startActivity(intent);
            }
        });

        mQuickIndexView.setOnIndexChangedListener(new QuickIndexView.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String letter) {
                // Linear scan for the first group whose header's first character equals the chosen
                // letter; each letter and # is added once per build, so at most one group matches.
                // Example: with groups A, C, #, letter C selects group 1, while letter B matches
                // nothing and the list does not move.
                for (int i = 0; i < mGroupBeanList.size(); i++) {
                    String c = mGroupBeanList.get(i).getGroupName().substring(0, 1);
                    if (letter.equals(c)) {
                        mExpandableListView.setSelectedGroup(i);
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
        // Two separate requests go to the presenter: members for mGroupId and doctor details for
        // mName. The view methods that take a member list and a UserEntity are
        // onLoadSpecialDiseaseMembers and onLoadDoctorInfo; nothing here orders one before the
        // other.
        mPresenter.loadSpecialDiseaseMembers(mGroupId);

        mPresenter.information(mName);
    }

    @Override
    public SpecialDiseaseMemberContract.IPresenter setupPresenter() {
        // The presenter is built with this activity as its view.
        return new SpecialDiseaseMemberPresenter(this);
    }

    @Override
    public void onLoadSpecialDiseaseMembers(List<DiseaseGroupUserEntity> userEntities) {
        // MemberList is the input with each entity's sort key set; SortMemberList is the same
        // entities regrouped by key.
        List<DiseaseGroupUserEntity> MemberList = new ArrayList<>();
        List<DiseaseGroupUserEntity> SortMemberList = new ArrayList<>();
        for (DiseaseGroupUserEntity memberEntity : userEntities) {
            // The key is the first character of the getSelling string for the real name,
            // upper-cased, and substring(0, 1) needs that string to have at least one character. A
            // key in A to Z is kept; anything else becomes #. Example: a string starting with z
            // gives Z, one starting with 3 gives #.
            String sortString = CharacterParser.getInstance().getSelling(memberEntity.getRealName());
            String sort = sortString.substring(0, 1).toUpperCase();
            if (sort.matches("[A-Z]")) {
                // setSort changes the entity object that was passed in, so the caller's objects
                // carry the key afterwards.
                memberEntity.setSort(sort.toUpperCase());
            } else {
                memberEntity.setSort("#");
            }

            // MemberList gets exactly one entry per input, so it has userEntities.size() entries
            // and the loops below can index it up to that bound.
            MemberList.add(memberEntity);

        }
        // One pass per letter over the whole input: 27 passes of userEntities.size() each. Within a letter,
        // members keep their original order. Example: sorts B, A, #, A in that order come out as A
        // (2nd), A (4th), B (1st), # (3rd).
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("A")) {
                SortMemberList.add(MemberList.get(i));
            }
        }

        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("B")) {
                SortMemberList.add(MemberList.get(i));
            }
        }

        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("C")) {
                SortMemberList.add(MemberList.get(i));
            }
        }

        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("D")) {
                SortMemberList.add(MemberList.get(i));
            }
        }

        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("E")) {
                SortMemberList.add(MemberList.get(i));
            }
        }

        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("F")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("G")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("H")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("I")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("J")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("K")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("L")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("M")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("N")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("O")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("P")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("Q")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("R")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("S")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("T")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("U")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("V")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("W")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("X")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("Y")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("Z")) {
                SortMemberList.add(MemberList.get(i));
            }
        }
        // # members come last, which matches the # header being the last one built below.
        for (int i = 0; i < userEntities.size(); i++) {
            if (MemberList.get(i).getSort().equals("#")) {
                SortMemberList.add(MemberList.get(i));
            }
        }

        // Appends instead of replacing; mSortList is empty here on the first load and after
        // onSearchAction clears it, so it then matches SortMemberList entry for entry.
        mSortList.addAll(SortMemberList);

        // One child list per header, local to this call; each is passed to its GroupBean when its
        // letter is first seen and then filled with that letter's members.
        List<ChildBean> ListA = new ArrayList<>();
        List<ChildBean> ListB = new ArrayList<>();
        List<ChildBean> ListC = new ArrayList<>();
        List<ChildBean> ListD = new ArrayList<>();
        List<ChildBean> ListE = new ArrayList<>();
        List<ChildBean> ListF = new ArrayList<>();
        List<ChildBean> ListG = new ArrayList<>();
        List<ChildBean> ListH = new ArrayList<>();
        List<ChildBean> ListI = new ArrayList<>();
        List<ChildBean> ListJ = new ArrayList<>();
        List<ChildBean> ListK = new ArrayList<>();
        List<ChildBean> ListL = new ArrayList<>();
        List<ChildBean> ListM = new ArrayList<>();
        List<ChildBean> ListN = new ArrayList<>();
        List<ChildBean> ListO = new ArrayList<>();
        List<ChildBean> ListP = new ArrayList<>();
        List<ChildBean> ListQ = new ArrayList<>();
        List<ChildBean> ListR = new ArrayList<>();
        List<ChildBean> ListS = new ArrayList<>();
        List<ChildBean> ListT = new ArrayList<>();
        List<ChildBean> ListU = new ArrayList<>();
        List<ChildBean> ListV = new ArrayList<>();
        List<ChildBean> ListW = new ArrayList<>();
        List<ChildBean> ListX = new ArrayList<>();
        List<ChildBean> ListY = new ArrayList<>();
        List<ChildBean> ListZ = new ArrayList<>();
        List<ChildBean> ListOther = new ArrayList<>();

        // Walks members in sorted order, so letters are first seen in A to Z order and # last, and
        // the headers are added in that same order.
        for (int i = 0; i < mSortList.size(); i++) {//每一个姓名
            // The four parallel lists each grow by one entry per member, so index i read back
            // below matches mSortList index i as long as they started empty together.
            mStringList.add(mSortList.get(i).getRealName());
            mHospitalList.add(mSortList.get(i).getHospitalName());
            mHeadList.add(mSortList.get(i).getDoctorPic());
            mLoginNameList.add(mSortList.get(i).getLoginName());

            // The letter is recomputed the same way as the sort key; both upper-case the first
            // character, so a key in A to Z yields the same case here and any # key falls to the
            // default branch.
            String sortString = CharacterParser.getInstance().getSelling(mSortList.get(i).getRealName());
            String tv = sortString.substring(0, 1).toUpperCase();


            // Any non-letter goes to the "#" group, which is built last as "#" members sort last.
            switch (tv) {
                // Every letter case follows one pattern and only the letter, flag and child list
                // differ. Example: members keyed A, A, B add the A header with two children, then
                // the B header with one.
                case "A":
                    // The first A member in this build adds the A header wrapping ListA; later A
                    // members only add children.
                    if (groupAAdded == 0) {
                        GroupBean gbA = new GroupBean("A", ListA);
                        mGroupBeanList.add(gbA);
                        groupAAdded++;
                    }
                    // The child comes from the parallel lists at index i, with null as the second
                    // argument for every member.
                    ChildBean cbA = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListA.add(cbA);
                    break;

                case "B":
                    if (groupBAdded == 0) {
                        GroupBean gbB = new GroupBean("B", ListB);
                        mGroupBeanList.add(gbB);
                        groupBAdded++;
                    }
                    ChildBean cbB = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListB.add(cbB);
                    break;

                case "C":
                    if (groupCAdded == 0) {
                        GroupBean gbC = new GroupBean("C", ListC);
                        mGroupBeanList.add(gbC);
                        groupCAdded++;
                    }
                    ChildBean cbC = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListC.add(cbC);
                    break;

                case "D":
                    if (groupDAdded == 0) {
                        GroupBean gbD = new GroupBean("D", ListD);
                        mGroupBeanList.add(gbD);
                        groupDAdded++;
                    }
                    ChildBean cbd = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListD.add(cbd);
                    break;

                case "E":
                    if (groupEAdded == 0) {
                        GroupBean gbE = new GroupBean("E", ListE);
                        mGroupBeanList.add(gbE);
                        groupEAdded++;
                    }
                    ChildBean cbE = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListE.add(cbE);
                    break;

                case "F":
                    if (groupFAdded == 0) {
                        GroupBean gbF = new GroupBean("F", ListF);
                        mGroupBeanList.add(gbF);
                        groupFAdded++;
                    }
                    ChildBean cbF = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListF.add(cbF);
                    break;
                case "G":
                    if (groupGAdded == 0) {
                        GroupBean gbG = new GroupBean("G", ListG);
                        mGroupBeanList.add(gbG);
                        groupGAdded++;
                    }
                    ChildBean cbG = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListG.add(cbG);
                    break;
                case "H":
                    if (groupHAdded == 0) {
                        GroupBean gbH = new GroupBean("H", ListH);
                        mGroupBeanList.add(gbH);
                        groupHAdded++;
                    }
                    ChildBean cbH = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListH.add(cbH);
                    break;

                case "I":
                    if (groupIAdded == 0) {
                        GroupBean gbI = new GroupBean("I", ListI);
                        mGroupBeanList.add(gbI);
                        groupIAdded++;
                    }
                    ChildBean cbI = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListI.add(cbI);
                    break;
                case "J":
                    if (groupJAdded == 0) {
                        GroupBean gbJ = new GroupBean("J", ListJ);
                        mGroupBeanList.add(gbJ);
                        groupJAdded++;
                    }
                    ChildBean cbJ = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListJ.add(cbJ);
                    break;
                case "K":
                    if (groupKAdded == 0) {
                        GroupBean gbK = new GroupBean("K", ListK);
                        mGroupBeanList.add(gbK);
                        groupKAdded++;
                    }
                    ChildBean cbK = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListK.add(cbK);
                    break;
                case "L":
                    if (groupLAdded == 0) {
                        GroupBean gbL = new GroupBean("L", ListL);
                        mGroupBeanList.add(gbL);
                        groupLAdded++;
                    }
                    ChildBean cb1 = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListL.add(cb1);
                    break;
                case "M":
                    if (groupMAdded == 0) {
                        GroupBean gbM = new GroupBean("M", ListM);
                        mGroupBeanList.add(gbM);
                        groupMAdded++;
                    }
                    ChildBean cbM = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListM.add(cbM);
                    break;
                case "N":
                    if (groupNAdded == 0) {
                        GroupBean gbN = new GroupBean("N", ListN);
                        mGroupBeanList.add(gbN);
                        groupNAdded++;
                    }
                    ChildBean cbN = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListN.add(cbN);
                    break;
                case "O":
                    if (groupOAdded == 0) {
                        GroupBean gbO = new GroupBean("O", ListO);
                        mGroupBeanList.add(gbO);
                        groupOAdded++;
                    }
                    ChildBean cbO = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListO.add(cbO);
                    break;
                case "P":
                    if (groupPAdded == 0) {
                        GroupBean gbP = new GroupBean("P", ListP);
                        mGroupBeanList.add(gbP);
                        groupPAdded++;
                    }
                    ChildBean cbP = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListP.add(cbP);
                    break;
                case "Q":
                    if (groupQAdded == 0) {
                        GroupBean gbQ = new GroupBean("Q", ListQ);
                        mGroupBeanList.add(gbQ);
                        groupQAdded++;
                    }
                    ChildBean cbQ = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListQ.add(cbQ);
                    break;
                case "R":
                    if (groupRAdded == 0) {
                        GroupBean gbR = new GroupBean("R", ListR);
                        mGroupBeanList.add(gbR);
                        groupRAdded++;
                    }
                    ChildBean cbR = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListR.add(cbR);
                    break;
                case "S":
                    if (groupSAdded == 0) {
                        GroupBean gbS = new GroupBean("S", ListS);
                        mGroupBeanList.add(gbS);
                        groupSAdded++;
                    }
                    ChildBean cbS = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListS.add(cbS);
                    break;
                case "T":
                    if (groupTAdded == 0) {
                        GroupBean gbT = new GroupBean("T", ListT);
                        mGroupBeanList.add(gbT);
                        groupTAdded++;
                    }
                    ChildBean cbt = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListT.add(cbt);
                    break;
                case "U":
                    if (groupUAdded == 0) {
                        GroupBean gbU = new GroupBean("U", ListU);
                        mGroupBeanList.add(gbU);
                        groupUAdded++;
                    }
                    ChildBean cbU = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListU.add(cbU);
                    break;
                case "V":
                    if (groupVAdded == 0) {
                        GroupBean gbV = new GroupBean("V", ListV);
                        mGroupBeanList.add(gbV);
                        groupVAdded++;
                    }
                    ChildBean cbV = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListV.add(cbV);
                    break;
                case "W":
                    if (groupWAdded == 0) {
                        GroupBean gbW = new GroupBean("W", ListW);
                        mGroupBeanList.add(gbW);
                        groupWAdded++;
                    }
                    ChildBean cbW = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListW.add(cbW);
                    break;
                case "X":
                    if (groupXAdded == 0) {
                        GroupBean gbX = new GroupBean("X", ListX);
                        mGroupBeanList.add(gbX);
                        groupXAdded++;
                    }
                    ChildBean cbX = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListX.add(cbX);
                    break;
                case "Y":
                    if (groupYAdded == 0) {
                        GroupBean gbY = new GroupBean("Y", ListY);
                        mGroupBeanList.add(gbY);
                        groupYAdded++;
                    }
                    ChildBean cbY = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListY.add(cbY);
                    break;
                case "Z":
                    if (groupZAdded == 0) {
                        GroupBean gbZ = new GroupBean("Z", ListZ);
                        mGroupBeanList.add(gbZ);
                        groupZAdded++;
                    }
                    ChildBean cbZ = new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i));
                    ListZ.add(cbZ);
                    break;
                default:
                    // The # group checks whether the local ListOther is empty instead of using a
                    // flag field: it is empty only before the first # member of this call, so one
                    // # header is added, and being local it needs no reset on search.
                    if (ListOther.isEmpty()) {
                        mGroupBeanList.add(new GroupBean("#", ListOther));
                    }
                    ListOther.add(new ChildBean(mStringList.get(i), null, mHospitalList.get(i), mHeadList.get(i), mLoginNameList.get(i)));
                    break;
            }

        }
        // Expands every group once the headers are built; since group clicks are consumed, they
        // stay expanded.
        for (int n = 0; n < mSpecialDiseaseMemberAdapter.getGroupCount(); n++) {
            mExpandableListView.expandGroup(n);
        }

        // Tells the adapter its backing list changed so the ExpandableListView redraws with the
        // new groups and children.
        mSpecialDiseaseMemberAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadDoctorInfo(UserEntity userEntity) {
        // Fills the header row from the doctor details received here.
        mNameTextView.setText(userEntity.getRealName());
        // The post value is turned into an Integer and mapped to display text by
        // CommonStorage.getDoctorPost; the same text is appended again to the hospital line below.
        mTitleTextView.setText(CommonStorage.getDoctorPost(Integer.valueOf(userEntity.getDoctorPost())));
        // Hospital name, department name and post text are joined with no separator between them.
        mHospitalTextView.setText(userEntity.getHospitalName() + userEntity.getDepartmentName() + CommonStorage.getDoctorPost(Integer.valueOf(userEntity.getDoctorPost())));

        // A null specialty shows the 擅长 label followed by 暂无, instead of the text null that string
        // concatenation would produce.
        if (userEntity.getAdept() == null) {
            mGoodTextView.setText("擅长：暂无");
        } else {
            mGoodTextView.setText("擅长：" + userEntity.getAdept());
        }
        // Saved for the header row's click handler, which passes it to DoctorHomepageActivity as
        // the Name extra.
        mLoginName = userEntity.getLoginName();
    }
}
