/*
 * Runs end-to-end Robolectric tests of the doctor circle, each starting at login and walking
 * through the circle's screens against a backend whose routes a test can replace with
 * backend.handle to inject failures or to record which page was asked for. The tests drive views
 * by clicking rows, buttons and menu items and by typing. Because replies arrive asynchronously,
 * they poll with waitFor before reading rows and texts out of RecyclerViews. The helpers at the
 * bottom find a fragment's list, reopen a case from its intent so the screen shows what the server
 * now holds, and let the pull layout settle before each manual refresh or load-more so the pull
 * under test is the only one running.
 */
package com.talvira.health.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.talvira.common.widget.RefreshLayout;
import com.talvira.common.widget.spinner.JYSpinner;
import com.talvira.health.circle.view.main.main.comment.commentOnMe.CommentOnMeFragment;
import com.talvira.health.circle.view.main.main.comment.myComment.MyCommentFragment;
import com.talvira.health.circle.view.main.main.diseaseStatistics.DiseaseStatisticsActivity;
import com.talvira.health.circle.view.main.main.doctorHomepage.DoctorHomepageActivity;
import com.talvira.health.circle.view.main.main.medicalRecordSharing.MedicalRecordSharingActivity;
import com.talvira.health.circle.view.main.main.myShareCollection.MyShareCollectionActivity;
import com.talvira.health.circle.view.main.main.myShareCollection.myCollection.MyCollectionFragment;
import com.talvira.health.circle.view.main.main.myShareCollection.myShare.MyShareFragment;
import com.talvira.health.circle.view.main.main.search.PieChart;
import com.talvira.health.circle.view.main.main.search.SearchEditText;
import com.talvira.health.circle.view.main.main.specialDiseaseDetails.SpecialDiseaseDetailsActivity;
import com.talvira.stubs.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The circle's jobs, each from the app's start: log in, open the circle tab, then its screens,
 * against the stand-in backend's seed (stubs/backend/.../seed/circle.json).
 */
public class CircleJobsTest extends CircleTestSupport {

    @Test
    public void circleTabShowsHeaderMyGroupsAndHotShares() throws Exception {
        Activity main = openCircle();
        // The header list has three entries, and the user belongs to one group. The first
        // hot-share row is the most liked share, with 3 likes; likeAShareAndAComment expects this
        // count to reach 4 after one like.
        assertEquals(3, count(main, R.id.head_recyclerView));
        assertEquals(1, count(main, R.id.cc_group_recyclerView));
        assertEquals("市一院高血压专病组", text(row(main, R.id.cc_group_recyclerView, 0), R.id.disease_textView));
        View hottest = row(main, R.id.cc_share_recyclerView, 0);
        assertEquals("老年高血压3级，联合用药后血压平稳", text(hottest, R.id.share_textView));
        assertEquals("擅长：高血压、冠心病", text(hottest, R.id.share_disease));
        assertEquals("3", text(hottest, R.id.share_like));
    }

    @Test
    public void aFailedCircleRefreshEndsItsSpinnerAndSaysWhy() throws Exception {
        // The route is replaced before login so the very first circle load fails. The wait needs
        // both the notice and a stopped refresh layout, so a failure that left the spinner running
        // would keep this test waiting.
        backend.handle("GET", "doctor/diseasegroup/mygroupswithcount", call -> { throw BackendServer.fail("专病组加载失败"); });
        Activity main = login(PHONE, PASSWORD);
        // The tab is looked up through id(...) by its resource name rather than through an R
        // constant, and is clicked by hand after login so the failing route is already in place.
        main.findViewById(id(main, "main_tab_circle")).performClick();
        waitFor(() -> "专病组加载失败".equals(notice())
                && !((RefreshLayout) main.findViewById(R.id.cc_refreshLayout)).isRefreshingOrLoadMoreing());
    }

    @Test
    public void sharedCaseShowsRecordAndComments() throws Exception {
        Activity share = openHottestShare();
        assertEquals("张伟  2026-11-11 09:30", text(share, R.id.cc_medicalRecordSharing_name_tv));
        assertEquals("性别：男  年龄：70", text(share, R.id.cc_medicalRecordSharing_sex_tv));
        assertEquals("阅读：36", text(share, R.id.cc_medicalRecordSharing_read_tv));
        // The comment count in the header, 2, matches the two seed rows that openHottestShare
        // waits for in the comment list.
        assertEquals("评论（2）", text(share, R.id.cc_medicalRecordSharing_comment_tv));
        assertEquals(4, count(share, R.id.cc_details_rv));
        // Row 0 is a reply, so it shows the replied-to name. Row 1 is flagged hot, so its hot
        // label is visible.
        View reply = row(share, R.id.cc_medicalRecordSharing_comment_rv, 0);
        assertEquals("刘洋", text(reply, R.id.cc_medicalRecordSharingComment_replyName_tv));
        View hot = row(share, R.id.cc_medicalRecordSharing_comment_rv, 1);
        assertEquals(View.VISIBLE, hot.findViewById(R.id.cc_medicalRecordSharingComment_isHot_tv).getVisibility());
    }

