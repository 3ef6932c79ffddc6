/*
 * Checks the task screen, opened from row 5 of the home grid, which loads its unfinished and
 * finished lists by status. An unfinished task opens either a medical record editor or a
 * questionnaire. The editor's route is sent to a plain screen here so its extras can be read.
 */
package com.talvira.health.mobileclinic;

import android.app.Activity;
import android.content.Intent;

import com.talvira.health.view.main.MainActivity;
import com.talvira.stubs.backend.BackendServer;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskTest extends MobileClinicTestSupport {

    @Test
    public void unfinishedTasksOpenARecordOrAQuestionnaireAndFinishedOnesAreListed() throws Exception {
        MainActivity main = openClinic();
        settle(() -> rows(main, "mc_mainFragment_recyclerView").size() == 8);
        clickRow(main, "mc_mainFragment_recyclerView", 5);
        Activity tasks = follow(main);
        // Registered before any task is tapped, so the record task starts a plain Activity that
        // carries the patient's extras.
        routeToPlainScreen("/talvira/medical/edit");

        settle(() -> rows(tasks, "mc_unfinished_recyclerView").size() == 2);
        assertEquals("复诊提醒 患者复诊，请书写病历 系统 2026-12-16 10:00", rows(tasks, "mc_unfinished_recyclerView").get(0));
        clickRow(tasks, "mc_unfinished_recyclerView", 0);
        // The started intent is read directly, because the plain screen shows nothing.
        Intent record = shadowOf(tasks).getNextStartedActivity();
        assertEquals(Activity.class.getName(), record.getComponent().getClassName());
        assertEquals("冯四 2 52 p003", record.getStringExtra("patientName") + " " + record.getStringExtra("patientSex")
                + " " + record.getStringExtra("patientAge") + " " + record.getStringExtra("patientLoginName"));
        clickRow(tasks, "mc_unfinished_recyclerView", 1);
        Activity questionnaire = follow(tasks);
        settle(() -> rows(questionnaire, "mr_recycler_view").size() == 13);
        assertTrue(rows(questionnaire, "mr_recycler_view").get(0).contains("白内障术后随访问卷"));

        settle(() -> rows(tasks, "mc_finished_recyclerView").equals(
                Collections.singletonList("已完成的复诊 病历已书写 系统 2026-12-10 09:00")));
    }

    @Test
    public void taskListsThatFailToComeSaySo() throws Exception {
        backend.handle("GET", "doctor/sutask", call -> {
            // Every task request fails with a message that names its status parameter.
            throw BackendServer.fail("任务" + call.param("status") + "加载失败");
        });
        MainActivity main = openClinic();
        settle(() -> rows(main, "mc_mainFragment_recyclerView").size() == 8);
        clickRow(main, "mc_mainFragment_recyclerView", 5);
        follow(main);
        Set<String> shown = new HashSet<>();
        // notice gives only the latest message, so messages are gathered across polls until the
        // failures for status 1 and status 2 have both appeared.
        settle(() -> {
            shown.add(notice());
            return shown.containsAll(Arrays.asList("任务1加载失败", "任务2加载失败"));
        });
    }
}
