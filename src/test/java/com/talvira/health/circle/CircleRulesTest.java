package com.talvira.health.circle;

import android.app.Activity;
import android.content.Intent;

import com.talvira.health.circle.view.main.main.diseaseStudy.DiseaseStudyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules the circle's jobs rest on: a group's share list holds only that group's shares, and a
 * group without records has no statistics.
 */
public class CircleRulesTest extends CircleTestSupport {

    @Test
    public void aGroupsShareListHoldsOnlyItsShares() throws Exception {
        Activity main = openCircle();
        clickRow(main, R.id.cc_group_recyclerView, 0);
        Activity hub = next(main);
        hub.findViewById(R.id.cc_specialDiseaseDetails_share_tv).performClick();
        Activity list = next(hub);
        waitFor(() -> count(list, R.id.cc_shareMedicalRecord_rv) == 3);
        assertEquals("高血压合并早搏的用药调整", text(row(list, R.id.cc_shareMedicalRecord_rv, 0), R.id.share_textView));
    }

    @Test
    public void aGroupWithoutRecordsHasNoStatistics() throws Exception {
        openCircle();
        Intent intent = new Intent(app, DiseaseStudyActivity.class).putExtra("mLongGroupId", 4L);
        Activity study = start(DiseaseStudyActivity.class, intent);
        waitFor(study::isFinishing);
        assertEquals("暂时没有统计数据", notice());
    }
}