    @Test
    public void commentAndReplyShowOnTheCase() throws Exception {
        Activity share = openHottestShare();
        // type(...) takes the field's resource name as a string, not an R id.
        type(share, "cc_comment_edit_text", "请问血脂情况如何");
        share.findViewById(R.id.cc_submit_button).performClick();
        // The seed's two comments plus this one make three rows. The new comment is expected at
        // row 0, so the list shows the newest comment first.
        waitFor(() -> count(share, R.id.cc_medicalRecordSharing_comment_rv) == 3);
        View mine = row(share, R.id.cc_medicalRecordSharing_comment_rv, 0);
        assertEquals("王明", text(mine, R.id.cc_medicalRecordSharingComment_name_tv));
        assertEquals("请问血脂情况如何", text(mine, R.id.cc_medicalRecordSharingComment_comment_tv));

        // Another doctor replies to 王明's comment; the reply reaches 王明's 评论我的.
        Activity other = openHottestShare("13900139000", "654321");
        // Clicking a comment row makes it the target of the next submission, and the responder
        // label shows the commenter's name followed by a colon.
        clickRow(other, R.id.cc_medicalRecordSharing_comment_rv, 0);
        assertEquals("王明:", text(other, R.id.cc_responder_tv));
        type(other, "cc_comment_edit_text", "同意");
        other.findViewById(R.id.cc_submit_button).performClick();
        // Four rows: the two seed comments, the first user's comment and this reply, with the
        // reply at row 0 carrying the replied-to name and text.
        waitFor(() -> count(other, R.id.cc_medicalRecordSharing_comment_rv) == 4);
        View reply = row(other, R.id.cc_medicalRecordSharing_comment_rv, 0);
        assertEquals("王明", text(reply, R.id.cc_medicalRecordSharingComment_replyName_tv));
        assertEquals("请问血脂情况如何", text(reply, R.id.cc_medicalRecordSharingComment_replyComment_tv));
        // After the reply is sent, the responder label is hidden, so a further submission would be
        // a plain comment again.
        assertEquals(View.GONE, other.findViewById(R.id.cc_responder_tv).getVisibility());

        // Header row 2 opens the comments page. Comments on me grow from the single seed entry
        // (see myCommentsAndCommentsOnMe) to two, and the new reply comes first.
        Activity main = openCircle();
        clickRow(main, R.id.head_recyclerView, 2);
        RecyclerView onMe = fragmentList((FragmentActivity) next(main), CommentOnMeFragment.class);
        waitFor(() -> onMe.getAdapter().getItemCount() == 2);
        assertEquals("李芳", text(row(onMe, 0), R.id.commentonme_name));
        assertEquals("同意", text(row(onMe, 0), R.id.common_text));
    }

    @Test
    public void aBlankCommentIsRefusedAndTheCaseStaysUsable() throws Exception {
        Activity share = openHottestShare();
        // A whitespace-only comment must be refused before any request: no progress dialog is left
        // behind, and the list keeps its two seed comments.
        type(share, "cc_comment_edit_text", "   ");
        share.findViewById(R.id.cc_submit_button).performClick();
        waitFor(() -> "评论内容不能为空".equals(notice()));
        assertNull(progressDialog(share));
        assertEquals(2, count(share, R.id.cc_medicalRecordSharing_comment_rv));
    }

    @Test
    public void likeAShareAndAComment() throws Exception {
        Activity share = openHottestShare();
        // The first like raises the share's count from 3 to 4. The second press must give the
        // already-liked notice instead of another increment.
        share.findViewById(R.id.cc_medicalRecordSharing_like_tv).performClick();
        waitFor(() -> text(share, R.id.cc_medicalRecordSharing_like_tv).equals("4"));
        share.findViewById(R.id.cc_medicalRecordSharing_like_tv).performClick();
        waitFor(() -> "您已经点过赞".equals(notice()));

        View comment = row(share, R.id.cc_medicalRecordSharing_comment_rv, 0);
        comment.findViewById(R.id.cc_medicalRecordSharingComment_like_tv).performClick();
        // The comment's like count changes on the row at once, without waiting for the server.
        assertEquals("1", text(comment, R.id.cc_medicalRecordSharingComment_like_tv));
        // The comment's like is stored in the background: reopen until the server's state shows.
        Activity[] again = new Activity[1];
        // again[0] keeps the most recently reopened activity for the assertion after the wait. A
        // one-element array is used because a lambda may capture only effectively final locals.
        waitFor(() -> "1".equals(text(row(again[0] = reopen(share), R.id.cc_medicalRecordSharing_comment_rv, 0),
                R.id.cc_medicalRecordSharingComment_like_tv)));
        // The share's own like from above also survived the reload.
        assertEquals("4", text(again[0], R.id.cc_medicalRecordSharing_like_tv));
    }

