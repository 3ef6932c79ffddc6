package com.talvira.health.mobileclinic;

import com.talvira.health.view.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends MobileClinicTestSupport {

    @Test
    public void homeShowsTheTeamTheGridAndTheUnfinishedTaskCount() throws Exception {
        MainActivity main = openClinic();
        assertEquals("王明工作室", text(main, "mc_mainFragment_tv_workingName"));
        waitUntil(() -> rows(main, "mc_mainFragment_recyclerView").size() == 8);
        System.out.println(rows(main, "mc_mainFragment_recyclerView"));
        assertTrue(rows(main, "mc_mainFragment_recyclerView").contains("任务 2"));
    }
}
