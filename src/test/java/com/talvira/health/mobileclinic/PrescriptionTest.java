/*
 * Drives the electronic prescription screen from a login with the prescription right, so the drug
 * dictionary is already loaded. newPrescription opens the screen from row 6 of the home grid and
 * waits for its suggested diagnoses. Diagnoses and drugs are then picked from suggestion lists,
 * and each diagnosis pick is followed by a dialog whose second item is chosen. A submit either
 * opens the detail screen, which row 7's list also reaches, or, when the router started the screen
 * with type 5, finishes with the new id as its result.
 */
package com.talvira.health.mobileclinic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.talvira.common.router.Router;
import com.talvira.health.mobileclinic.view.electronicPrescription.ElectronicPrescriptionActivity;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionDetail.PrescriptionDetailActivity;
import com.talvira.health.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrescriptionTest extends MobileClinicTestSupport {

    /** Opens 电子处方 from the home grid, once the diagnoses it suggests (a reply) are in. */
    private Activity newPrescription(MainActivity main) throws Exception {
        // Row indexes 6 and 7 below hold only once all eight grid items are laid out in this
        // order.
        settle(() -> rows(main, "mc_mainFragment_recyclerView").size() == 8);
        clickRow(main, "mc_mainFragment_recyclerView", 6);
        Activity ep = follow(main);
        ListView diagnoses = (ListView) ep.findViewById(id(ep, "mc_ep_diagnosis_lv"));
        // The suggested diagnoses arrive in a reply and are read by reflection from the adapter's
        // private list mAllDatas; without this wait, a pick could find no suggestion to show.
        settle(() -> !ReflectionHelpers.<List<?>>getField(diagnoses.getAdapter(), "mAllDatas").isEmpty());
        return ep;
    }

    private static void addFirstDrug(Activity ep, String searchCode) {
        // Takes the first suggestion, so the drug added is whichever match the list shows first.
        pick(ep, "mc_ep_drug_et", searchCode, "mc_ep_drug_lv");
    }

    @Test
    public void aWrittenPrescriptionIsShownWithItsQrCodeAndListed() throws Exception {
        MainActivity main = openClinicWithPrescriptionRight();
        Activity ep = newPrescription(main);
        pick(ep, "mc_ep_diagnosis_et", "高", "mc_ep_diagnosis_lv");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The pick replaces the typed 高 rather than adding to it, the dialog's second item puts 左眼
        // in front, and a full-width comma closes the diagnosis.
        assertEquals("左眼高血压，", text(ep, "mc_ep_diagnosis_et"));
        addFirstDrug(ep, "xbd");
        // rows joins a row's visible TextViews with single spaces, so the expected text has single
        // spaces.
        assertTrue(rows(ep, "mc_ep_recyclerView").get(0).contains("硝苯地平缓释片(拜新同)30mg*7片 x1丸 每次30丸 口服 每日一次"));

        clickView(ep, "mc_ep_submit_bt");
        Activity detail = follow(ep);
        assertTrue(ep.isFinishing());
        settle(() -> text(detail, "tv_diagnosis").equals("诊断：左眼高血压，"));
        // tv_drugs is read raw, so its runs of spaces and its line breaks are part of the expected
        // text.
        assertEquals("拜新同   30mg*7片   1丸\n口服      每日一次      每次30丸\n", text(detail, "tv_drugs"));
        // The QR code is drawn after the detail loads, so the test waits only until an image is
        // present.
        settle(() -> ((ImageView) detail.findViewById(id(detail, "imageView"))).getDrawable() != null);

        clickRow(main, "mc_mainFragment_recyclerView", 7);
        Activity list = follow(main);
        settle(() -> rows(list, "cc_prescriptionList_rv").size() == 1);
        assertTrue(rows(list, "cc_prescriptionList_rv").get(0).startsWith("就诊人：暂无 诊断：左眼高血压，"));
        clickRow(list, "cc_prescriptionList_rv", 0);
        Activity again = follow(list);
        assertEquals(PrescriptionDetailActivity.class, again.getClass());
        settle(() -> text(again, "tv_diagnosis").equals("诊断：左眼高血压，"));
    }

    @Test
    public void aDiagnosisPickedWithTheCursorAtTheStartGoesInFront() throws Exception {
        Activity ep = newPrescription(openClinicWithPrescriptionRight());
        type(ep, "mc_ep_diagnosis_et", "上呼吸道感染，高");
        ((EditText) ep.findViewById(id(ep, "mc_ep_diagnosis_et"))).setSelection(0);
        ListView diagnoses = (ListView) ep.findViewById(id(ep, "mc_ep_diagnosis_lv"));
        settle(() -> diagnoses.getVisibility() == View.VISIBLE);
        diagnoses.performItemClick(diagnoses.getAdapter().getView(0, null, diagnoses), 0, 0);   // 高血压
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);   // 左眼
        // With the cursor at 0, the picked diagnosis goes in front and the typed text, including
        // its unfinished 高, stays as it was.
        assertEquals("左眼高血压，上呼吸道感染，高", text(ep, "mc_ep_diagnosis_et"));
    }

    @Test
    public void aTypedDiagnosisEndingInAnEyeIsReplacedByThePickedOne() throws Exception {
        // Only 青光眼 is suggested, so the pick matches the segment after the last comma; that
        // segment is replaced and the 高血压， before it is kept.
        backend.handle("GET", "doctor/data/listDiseases", call -> new JsonParser().parse("[{\"key\": \"9\", \"value\": \"青光眼\"}]"));
        Activity ep = newPrescription(openClinicWithPrescriptionRight());
        pick(ep, "mc_ep_diagnosis_et", "高血压，青光眼", "mc_ep_diagnosis_lv");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);   // 左眼
        assertEquals("高血压，左眼青光眼，", text(ep, "mc_ep_diagnosis_et"));
    }

    @Test
    public void commonDrugsOfTheDiagnosisArePickedIntoThePrescription() throws Exception {
        Activity ep = newPrescription(openClinicWithPrescriptionRight());
        type(ep, "mc_ep_diagnosis_et", "高血压");
        clickView(ep, "mc_ep_use_drug_bt");
        Activity useDrug = follow(ep);
        // The typed diagnosis is handed to the common drugs screen as its disease extra.
        assertEquals("高血压", useDrug.getIntent().getStringExtra("disease"));
        settle(() -> rows(useDrug, "recyclerView").size() == 1);
        clickRow(useDrug, "recyclerView", 0);
        click(useDrug, "onBtnSaveClick");
        assertEquals(Activity.RESULT_OK, shadowOf(useDrug).getResultCode());
        // Robolectric does not carry a result back between screens on its own, so the picker's
        // code and intent are delivered to the prescription screen here.
        shadowOf(ep).receiveResult(useDrug.getIntent(), Activity.RESULT_OK, shadowOf(useDrug).getResultIntent());
        settle(() -> rows(ep, "mc_ep_recyclerView").size() == 1);
        assertTrue(rows(ep, "mc_ep_recyclerView").get(0).contains("硝苯地平缓释片(拜新同)"));
    }

    @Test
    public void theChatsPrescriptionReturnsTheNewId() throws Exception {
        MainActivity chat = openClinicWithPrescriptionRight();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "5");
        params.put("page", "1");
        // Request code 11 and type 5 start the screen for a caller that waits for a result, not
        // from the home grid.
        Router.INSTANCE.start(chat, "/talvira/mobile/prescription/main", 11, params, null);
        Activity ep = follow(chat);
        assertEquals(ElectronicPrescriptionActivity.class, ep.getClass());
        type(ep, "mc_ep_diagnosis_et", "上呼吸道感染");
        addFirstDrug(ep, "amx");
        clickView(ep, "mc_ep_submit_bt");
        // In this mode a submit finishes the screen instead of opening the detail.
        settle(ep::isFinishing);
        Intent result = shadowOf(ep).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(ep).getResultCode());
        // getLongExtra falls back to 0 when the extra is absent, so a missing id fails this check.
        assertTrue(result.getLongExtra("prescriptionId", 0) > 0);
    }
}