    @Test
    public void collectAndUncollectAShare() throws Exception {
        Activity share = openHottestShare();
        CheckBox collect = (CheckBox) share.findViewById(R.id.cc_medicalRecordSharing_checkBox);
        // The seed share starts uncollected for this user.
        assertFalse(collect.isChecked());
        collect.performClick();
        // The collect request runs in the background: reopen until the server's state shows.
        Activity[] again = new Activity[1];
        // Each poll reopens the case, so the checked state comes from a fresh server reply rather
        // than from the checkbox just clicked.
        waitFor(() -> ((CheckBox) (again[0] = reopen(share)).findViewById(R.id.cc_medicalRecordSharing_checkBox)).isChecked());
        // The uncollect click is made on the reopened copy, whose checkbox reflects the server's
        // collected state.
        again[0].findViewById(R.id.cc_medicalRecordSharing_checkBox).performClick();
        waitFor(() -> !((CheckBox) reopen(again[0]).findViewById(R.id.cc_medicalRecordSharing_checkBox)).isChecked());
    }

    @Test
    public void browseSharesByNewestHottestAndLabel() throws Exception {
        Activity main = openCircle();
        main.findViewById(R.id.tv_share).performClick();
        Activity list = next(main);
        // The share list starts with five shares in the default order, newest first.
        waitFor(() -> count(list, R.id.cc_shareMedicalRecord_rv) == 5);
        assertEquals("高血压合并早搏的用药调整", text(row(list, R.id.cc_shareMedicalRecord_rv, 0), R.id.share_textView));

        // The order label opens the cc_hot_rv chooser. Row 1 switches to hottest, which also
        // changes the label's text.
        list.findViewById(R.id.cc_newShare_tv).performClick();
        clickRow(list, R.id.cc_hot_rv, 1);
        waitFor(() -> text(row(list, R.id.cc_shareMedicalRecord_rv, 0), R.id.share_textView).equals("老年高血压3级，联合用药后血压平稳"));
        assertEquals("最热分享", text(list, R.id.cc_newShare_tv));

        list.findViewById(R.id.cc_allDisease_tv).performClick();
        // The label chooser lists four diseases. Row 2 filters the list down to a single share.
        waitFor(() -> count(list, R.id.cc_disease_rv) == 4);
        clickRow(list, R.id.cc_disease_rv, 2);
        waitFor(() -> count(list, R.id.cc_shareMedicalRecord_rv) == 1);
        assertEquals("2型糖尿病伴体重下降，二甲双胍起始治疗", text(row(list, R.id.cc_shareMedicalRecord_rv, 0), R.id.share_textView));
    }

