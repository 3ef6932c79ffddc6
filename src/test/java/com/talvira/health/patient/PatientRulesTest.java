/*
 * Drives the patients tab under Robolectric against a stubbed backend: the ordinary-patient list
 * split into today, yesterday, the day before and other, the signed-patient list with its name
 * search and row colours, the label picker handing its selection back as a result, and the record
 * page started with a Boolean extra. Each test logs in and reaches views by resource name through
 * the shared helpers, polling with waitFor until the screen reaches the expected state instead of
 * sleeping. Where a test swaps a backend route with backend.handle, it does so before the action
 * that sends that request.
 */
package com.talvira.health.patient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.patient.model.MyPatientEntity;
import com.talvira.health.patient.view.ordinaryPatientRecord.OrdinaryPatientRecordActivity;
import com.talvira.health.patient.view.patientLabel.patientLabel.PatientLabelActivity2;
import com.talvira.personcenter.utils.DateUtils;
import com.talvira.stubs.backend.BackendServer;

import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the patient jobs rest on: the day grouping, the search filter of the signed list,
 * the label selection round trip, and a record page opened without a patient.
 */
public class PatientRulesTest extends PatientTestSupport {

    /** The patient tab turned to its ordinary patients, with the seed's two patients of today. */
    private FragmentActivity ordinaryPatients() throws Exception {
        // Page 1 of the pager holds the ordinary patients; waiting for the header "今天(2)" makes
        // sure the section's first load has answered before a test acts on it.
        FragmentActivity main = openPatientTab();
        ((ViewPager) main.findViewById(id(main, "p_patientFragment_viewPager"))).setCurrentItem(1);
        waitFor(() -> "今天(2)".equals(text(main, "p_toDay_tv")));
        return main;
    }

    /**
     * A second load must rebuild the day sections, not add to them: the counts stay 2, 1, 1 and 2,
     * and the combined list holds their sum, 6. A refresh that appended rows would double every
     * count.
     */
    @Test
    public void anotherRefreshKeepsEachPatientInOneDaySection() throws Exception {
        FragmentActivity main = ordinaryPatients();
        RefreshLayout pull = (RefreshLayout) main.findViewById(id(main, "p_ordinary_refreshLayout"));
        // The first load must end before refresh() so that the new load does not overlap it.
        waitFor(() -> !pull.isRefreshingOrLoadMoreing());
        pull.refresh();
        // The refresh empties the day lists at once; its reply fills them again.
        waitFor(() -> !pull.isRefreshingOrLoadMoreing() && list(main, "p_toDay_rv").getAdapter().getItemCount() == 2);
        assertEquals("今天(2)", text(main, "p_toDay_tv"));
        assertEquals("昨天(1)", text(main, "p_yesterDay_tv"));
        assertEquals("前天(1)", text(main, "p_theDayBeforeYesterday_tv"));
        assertEquals("其他(2)", text(main, "p_other_tv"));
        assertEquals(6, list(main, "p_ordinary_rv").getAdapter().getItemCount());
    }

    /**
     * Searching "李" leaves today's section at 0; opening it shows its empty view, and tapping that
     * view's reload must not put the day-before patient in twice.
     */
    @Test
    public void reloadOfAnEmptyDaySectionKeepsEachPatientOnce() throws Exception {
        FragmentActivity main = ordinaryPatients();
        search(main, "李");
        waitFor(() -> "今天(0)".equals(text(main, "p_toDay_tv")));
        main.findViewById(id(main, "p_toDay_tv")).performClick();
        View reload = main.findViewById(id(main, "p_toDay_el")).findViewById(com.talvira.common.R.id.empty_ll);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        // The adapter in place before the reload is kept so that its replacement shows the reply
        // has arrived.
        RecyclerView.Adapter<?> shown = list(main, "p_theDayBeforeYesterday_rv").getAdapter();
        reload.performClick();
        // Its reply puts new adapters in.
        waitFor(() -> list(main, "p_theDayBeforeYesterday_rv").getAdapter() != shown);
        assertEquals("前天(1)", text(main, "p_theDayBeforeYesterday_tv"));
        assertEquals(1, list(main, "p_theDayBeforeYesterday_rv").getAdapter().getItemCount());
    }

    /**
     * The list route is swapped for a handler that signals when it is called, blocks for up to 30
     * seconds until released, and then fails with a network error. Rows tapped while that refresh
     * is pending must still belong to the list, and after the failure today's section stays empty.
     */
    @Test
    public void aDayRowTappedWhileTheListReloadsIsOneStillThere() throws Exception {
        FragmentActivity main = ordinaryPatients();
        main.findViewById(id(main, "p_toDay_tv")).performClick();
        RecyclerView today = rows(main, "p_toDay_rv", 2);
        RefreshLayout pull = (RefreshLayout) main.findViewById(id(main, "p_ordinary_refreshLayout"));
        waitFor(() -> !pull.isRefreshingOrLoadMoreing());
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch reply = new CountDownLatch(1);
        // countDown comes before await so the test knows the request has reached the backend while
        // its reply is still held back.
        backend.handle("POST", "doctor/doctorPatient/list", call -> {
            asked.countDown();
            reply.await(30, TimeUnit.SECONDS);
            throw BackendServer.fail("网络不给力");
        });
        pull.refresh();
        // Waiting until no layout is pending means the rows on screen reflect the emptied lists
        // before they are tapped.
        waitFor(() -> asked.getCount() == 0 && !today.isLayoutRequested());
        // Each row that today's section shows while the reply is awaited is tapped.
        for (int i = 0; i < today.getChildCount(); i++) today.getChildAt(i).performClick();
        // Releasing the latch lets the handler throw, so the refresh ends in failure; the header
        // then has to settle at "今天(0)".
        reply.countDown();
        waitFor(() -> "今天(0)".equals(text(main, "p_toDay_tv")));
    }

