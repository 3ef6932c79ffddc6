package com.talvira.health.circle;

import android.app.Activity;
import android.content.Intent;

import com.talvira.common.router.Router;
import com.talvira.health.circle.view.main.main.diseaseStudy.DiseaseStudyActivity;

import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules the circle's jobs rest on: a group's share list holds only that group's shares, a group
 * without records has no statistics, and the share route takes the record editor's guid, on
 * whichever page of the doctor's records it is.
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

    @Test
    public void theShareRouteFindsTheRecordByItsGuid() throws Exception {
        Activity main = openCircle();
        // Twenty newer records put rec-103 on the second page of the doctor's records.
        for (int i = 0; i < 20; i++) saveRecord("患者" + i, "高血压");
        HashMap<String, Object> params = new HashMap<>();
        params.put("medicalGuid", "rec-103");
        Router.INSTANCE.start(main, "/talvira/circle/addCaseSharing", params);
        Activity add = next(main);
        waitFor(() -> text(add, R.id.cc_addCaseSharing_record_tv).startsWith("孙浩"));
        add.findViewById(R.id.cc_addCaseSharing_submit_btn).performClick();
        waitFor(add::isFinishing);

        main.findViewById(R.id.tv_share).performClick();
        Activity list = next(main);
        waitFor(() -> count(list, R.id.cc_shareMedicalRecord_rv) == 6);
        assertEquals("性别：男  年龄：63", sexOfNewestShare(list));
    }

    private static String sexOfNewestShare(Activity list) throws Exception {
        clickRow(list, R.id.cc_shareMedicalRecord_rv, 0);
        Activity share = next(list);
        waitFor(() -> text(share, R.id.cc_medicalRecordSharing_sex_tv).length() > 0);
        return text(share, R.id.cc_medicalRecordSharing_sex_tv);
    }
}
