/*
 * Covers the quick templates screen, started through the router with request code 2, which has the
 * doctor's own list and a library list. Opening a row of either list starts the prescription
 * editor loaded with that template. Submitting saves, copies or updates the template, and the
 * second button deletes it. After each change the own list is reloaded through a search, even an
 * empty one. A prescription's template button opens the same screen as a picker, and its result is
 * handed back by hand.
 */
package com.talvira.health.mobileclinic;

import android.app.Activity;

import com.talvira.common.router.Router;
import com.talvira.health.view.main.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TemplateTest extends MobileClinicTestSupport {
    private static final String MINE = "mc_myTemplate_recyclerView";
    private static final String LIBRARY = "mc_templateLibrary_recyclerView";

    /** The templates screen, as the "me" tab's 快捷模板 opens it. */
    private static Activity templates(MainActivity main) throws Exception {
        Router.INSTANCE.start(main, "/talvira/mobile/doctor/main", 2);
        return follow(main);
    }

    private static Activity open(Activity templates, String list, int row) throws Exception {
        clickRow(templates, list, row);
        Activity ep = follow(templates);
        // A filled diagnosis field shows that the template has been loaded into the editor.
        settle(() -> text(ep, "mc_ep_diagnosis_et").length() > 0);
        return ep;
    }

    @Test
    public void aNewTemplateIsListedLoadedEditedAndDeleted() throws Exception {
        MainActivity main = openClinicWithPrescriptionRight();
        Activity templates = templates(main);
        shadowOf(templates).clickMenuItem(id(templates, "mc_menu_add_prescription"));
        Activity created = follow(templates);
        clickView(created, "mc_ep_submit_bt");
        settle(() -> "请输入模板名称".equals(notice()));
        // Without a name, a submit only shows a notice and the editor stays open.
        assertFalse(created.isFinishing());
        type(created, "mc_ep_name_et", "我的降压方");
        type(created, "mc_ep_diagnosis_et", "高血压");
        pick(created, "mc_ep_drug_et", "xbd", "mc_ep_drug_lv");
        clickView(created, "mc_ep_submit_bt");
        settle(created::isFinishing);

        search(templates, "降压");
        settle(() -> rows(templates, MINE).equals(Collections.singletonList("我的降压方 诊断：高血压")));
        Activity edited = open(templates, MINE, 0);
        assertEquals("我的降压方", text(edited, "mc_ep_name_et"));
        assertTrue(rows(edited, "mc_ep_recyclerView").get(0).contains("硝苯地平缓释片(拜新同)"));
        type(edited, "mc_ep_name_et", "降压方二");
        clickView(edited, "mc_ep_submit_bt");
        settle(edited::isFinishing);

        // An empty search reloads the whole own list, which now holds the renamed template.
        search(templates, "");
        settle(() -> rows(templates, MINE).equals(Collections.singletonList("降压方二 诊断：高血压")));
        Activity deleted = open(templates, MINE, 0);
        clickView(deleted, "mc_ep_second_bt");
        settle(deleted::isFinishing);
        search(templates, "");
        settle(() -> rows(templates, MINE).isEmpty());
    }

    @Test
    public void aLibraryTemplateIsCopiedToMineAndLoadsIntoAPrescription() throws Exception {
        MainActivity main = openClinicWithPrescriptionRight();
        Activity templates = templates(main);
        settle(() -> rows(templates, LIBRARY).equals(Arrays.asList("原发性高血压 诊断：高血压", "上感 诊断：上呼吸道感染")));
        Activity library = open(templates, LIBRARY, 0);
        // Submitting a library template copies it into the doctor's own list.
        clickView(library, "mc_ep_submit_bt");
        settle(library::isFinishing);
        search(templates, "");
        // The eight home grid items are awaited as well, because row 6 is tapped next.
        settle(() -> rows(templates, MINE).equals(Collections.singletonList("原发性高血压 诊断：高血压"))
                && rows(main, "mc_mainFragment_recyclerView").size() == 8);

        clickRow(main, "mc_mainFragment_recyclerView", 6);
        Activity prescription = follow(main);
        clickView(prescription, "mc_ep_template_bt");
        Activity picker = follow(prescription);
        settle(() -> rows(picker, LIBRARY).size() == 2);
        clickRow(picker, LIBRARY, 1);
        // Tapping a row finishes the picker at once; the prescription screen then loads the
        // template's diagnosis and drugs from the handed-back result.
        assertTrue(picker.isFinishing());
        shadowOf(prescription).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle(() -> text(prescription, "mc_ep_diagnosis_et").equals("上呼吸道感染"));
        assertTrue(rows(prescription, "mc_ep_recyclerView").get(0).contains("阿莫西林胶囊(阿莫仙)"));
    }
}
