/*
 * Exercises the doctor referral screen, opened from row 3 of the home grid. Its doctor, hospital
 * and label lists each fill from a reply, and the keyword, hospital and label filters each narrow
 * the doctor list. Tapping a doctor normally shows a card dialog with a QR image. A start through
 * the router with isSelectDoctor instead returns the tapped doctor as the result. To make doctor
 * loads fail, the backend's handler is swapped before the request it should answer.
 */
package com.talvira.health.mobileclinic;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.common.router.Router;
import com.talvira.common.widget.RefreshLayout;
import com.talvira.health.view.main.MainActivity;
import com.talvira.stubs.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReferralTest extends MobileClinicTestSupport {
    private static final String DOCTORS = "mc_context_recycler_view";

    /** The referral screen, opened from the fourth item of the home grid. */
    private Activity referral() throws Exception {
        MainActivity main = openClinic();
        // The grid row index used below holds only once all eight items are laid out.
        settle(() -> rows(main, "mc_mainFragment_recyclerView").size() == 8);
        clickRow(main, "mc_mainFragment_recyclerView", 3);
        return follow(main);
    }

    @Test
    public void doctorsAreFoundByKeywordHospitalAndLabelAndShowTheirCard() throws Exception {
        Activity referral = referral();
        // Doctors, hospitals and labels come with three replies.
        settle(() -> rows(referral, DOCTORS).size() == 3 && rows(referral, "hospital_recycler_view").size() == 4
                && rows(referral, "label_recycler_view").size() == 4);

        search(referral, "赵");
        settle(() -> rows(referral, DOCTORS).size() == 1);
        assertEquals("赵刚 主任医师 可预约 可咨询 市第一人民医院 心内科 擅长：高血压、冠心病", rows(referral, DOCTORS).get(0));
        search(referral, "");
        settle(() -> rows(referral, DOCTORS).size() == 3);

        click(referral, "onHospitalButtonClick");
        assertEquals(Arrays.asList("全部医院", "S", "市第一人民医院", "市中医院"), rows(referral, "hospital_recycler_view"));
        // Row 3, 市中医院, leaves a single doctor.
        clickRow(referral, "hospital_recycler_view", 3);
        settle(() -> rows(referral, DOCTORS).size() == 1);
        assertTrue(rows(referral, DOCTORS).get(0).startsWith("钱丽"));
        // Row 0, 全部医院, clears the hospital filter, so the label filter below works on the full
        // list.
        clickRow(referral, "hospital_recycler_view", 0);
        settle(() -> rows(referral, DOCTORS).size() == 3);

        click(referral, "onLabelButtonClick");
        assertEquals(Arrays.asList("不限标签", "高血压", "冠心病", "糖尿病"), rows(referral, "label_recycler_view"));
        clickRow(referral, "label_recycler_view", 2);
        settle(() -> rows(referral, DOCTORS).size() == 1);
        assertTrue(rows(referral, DOCTORS).get(0).startsWith("赵刚"));

        clickRow(referral, DOCTORS, 0);
        Dialog[] shown = new Dialog[1];
        settle(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The card is found by its tv_name_qr view among every dialog shown so far; the
                // one-slot array lets the lambda hand it out.
                if (d.isShowing() && d.findViewById(id(referral, "tv_name_qr")) != null) shown[0] = d;
            }
            return shown[0] != null;
        });
        Dialog card = shown[0];
        assertEquals("赵刚", ((TextView) card.findViewById(id(referral, "tv_name_qr"))).getText().toString());
        settle(() -> ((ImageView) card.findViewById(id(referral, "image_qr_code"))).getDrawable() != null);
    }

    @Test
    public void doctorsThatFailToComeSaySoAndCanBePulledAgain() throws Exception {
        Activity referral = referral();
        settle(() -> rows(referral, DOCTORS).size() == 3);
        RefreshLayout pull = referral.findViewById(id(referral, "refresh_layout"));
        // The first load must end before the handler is swapped, so that the failure answers the
        // refresh and not the first load.
        settle(() -> !pull.isRefreshingOrLoadMoreing());
        backend.handle("POST", "doctor/doctor/listDoctors", call -> {
            throw BackendServer.fail("网络不给力");
        });
        pull.refresh();
        settle(() -> "网络不给力".equals(notice()) && !pull.isRefreshingOrLoadMoreing());
        // A failed refresh leaves the rows already shown in place.
        assertEquals(3, rows(referral, DOCTORS).size());
    }

    @Test
    public void doctorsThatFailAtFirstShowTheReload() throws Exception {
        // The handler is set before the screen opens, so the very first load fails and the empty
        // layout's reload view shows.
        backend.handle("POST", "doctor/doctor/listDoctors", call -> {
            throw BackendServer.fail("网络不给力");
        });
        Activity referral = referral();
        View reload = referral.findViewById(id(referral, "empty_layout")).findViewById(com.talvira.common.R.id.empty_ll);
        settle(() -> "网络不给力".equals(notice()) && reload.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theChatPicksADoctor() throws Exception {
        MainActivity chat = openClinic();
        HashMap<String, Object> params = new HashMap<>();
        params.put("isSelectDoctor", true);
        Router.INSTANCE.start(chat, "/talvira/mobile/doctor/recommend", 1, params, null);
        Activity referral = follow(chat);
        settle(() -> rows(referral, DOCTORS).size() == 3);
        // In select mode a tapped row ends the screen with RESULT_OK and hands the doctor back as
        // JSON in the data extra.
        clickRow(referral, DOCTORS, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(referral).getResultCode());
        assertTrue(shadowOf(referral).getResultIntent().getStringExtra("data").contains("\"loginName\":\"13700000002\""));
        // No card dialog is shown in select mode.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(d.findViewById(id(referral, "tv_name_qr")) == null);
    }
}