    @Test
    public void shareACasePickedFromMyRecords() throws Exception {
        Activity main = openCircle();
        // The record is saved before the share screens open, so the record picker lists it,
        // expected first of four.
        saveRecord("周八", "高血压");
        main.findViewById(R.id.tv_share).performClick();
        Activity list = next(main);
        // The add-share action lives in the options menu, so it is clicked through the shadow
        // rather than as a view.
        shadowOf(list).clickMenuItem(R.id.cc_menu_addShare);
        Activity add = next(list);
        LinearLayout groups = (LinearLayout) add.findViewById(R.id.cc_addCaseSharing_groups_ll);
        // One checkbox is added per joined group. The user has one group, as on the circle tab.
        waitFor(() -> groups.getChildCount() == 1);

        add.findViewById(R.id.cc_addCaseSharing_record_tv).performClick();
        Activity records = next(add);
        waitFor(() -> count(records, R.id.recordList_recyclerView) == 4);
        clickRow(records, R.id.recordList_recyclerView, 0);
        // Picking a record finishes the picker with a result instead of starting another screen.
        assertTrue(records.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself, so the picker's
        // result code and intent are passed to the add screen for the request it started.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        // The chosen record is shown as name, a tab and the age, then the diagnosis on a new line.
        assertEquals("周八\t60岁\n诊断：高血压", text(add, R.id.cc_addCaseSharing_record_tv));

        type(add, "cc_addCaseSharing_description_et", "高血压患者的饮食管理");
        ((CheckBox) groups.getChildAt(0)).setChecked(true);
        add.findViewById(R.id.cc_addCaseSharing_submit_btn).performClick();
        // The add screen finishes on success, and the success toast is read afterwards.
        waitFor(add::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        clickRow(main, R.id.head_recyclerView, 1);
        FragmentActivity mine = (FragmentActivity) next(main);
        RecyclerView shares = fragmentList(mine, MyShareFragment.class);
        // My shares grow from the single seed share to two, with the new description at row 0.
        waitFor(() -> shares.getAdapter().getItemCount() == 2);
        assertEquals("高血压患者的饮食管理", text(row(shares, 0), R.id.comment));
    }

    @Test
    public void failedNextPagesOfSharesAndRecordsSayWhyAndAreAskedAgain() throws Exception {
        Activity main = openCircle();
        main.findViewById(R.id.tv_share).performClick();
        Activity list = next(main);
        waitFor(() -> count(list, R.id.cc_shareMedicalRecord_rv) == 5);
        // The first page of five is loaded, so a load-more asks for page 2.
        nextPageFailsOnce(list, R.id.cc_shareMedicalRecord_rl, "GET", "doctor/diseasegroup/sharedlist", "分享加载失败");

        shadowOf(list).clickMenuItem(R.id.cc_menu_addShare);
        Activity add = next(list);
        add.findViewById(R.id.cc_addCaseSharing_record_tv).performClick();
        Activity records = next(add);
        // Any row is enough here: the next page is what is tested.
        waitFor(() -> count(records, R.id.recordList_recyclerView) > 0);
        nextPageFailsOnce(records, R.id.recordList_refreshLayout, "POST", "doctor/case/list", "病历加载失败");
    }

    @Test
    public void mySharesAndCollectionsOpenTheirCases() throws Exception {
        Activity main = openCircle();
        clickRow(main, R.id.head_recyclerView, 1);
        FragmentActivity mine = (FragmentActivity) next(main);
        // Header row 1 opens the screen that holds both the shares and the collections fragments.
        assertTrue(mine instanceof MyShareCollectionActivity);
        RecyclerView shares = fragmentList(mine, MyShareFragment.class);
        RecyclerView collections = fragmentList(mine, MyCollectionFragment.class);
        waitFor(() -> shares.getAdapter().getItemCount() == 1 && collections.getAdapter().getItemCount() == 1);
        assertEquals("高血压合并早搏的用药调整", text(row(shares, 0), R.id.comment));
        View collected = row(collections, 0);
        assertEquals("中年女性高血压1级的生活方式干预", text(collected, R.id.comment));
        collected.performClick();
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(MedicalRecordSharingActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping the collected row opens the case screen with the case's id in the mLongId extra,
        // 202 for this seed entry.
        assertEquals(202L, opened.getLongExtra("mLongId", 0));
    }

    @Test
    public void failedLoadsOfMySharesAndCollectionsSayWhyAndOfferTheirReload() throws Exception {
        // With the first load of my shares failing, the fragment shows its empty_ll reload view.
        // It is found two parents above the list, around the refresh layout.
        backend.handle("GET", "doctor/doctor/myshared", call -> { throw BackendServer.fail("分享加载失败"); });
        Activity main = openCircle();
        clickRow(main, R.id.head_recyclerView, 1);
        FragmentActivity mine = (FragmentActivity) next(main);
        RecyclerView shares = fragmentList(mine, MyShareFragment.class);
        View reload = ((View) shares.getParent().getParent()).findViewById(com.talvira.common.R.id.empty_ll);
        waitFor(() -> reload.getVisibility() == View.VISIBLE && "分享加载失败".equals(notice()));

        // The collections route is replaced only after both fragments have loaded, so only the
        // manual refresh below fails.
        backend.handle("GET", "doctor/doctor/shared/myfavorite", call -> { throw BackendServer.fail("收藏加载失败"); });
        RefreshLayout collections = (RefreshLayout) fragmentList(mine, MyCollectionFragment.class).getParent();
        // Lets earlier pulls finish first, so refresh() starts a new pull that this test then
        // watches end.
        settlePullLayout();
        collections.refresh();
        waitFor(() -> "收藏加载失败".equals(notice()) && !collections.isRefreshingOrLoadMoreing());
    }

    @Test
    public void myCommentsAndCommentsOnMe() throws Exception {
        Activity main = openCircle();
        clickRow(main, R.id.head_recyclerView, 2);
        FragmentActivity comments = (FragmentActivity) next(main);
        RecyclerView mine = fragmentList(comments, MyCommentFragment.class);
        RecyclerView onMe = fragmentList(comments, CommentOnMeFragment.class);
        // Each list starts with one seed comment.
        waitFor(() -> mine.getAdapter().getItemCount() == 1 && onMe.getAdapter().getItemCount() == 1);
        assertEquals("可以查一下甲状腺功能", text(row(mine, 0), R.id.common_text));
        View toMe = row(onMe, 0);
        assertEquals("张伟", text(toMe, R.id.commentonme_name));
        assertEquals("建议加做动态心电图", text(toMe, R.id.common_text));
        toMe.performClick();
        // The comment on me opens the case it was made on, carried in mLongId as 205.
        assertEquals(205L, shadowOf(comments).getNextStartedActivity().getLongExtra("mLongId", 0));
    }

    @Test
    public void failedCommentPagesSayWhyAndAreAskedAgain() throws Exception {
        // The first load and the first next page fail, as on a bad network; the others answer one comment.
        List<String> onMePages = new ArrayList<>(), myPages = new ArrayList<>();
        // Each route has its own page list, so the two fragments' calls are counted apart even
        // though both share one failing helper.
        backend.handle("GET", "doctor/doctor/shared/comment/formy", call -> commentPageFailingOddCalls(onMePages, call));
        backend.handle("GET", "doctor/doctor/shared/comment/my", call -> commentPageFailingOddCalls(myPages, call));
        Activity main = openCircle();
        clickRow(main, R.id.head_recyclerView, 2);
        FragmentActivity comments = (FragmentActivity) next(main);
        for (RecyclerView list : new RecyclerView[]{fragmentList(comments, CommentOnMeFragment.class), fragmentList(comments, MyCommentFragment.class)}) {
            RefreshLayout refresh = (RefreshLayout) list.getParent();
            View reload = ((View) refresh.getParent()).findViewById(com.talvira.common.R.id.empty_ll);
            // The reload view appears because the first load, page 1, failed.
            waitFor(() -> reload.getVisibility() == View.VISIBLE && "评论加载失败".equals(notice()));
            // The reload asks for page 1 again, which now answers one comment.
            reload.performClick();
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            settlePullLayout();
            // The first load-more, for page 2, fails. The wait lets that pull end before the
            // second pull starts.
            refresh.loadMore();
            waitFor(() -> !refresh.isRefreshingOrLoadMoreing());
            refresh.loadMore();
            waitFor(() -> list.getAdapter().getItemCount() == 2);
        }
        // The trace is: page 1 fails, page 1 answers, page 2 fails, page 2 answers. A failed
        // load-more therefore does not move the page forward.
        assertEquals("[1, 1, 2, 2]", onMePages.toString());
        assertEquals("[1, 1, 2, 2]", myPages.toString());
    }

    @Test
    public void findGroupsByNameAndLabel() throws Exception {
        Activity main = openCircle();
        Activity groups = openMyGroups(main);

        // Searching by part of a name narrows the four groups to one hospital.
        search((SearchEditText) groups.findViewById(R.id.cc_mySpecialDisease_st), "中医");
        waitFor(() -> count(groups, R.id.cc_mySpecialDisease_rv) == 1);
        assertEquals("市中医院", text(row(groups, R.id.cc_mySpecialDisease_rv, 0), R.id.cc_name_tv));

        // An empty search restores all four groups. The second condition waits for the spinner
        // field, which exists only after the labels' reply.
        search((SearchEditText) groups.findViewById(R.id.cc_mySpecialDisease_st), "");
        // The labels' spinner is made when the labels' own reply comes.
        waitFor(() -> count(groups, R.id.cc_mySpecialDisease_rv) == 4 && ReflectionHelpers.getField(groups, "mJySpinner") != null);
        groups.findViewById(R.id.cc_mySpecialDisease_tv).performClick();
        // Item 1 of the label spinner filters the list to two groups and puts the label into the
        // text view.
        spinner(groups).onItemClick(null, 1);
        waitFor(() -> count(groups, R.id.cc_mySpecialDisease_rv) == 2);
        assertEquals("心血管", text(groups, R.id.cc_mySpecialDisease_tv));
    }

    @Test
    public void theLabelTextDoesNotCrashWithoutLabels() throws Exception {
        // With the labels' route failing, the spinner is never made. Tapping the label text must
        // leave the screen running.
        backend.handle("GET", "doctor/diseasegroup/grouplables", call -> { throw BackendServer.fail("标签加载失败"); });
        Activity main = openCircle();
        Activity groups = openMyGroups(main);
        waitFor(() -> "标签加载失败".equals(notice()));
        groups.findViewById(R.id.cc_mySpecialDisease_tv).performClick();
        assertFalse(groups.isFinishing());
    }

    @Test
    public void joinAGroupFromItsHomepage() throws Exception {
        Activity main = openCircle();
        Activity groups = openMyGroups(main);
        // Row 1 is a group the user has not joined. Row 0 is one already joined, used in the next
        // test.
        clickRow(groups, R.id.cc_mySpecialDisease_rv, 1);
        Activity home = next(groups);
        waitFor(() -> text(home, R.id.cc_groupName_tv).equals("市中医院"));
        assertEquals("陈静", text(home, R.id.cc_doctorName_tv));
        assertEquals("2", text(home, R.id.cc_userCount_tv));

        // click(...) triggers the join action by its handler name rather than by a view id.
        click(home, "onJoinGroupButtonClick");
        Activity hub = next(home);
        assertTrue(hub instanceof SpecialDiseaseDetailsActivity);
        // The hub receives the group's id as a String extra named ID.
        assertEquals("2", hub.getIntent().getStringExtra("ID"));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());

        ((RefreshLayout) main.findViewById(R.id.cc_refreshLayout)).refresh();
        waitFor(() -> count(main, R.id.cc_group_recyclerView) == 2);
    }

    @Test
    public void joiningAGroupAlreadyJoinedSaysSo() throws Exception {
        Activity main = openCircle();
        Activity groups = openMyGroups(main);
        clickRow(groups, R.id.cc_mySpecialDisease_rv, 0);
        Activity home = next(groups);
        waitFor(() -> text(home, R.id.cc_groupName_tv).equals("市一院"));
        click(home, "onJoinGroupButtonClick");
        waitFor(() -> "您已加入该专病组".equals(notice()));
        // Refusing an already-joined group leaves no progress dialog and keeps the homepage open.
        assertNull(progressDialog(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void groupMembersByLetterAndTheLeadersHomepage() throws Exception {
        Activity hub = openMyGroupHub();
        hub.findViewById(R.id.cc_specialDiseaseDetails_member_tv).performClick();
        Activity members = next(hub);
        ExpandableListView letters = (ExpandableListView) members.findViewById(R.id.cc_ExpandableListView);
        // Members are grouped under five initials, including a catch-all section. The wait also
        // needs the leader's row, which is filled separately.
        waitFor(() -> letters.getExpandableListAdapter().getGroupCount() == 5 && text(members, R.id.cc_name_tv).equals("张伟"));
        assertEquals("C L W Z #", groupNames(letters));
        assertEquals("市第一人民医院心内科主任医师", text(members, R.id.cc_hospital_tv));

        // Searching by one character leaves only the matching initial's section.
        search((SearchEditText) members.findViewById(R.id.cc_SearchEditText), "刘");
        assertEquals("L", groupNames(letters));

        members.findViewById(R.id.cc_GroupLeader_rl).performClick();
        Activity doctor = next(members);
        assertTrue(doctor instanceof DoctorHomepageActivity);
        // The leader's homepage is ready when both the name and its one-entry list have loaded.
        waitFor(() -> text(doctor, R.id.cc_doctorName_tv).equals("张伟") && count(doctor, R.id.cc_RecyclerView_rl) == 1);
        assertEquals("擅长：高血压、冠心病", text(doctor, R.id.cc_postName_tv));
    }

    @Test
    public void groupAndDiseaseStatistics() throws Exception {
        Activity hub = openMyGroupHub();
        hub.findViewById(R.id.cc_specialDiseaseDetails_study_tv).performClick();
        Activity study = next(hub);
        // The study screen lists two disease classes out of four disease cases in all.
        waitFor(() -> count(study, R.id.cc_diseaseClassify_rv) == 2);
        assertEquals("最新统计时间：2026-12-01 08:00", text(study, R.id.cc_studyTime_tv));
        assertEquals("专病病历（4份）", text(study, R.id.cc_diseaseNumber_tv));

        clickRow(study, R.id.cc_diseaseClassify_rv, 0);
        Activity disease = next(study);
        assertTrue(disease instanceof DiseaseStatisticsActivity);
        waitFor(() -> count(disease, R.id.cc_drugs_rv) == 2);
        assertEquals("高血压", text(disease, R.id.cc_diseaseName_tv));
        PieChart pie = (PieChart) disease.findViewById(R.id.cc_disease_pieChart);
        // The pie shows 3 cases of this disease against the 4 in total, so 3 / 4 gives a
        // percentage of 75.
        assertEquals(75f, pie.getPercentage(), 0.01f);
        assertEquals("3", pie.getText());
        assertEquals("66.67%", text(row(disease, R.id.cc_drugs_rv, 1), R.id.cc_percentage_tv));
    }

    @Test
    public void diseaseStatisticsThatFailToComeSayWhy() throws Exception {
        backend.handle("GET", "doctor/diseasegroup/diseasecount/detail", call -> { throw BackendServer.fail("统计加载失败"); });
        // Both routes fail: the detail opens the disease screen, and the disease list is asked for
        // too, so two notices are expected.
        backend.handle("GET", "doctor/diseasegroup/diseasecount", call -> { throw BackendServer.fail("病种列表加载失败"); });
        Activity hub = openMyGroupHub();
        hub.findViewById(R.id.cc_specialDiseaseDetails_study_tv).performClick();
        Activity study = next(hub);
        waitFor(() -> count(study, R.id.cc_diseaseClassify_rv) == 2);
        clickRow(study, R.id.cc_diseaseClassify_rv, 0);
        next(study);
        List<String> said = new ArrayList<>();
        // Each poll appends the current notice, since a later notice replaces the earlier one. add
        // always returns true, so the wait ends once both texts have been seen at some point.
        waitFor(() -> said.add(notice()) && said.containsAll(Arrays.asList("统计加载失败", "病种列表加载失败")));
    }

    @Test
    public void caseAndShareContributionRankings() throws Exception {
        Activity hub = openMyGroupHub();
        hub.findViewById(R.id.cc_specialDiseaseDetails_study_tv).performClick();
        Activity study = next(hub);
        study.findViewById(R.id.cc_diseaseContribution_ll).performClick();
        Activity cases = next(study);
        // The case ranking has five members. The top one, with 2 cases, is drawn in red.
        waitFor(() -> count(cases, R.id.cc_diseaseContributionStatistics_rv) == 5);
        View first = row(cases, R.id.cc_diseaseContributionStatistics_rv, 0);
        assertEquals("王明", text(first, R.id.cc_name_tv));
        assertEquals("2", text(first, R.id.cc_count_tv));
        assertEquals(android.graphics.Color.RED, ((android.widget.TextView) first.findViewById(R.id.cc_name_tv)).getCurrentTextColor());

        study.findViewById(R.id.cc_shareContribution_ll).performClick();
        Activity shares = next(study);
        waitFor(() -> count(shares, R.id.cc_diseaseContributionStatistics_rv) == 5);
        assertEquals("分享贡献统计", text(shares, R.id.cc_statistics_tv));
        assertEquals("1", text(row(shares, R.id.cc_diseaseContributionStatistics_rv, 0), R.id.cc_count_tv));
        // The last share-ranking row has a count of 0, so members without shares are still listed.
        assertEquals("0", text(row(shares, R.id.cc_diseaseContributionStatistics_rv, 4), R.id.cc_count_tv));
    }

    @Test
    public void doctorHomepageFromTheWorkRoom() throws Exception {
        Activity main = login(PHONE, PASSWORD);
        // Waits for the work room's name, so the click opens a room that has loaded.
        waitFor(() -> text(main, id(main, "mc_mainFragment_tv_workingName")).length() > 0);
        main.findViewById(id(main, "mc_mainFragment_relativeLayout")).performClick();
        FragmentActivity room = (FragmentActivity) next(main);
        // The members' list comes with the work room's fragments, once the room has loaded.
        waitFor(() -> room.findViewById(id(room, "member_recyclerView")) != null);
        RecyclerView members = (RecyclerView) room.findViewById(id(room, "member_recyclerView"));
        // The adapter may still be null right after the list view appears, so it is checked before
        // its count.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        row(members, 1).performClick();
        Activity doctor = next(room);
        assertTrue(doctor instanceof DoctorHomepageActivity);
        waitFor(() -> text(doctor, R.id.cc_doctorName_tv).equals("孙强"));
        assertEquals("擅长：暂无", text(doctor, R.id.cc_postName_tv));
        assertEquals("主治医师", text(doctor, R.id.cc_title_tv));
    }

    @Test
    public void doctorCirclePageLoadsFromAssets() throws Exception {
        Activity main = openCircle();
        main.findViewById(R.id.circle_imageView).performClick();
        Activity page = next(main);
        WebView web = (WebView) page.findViewById(R.id.cc_doctor_circle_webView);
        assertEquals("file:///android_asset/医生圈子/Circle.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("医生圈子/Circle.html")) {
            // The \A delimiter makes next() return the whole asset as one string.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>医生圈子</h1>"));
        }
    }

    // ---------------- helpers ----------------

    private static Object commentPageFailingOddCalls(List<String> pages, BackendServer.Call call) {
        // Records each call's page, and throws on the 1st, 3rd and later odd calls. Even calls
        // answer one comment whose content names the page.
        pages.add(call.param("page"));
        if (pages.size() % 2 == 1) throw BackendServer.fail("评论加载失败");
        return Collections.singletonList(Collections.singletonMap("content", "第" + call.param("page") + "页"));
    }

    /** Lets the pull layout's pending ends run (each takes 1.3 s), so the next pull is the only one running. */
    private static void settlePullLayout() {
        // Advances the main looper's clock by 1.5 s, past the 1.3 s each pending end of a pull
        // takes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Pulls up for the next page twice, the first answer failing: the failure is told, the list freed and the page asked again. */
    private void nextPageFailsOnce(Activity activity, int refreshId, String method, String route, String failure) {
        RefreshLayout refresh = (RefreshLayout) activity.findViewById(refreshId);
        List<String> pages = new ArrayList<>();
        // The first call fails. The second answers an empty list, so no rows are added.
        backend.handle(method, route, call -> {
            pages.add(call.param("page"));
            if (pages.size() == 1) throw BackendServer.fail(failure);
            return new ArrayList<>();
        });
        settlePullLayout();
        refresh.loadMore();
        // The second pull starts only after the failed pull has ended, so it sends a request of
        // its own.
        waitFor(() -> failure.equals(notice()) && !refresh.isRefreshingOrLoadMoreing());
        refresh.loadMore();
        waitFor(() -> pages.size() == 2);
        // Both calls asked for page 2, so the failure did not advance the page.
        assertEquals("[2, 2]", pages.toString());
    }

    private Activity openHottestShare() throws Exception {
        return openHottestShare(PHONE, PASSWORD);
    }

    private Activity openHottestShare(String phone, String password) throws Exception {
        // Logs in with the given credentials and opens the first hot share.
        Activity main = openCircle(phone, password);
        clickRow(main, R.id.cc_share_recyclerView, 0);
        Activity share = next(main);
        // Both the comments and the record details load separately, so the wait covers both lists.
        waitFor(() -> count(share, R.id.cc_medicalRecordSharing_comment_rv) > 0 && count(share, R.id.cc_details_rv) > 0);
        return share;
    }

    /** The same case opened again, as loaded from the backend now. */
    static Activity reopen(Activity share) {
        // Starts a new case screen from a copy of the old intent, so it gets the same extras and
        // loads the case afresh.
        Activity again = start(MedicalRecordSharingActivity.class, new Intent(share.getIntent()));
        waitFor(() -> count(again, R.id.cc_medicalRecordSharing_comment_rv) > 0 && count(again, R.id.cc_details_rv) > 0);
        return again;
    }

    private Activity openMyGroupHub() throws Exception {
        Activity main = openCircle();
        clickRow(main, R.id.cc_group_recyclerView, 0);
        Activity hub = next(main);
        waitFor(() -> text(hub, R.id.cc_specialDiseaseDetails_name_tv).equals("市一院高血压"));
        return hub;
    }

    /** Opens 我的专病组 from the circle tab and waits for its four groups. */
    private static Activity openMyGroups(Activity main) throws Exception {
        main.findViewById(R.id.tv_my_special).performClick();
        Activity groups = next(main);
        waitFor(() -> count(groups, R.id.cc_mySpecialDisease_rv) == 4);
        return groups;
    }

    /** The progress dialog that BaseActivity shows while a request runs, or null. */
    static Fragment progressDialog(Activity activity) {
        // Looked up by the dialog's fragment tag. It returns null when no dialog is shown.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("EHProgressDialog");
    }

    static RecyclerView fragmentList(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        // Polls until a fragment of the type has a view. If several match, the last one in the
        // manager's list wins.
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        ViewGroup root = (ViewGroup) found[0].getView();
        // Returns the first RecyclerView inside that view, which may be nested below other groups.
        return findList(root);
    }

    /**
     * Searches depth first in child order and returns the first RecyclerView found, or null if the
     * tree has none.
     */
    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) return (RecyclerView) child;
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void search(SearchEditText field, String text) {
        field.setText(text);
        // The search runs only when the field's own search button is clicked, so setting the text
        // alone does nothing.
        field.findViewById(R.id.btn_search).performClick();
    }

    static JYSpinner spinner(Activity activity) {
        // The spinner is found among the decor view's direct children. If none is shown, an
        // AssertionError fails the test.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof JYSpinner) return (JYSpinner) decor.getChildAt(i);
        }
        throw new AssertionError("no spinner shown");
    }

    static String groupNames(ExpandableListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Joins the group names with single spaces in adapter order, for example "C L W Z #".
            names.append(i == 0 ? "" : " ").append(((com.talvira.health.circle.view.main.main.specialDiseaseMember.GroupBean)
                    list.getExpandableListAdapter().getGroup(i)).getGroupName());
        }
        return names.toString();
    }
}
