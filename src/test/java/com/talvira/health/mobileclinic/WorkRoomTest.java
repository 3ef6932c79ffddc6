/*
 * Tests the doctor's work room, opened from the home screen's header layout, and the screens it
 * leads to: members, places, the outpatient schedule and the registration records. The records
 * list is filtered by keyword, by a status radio group applied with btn_refresh, and by a date
 * picker. These filters stay in force across refreshes until they are cleared. The last two tests
 * swap the registration handler, to make a page fail once or to hold back a search reply until a
 * load more has ended.
 */
package com.talvira.health.mobileclinic;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;

import com.google.gson.JsonElement;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.view.main.MainActivity;
import com.talvira.stubs.backend.BackendServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WorkRoomTest extends MobileClinicTestSupport {
    private static final String RECORDS = "can_content_view";

    private Activity workRoom() throws Exception {
        MainActivity main = openClinic();
        clickView(main, "mc_mainFragment_relativeLayout");
        Activity room = follow(main);
        // The test relies on the function text being shown by the time the room's name appears.
        settle(() -> text(room, "mc_workName_tv").equals("王明工作室"));
        return room;
    }

    /** The work room's registration list, opened from its button, with the seed's three rows. */
    private Activity registrations() throws Exception {
        Activity room = workRoom();
        clickView(room, "mc_registrationRecord_bt");
        Activity records = follow(room);
        settle(() -> rows(records, RECORDS).size() == 3);
        return records;
    }

    @Test
    public void theWorkRoomShowsItsMembersPlacesAndSchedule() throws Exception {
        Activity room = workRoom();
        assertEquals("高血压与糖尿病的慢病管理团队", text(room, "mc_function_tv"));
        settle(() -> rows(room, "member_recyclerView").size() == 2);
        assertEquals(Arrays.asList("王明 副主任医师 名医 市第一人民医院 13800138000", "孙强 主治医师 名医成员 市第一人民医院 13700000003"),
                rows(room, "member_recyclerView"));
        assertEquals("和平社区卫生服务中心 和平街20号", rows(room, "doctorPlace_recyclerView").get(1));
        routeToPlainScreen("/talvira/circle/doctor/main");
        // The member route goes to a plain screen so its extra can be read; Name holds the value
        // shown at the end of the member's row.
        clickRow(room, "member_recyclerView", 1);
        assertEquals("13700000003", shadowOf(room).getNextStartedActivity().getStringExtra("Name"));

        clickView(room, "mc_outpatientScheduling_bt");
        Activity schedule = follow(room);
        settle(() -> rows(schedule, "outpatientScheduling_recyclerView").equals(
                Arrays.asList("2026-12-18 08:00~12:00", "2026-12-19 13:30~17:00")));
    }

    @Test
    public void registrationRecordsFilterByKeywordStatusAndDate() throws Exception {
        Activity records = registrations();
        assertEquals("卫七 男 2026-12-15 08:10", rows(records, RECORDS).get(0));

        search(records, "蒋");
        settle(() -> rows(records, RECORDS).equals(Collections.singletonList("蒋八 女 2026-12-15 09:20")));
        search(records, "");
        settle(() -> rows(records, RECORDS).size() == 3);

        clickView(records, "toolbar");
        clickView(records, "rb_stop");
        clickView(records, "btn_refresh");
        // After rb_stop is applied, only the stopped status remains.
        settle(() -> rows(records, RECORDS).equals(Collections.singletonList("蒋八 女 2026-12-15 09:20")));
        // A refresh keeps the status filter. It is taken once the last one has ended; its reply
        // puts a new adapter in.
        com.talvira.common.widget.RefreshLayout pull = records.findViewById(id(records, "refresh_layout"));
        settle(() -> !pull.isRefreshingOrLoadMoreing());
        RecyclerView list = records.findViewById(id(records, RECORDS));
        RecyclerView.Adapter<?> shown = list.getAdapter();
        pull.refresh();
        // Comparing adapters tells the refresh's reply apart from the rows already shown; one row
        // means the status filter was kept.
        settle(() -> list.getAdapter() != shown && rows(records, RECORDS).size() == 1);

        DatePicker date = (DatePicker) records.findViewById(id(records, "datePicker"));
        // DatePicker months count from 0, so month 0 is January; no record falls on that date.
        date.updateDate(2000, 0, 1);
        settle(() -> rows(records, RECORDS).isEmpty());
        date.updateDate(2026, 11, 16);
        // Month 11 is shown as 12 in tv_date.
        assertEquals("2026-12-16", text(records, "tv_date"));
        // The date and the earlier status filter together leave one row.
        settle(() -> rows(records, RECORDS).equals(Collections.singletonList("蒋八 女 2026-12-15 09:20")));
        clickView(records, "rb_all");
        clickView(records, "btn_refresh");
        // rb_all drops the status filter but the date still applies, which leaves two rows.
        settle(() -> rows(records, RECORDS).equals(Arrays.asList("卫七 男 2026-12-15 08:10", "蒋八 女 2026-12-15 09:20")));
        clickView(records, "tv_cancel");
        clickView(records, "btn_refresh");
        // tv_cancel clears the date and brings back all three rows.
        settle(() -> rows(records, RECORDS).size() == 3);
    }

    @Test
    public void aFailedPageOfRegistrationsSaysSoAndIsAskedForAgain() throws Exception {
        Activity records = registrations();
        RefreshLayout pull = records.findViewById(id(records, "refresh_layout"));
        settle(() -> !pull.isRefreshingOrLoadMoreing());
        List<String> asked = new CopyOnWriteArrayList<>();
        backend.handle("GET", "doctor/registration/list", call -> {
            asked.add(call.param("page"));
            // Only the first request fails; later requests answer with no rows.
            if (asked.size() == 1) throw BackendServer.fail("网络不给力");
            return new ArrayList<>();
        });
        pull.loadMore();
        settle(() -> "网络不给力".equals(notice()) && !pull.isRefreshingOrLoadMoreing());
        pull.loadMore();
        settle(() -> asked.size() == 2);
        // Both requests asked for page 2, so the failed load more did not move the page on.
        assertEquals(Arrays.asList("2", "2"), asked);
        // The empty second reply leaves the three rows as they were.
        assertEquals(3, rows(records, RECORDS).size());
    }

    @Test
    public void aSearchWhoseReplyComesAfterALoadMoreStillReplacesTheList() throws Exception {
        Activity records = registrations();
        RefreshLayout pull = records.findViewById(id(records, "refresh_layout"));
        settle(() -> !pull.isRefreshingOrLoadMoreing());
        JsonElement first = backend.seed("mobileclinic").getAsJsonArray("registrations").get(0);
        CountDownLatch reply = new CountDownLatch(1);
        backend.handle("GET", "doctor/registration/list", call -> {
            if (!"1".equals(call.param("page"))) return new ArrayList<>();
            // The page-1 reply, which is the search's, is held on the latch; other pages answer
            // empty at once.
            reply.await(30, TimeUnit.SECONDS);
            return Collections.singletonList(first);
        });
        search(records, "卫");
        pull.loadMore();
        // The load more ends before the search reply is released, so that reply arrives last.
        settle(() -> !pull.isRefreshingOrLoadMoreing());
        reply.countDown();
        // The late search reply still replaces the list with its single row.
        settle(() -> rows(records, RECORDS).equals(Collections.singletonList("卫七 男 2026-12-15 08:10")));
    }
}