    /**
     * Three signed rows are shown at first. "张" narrows them to the one with 张三, and a refresh
     * keeps that filter. A key with no match gives zero rows, and an empty key brings all three
     * back.
     */
    @Test
    public void signedSearchFiltersByNameAndSurvivesARefresh() throws Exception {
        FragmentActivity main = openPatientTab();
        rows(main, "p_sign_RecyclerView", 3);
        search(main, "张");
        assertTrue(text(rows(main, "p_sign_RecyclerView", 1), 0).contains("张三"));
        RefreshLayout pull = (RefreshLayout) main.findViewById(id(main, "p_sign_RefreshLayout"));
        waitFor(() -> !pull.isRefreshingOrLoadMoreing());
        RecyclerView.Adapter<?> searched = list(main, "p_sign_RecyclerView").getAdapter();
        pull.refresh();
        // Its reply is filtered again, into a new adapter.
        waitFor(() -> !pull.isRefreshingOrLoadMoreing() && list(main, "p_sign_RecyclerView").getAdapter() != searched);
        assertTrue(text(rows(main, "p_sign_RecyclerView", 1), 0).contains("张三"));

        search(main, "不存在");
        rows(main, "p_sign_RecyclerView", 0);
        search(main, "");
        rows(main, "p_sign_RecyclerView", 3);
    }

    /**
     * The row at position 1 shows its name in grey #CCCCCC. Binding position 0 (张三) into that same
     * holder must reset the colour to #333333, as happens when a recycled holder is reused for an
     * active row.
     */
    @Test
    public void endedContractRowIsGrayAndARowReusedForAnActiveOneIsNot() throws Exception {
        FragmentActivity main = openPatientTab();
        RecyclerView signed = rows(main, "p_sign_RecyclerView", 3);
        RecyclerView.ViewHolder ended = signed.findViewHolderForAdapterPosition(1);
        TextView name = (TextView) ended.itemView.findViewById(id(main, "p_signName_tv"));
        assertEquals(Color.parseColor("#CCCCCC"), name.getCurrentTextColor());
        signed.getAdapter().bindViewHolder(ended, 0);
        assertEquals("张三", name.getText().toString());
        assertEquals(Color.parseColor("#333333"), name.getCurrentTextColor());
    }

    @Test
    public void signedPatientWithAnEmptyNameIsListed() throws Exception {
        // The first seed contract gets an empty name and is served as the only row of page 1, with
        // nothing on later pages, so the list holds exactly that one patient.
        JsonObject row = backend.seed("patient").getAsJsonArray("contracts").get(0).getAsJsonObject();
        row.addProperty("name", "");
        backend.handle("GET", "doctor/dmcontract", call -> call.intParam("page", 1) == 1
                ? java.util.Collections.singletonList(row) : java.util.Collections.emptyList());
        FragmentActivity main = openPatientTab();
        // The expected age is thisYear − 1960 + 1, so the check follows the clock instead of a
        // fixed number.
        int age = DateUtils.thisYear() - 1960 + 1;
        // text() joins a row's non-empty TextViews with spaces, so the empty name adds nothing and
        // the row reads gender, age, disease and status.
        assertTrue(text(rows(main, "p_sign_RecyclerView", 1), 0).contains("男 " + age + "岁 高血压 服务中"));
    }

    @Test
    public void labelSelectionRoundTrip() throws Exception {
        login(PHONE, PASSWORD);
        MyPatientEntity patient = new MyPatientEntity();
        patient.setId("104");
        Intent intent = new Intent().putExtra("mLabel", "孕产妇,慢病").putExtra("model", patient);
        Activity labels = start(PatientLabelActivity2.class, intent);
        // 已选标签 孕产妇 慢病 + 推荐标签 and four labels
        RecyclerView list = rows(labels, "p_patientLabel_recyclerView", 9);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();   // a selected label is removed
        list = rows(labels, "p_patientLabel_recyclerView", 8);
        list.findViewHolderForAdapterPosition(7).itemView.performClick();   // recommended 孕产妇 picked again
        rows(labels, "p_patientLabel_recyclerView", 9);
        labels.onBackPressed();
        Intent result = shadowOf(labels).getResultIntent();
        assertEquals("慢病,孕产妇", result.getStringExtra("mSelectedLabel"));
        // The model extra comes back with the same patient id it was opened with.
        assertEquals("104", ((MyPatientEntity) result.getSerializableExtra("model")).getId());

        Activity none = start(PatientLabelActivity2.class, new Intent().putExtra("model", patient));
        rows(none, "p_patientLabel_recyclerView", 7);
        none.onBackPressed();
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("mSelectedLabel"));
    }

    /**
     * Opened with loginName as a Boolean, the record page still takes the title 患者档案, lists no
     * consultations, and tapping its header starts no activity.
     */
    @Test
    public void recordPageOpenedWithoutALoginNameShowsNoPatient() throws Exception {
        login(PHONE, PASSWORD);
        // the medical record editor sends "loginName" as a Boolean
        Intent intent = new Intent().putExtra("loginName", true);
        Activity record = start(OrdinaryPatientRecordActivity.class, intent);
        assertEquals("患者档案", record.getTitle().toString());
        rows(record, "p_consultationRecordOrdinary_recyclerView", 0);
        record.findViewById(id(record, "p_ordinary_record_head_ll")).performClick();
        assertEquals(null, shadowOf(record).getNextStartedActivity());
    }
}
