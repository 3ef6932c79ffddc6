/*
 * Drives the medical-record template screens under Robolectric against a stubbed backend whose
 * template map (server().myTemplates) the tests seed and then read back. Each test logs in through
 * main(), opens the template route or the record editor, works the three-tab pager (mine, group,
 * public) and the detail screen through their views and handlers, then checks the stub or the
 * local database. Some tests change the seed template "tpl-my-1" after login and before opening
 * the screen, so the screen loads the changed data. The counts asserted (one row in the mine and
 * public tabs, five detail rows) depend on the stub's seed data.
 */
package com.talvira.health.medicalrecord;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvira.health.medicalrecord.common.MedicalCourseType;
import com.talvira.health.medicalrecord.model.MedicalRecordModel;
import com.talvira.health.medicalrecord.view.medicalTemplate.detail.MedicalTemplateDetailActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicalTemplateTest extends MedicalRecordTestBase {

    /**
     * Selects the page and then returns the adapter's fragment for it; rowsOf reads that
     * fragment's view, so getItem must hand back the fragment the pager shows, with its view
     * already created.
     */
    private Fragment tab(Activity templates, int index) {
        ViewPager pager = templates.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        waitFor(() -> true);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static RecyclerView rowsOf(Fragment tab) {
        return tab.getView().findViewById(R.id.mr_recycler_view);
    }

    /**
     * Linear search of the stub's templates by templateName; the first match wins when names
     * repeat, and null means "not saved yet", which the waits below poll on.
     */
    private static JsonObject mine(String name) {
        for (JsonObject t : server().myTemplates.values()) {
            if (name.equals(t.get("templateName").getAsString())) return t;
        }
        return null;
    }

    @Test
    public void templatesOfTheThreeKindsAreListedAndSearched() throws Exception {
        Activity templates = route(main(), "/talvira/medical/template");
        RecyclerView mine = rowsOf(tab(templates, 0));
        waitFor(() -> rows(mine).contains("白内障术前"));
        RecyclerView group = rowsOf(tab(templates, 1));
        waitFor(() -> rows(group).contains("青光眼随访"));
        Fragment common = tab(templates, 2);
        waitFor(() -> rows(rowsOf(common)).contains("过敏性结膜炎"));

        EditText search = common.getView().findViewById(R.id.mr_search_bar).findViewById(com.talvira.common.R.id.search_edit_text);
        search.setText("青光眼");
        // Each pass that still sees rows fires the search action again, so the wait ends only once
        // the public tab's list is empty for "青光眼", which its seeded "过敏性结膜炎" row does not match.
        waitFor(() -> {
            if (rowsOf(common).getAdapter().getItemCount() == 0) return true;
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            return false;
        });
    }

    @Test
    public void myTemplateIsShownRenamedAndSaved() throws Exception {
        Activity templates = route(main(), "/talvira/medical/template");
        RecyclerView mine = rowsOf(tab(templates, 0));
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        tap(mine, 0);
        Activity detail = follow(templates);
        assertTrue(detail instanceof MedicalTemplateDetailActivity);
        RecyclerView rows = list(detail, R.id.mr_recycler_view);
        // The detail shows five rows, yet the saved template below carries four courses; the
        // checks "血压,血糖" travel separately as checkStr.
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        String shown = rows(rows);
        assertTrue(shown, shown.contains("术后一周复查") && shown.contains("血压,血糖") && shown.contains("典必殊"));
        EditText name = detail.findViewById(R.id.mr_template_name_et);
        assertEquals("白内障术前", name.getText().toString());

        name.setText("白内障术前（复查）");
        // Invokes the detail screen's action-button handler by its name; saving is asynchronous,
        // so the stub is read only after the success notice appears.
        click(detail, "onBtnActionClick");
        waitFor(() -> "保存成功".equals(notice()));
        JsonObject saved = server().myTemplates.get("tpl-my-1");
        assertEquals("白内障术前（复查）", saved.get("templateName").getAsString());
        assertEquals(4, saved.getAsJsonArray("courses").size());
        assertEquals("血压,血糖", saved.get("checkStr").getAsString());
    }

    /** The detail screen of the doctor's own template, opened from the mine tab. */
    private Activity myTemplate(Activity main) throws Exception {
        Activity templates = route(main, "/talvira/medical/template");
        RecyclerView mine = rowsOf(tab(templates, 0));
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        tap(mine, 0);
        Activity detail = follow(templates);
        EditText name = detail.findViewById(R.id.mr_template_name_et);
        waitFor(() -> "白内障术前".equals(name.getText().toString()));
        return detail;
    }

    @Test
    public void myTemplateWithoutCoursesIsSaved() throws Exception {
        Activity main = main();
        // The stub is changed before the detail screen requests the template, so the screen loads
        // a template with no courses.
        server().myTemplates.get("tpl-my-1").add("courses", new JsonArray());
        Activity detail = myTemplate(main);
        ((EditText) detail.findViewById(R.id.mr_template_name_et)).setText("白内障术前（空）");
        click(detail, "onBtnActionClick");
        // Waiting for any notice and then asserting its text turns a failure notice into a clear
        // mismatch instead of a timeout.
        waitFor(() -> notice() != null);
        assertEquals("保存成功", notice());
        assertEquals("白内障术前（空）", server().myTemplates.get("tpl-my-1").get("templateName").getAsString());
    }

    @Test
    public void deletingASignKeepsTheSignsWithoutARow() throws Exception {
        Activity main = main();
        for (JsonElement course : server().myTemplates.get("tpl-my-1").getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("type").getAsInt() == MedicalCourseType.Sign.getType()) {
                // Two signs are seeded for the Sign course, one of them with a childPart; the
                // result is stored as a JSON string, not as an array.
                course.getAsJsonObject().addProperty("result",
                        "[{\"part\":\"双眼\",\"childPart\":\"晶状体\",\"sign\":\"混浊\"},{\"part\":\"双眼\",\"sign\":\"充血\"}]");
            }
        }
        Activity detail = myTemplate(main);
        RecyclerView rows = list(detail, R.id.mr_recycler_view);
        // The sign course's row holds its own nested list, so the sign row is looked up inside
        // that inner list.
        RecyclerView signs = row(rows, rowWith(rows, "体征")).findViewById(R.id.mr_recycler_view);
        row(signs, rowWith(signs, "混浊")).findViewById(R.id.mr_del_tv).performClick();
        click(detail, "onBtnActionClick");
        waitFor(() -> "保存成功".equals(notice()));
        for (JsonElement course : server().myTemplates.get("tpl-my-1").getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("type").getAsInt() == MedicalCourseType.Sign.getType()) {
                String result = course.getAsJsonObject().get("result").getAsString();
                assertTrue(result, result.contains("\"sign\":\"充血\"") && !result.contains("混浊"));
            }
        }
    }

    @Test
    public void myTemplateIsDeleted() throws Exception {
        Activity templates = route(main(), "/talvira/medical/template");
        RecyclerView mine = rowsOf(tab(templates, 0));
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        tap(mine, 0);
        Activity detail = follow(templates);
        waitFor(() -> list(detail, R.id.mr_recycler_view).getAdapter().getItemCount() == 5);
        // Selects the delete item directly with a fake menu item; the stub's map being empty
        // afterwards relies on "tpl-my-1" being its only seeded template.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        waitFor(() -> "删除成功".equals(notice()));
        assertTrue(server().myTemplates.isEmpty());
    }

    @Test
    public void newPersonalTemplateIsCreatedFromTheMineTab() throws Exception {
        Activity templates = route(main(), "/talvira/medical/template");
        Fragment mine = tab(templates, 0);
        // The add action belongs to the mine fragment's options menu, not to the activity's.
        mine.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Activity detail = follow(templates);
        RecyclerView rows = list(detail, R.id.mr_recycler_view);
        String shown = rows(rows);
        assertTrue(shown, shown.contains("主述") && shown.contains("体征") && shown.contains("诊断") && shown.contains("诊疗建议"));

        // Opens the diagnosis editor from the template's diagnosis row; saving it returns the
        // picked disease to the template detail.
        tap(rows, rowWith(rows, "诊断"));
        Activity diagnose = follow(detail);
        pickDiagnosis(diagnose, "2型糖尿病");
        click(diagnose, "onBtnSaveClick");
        ((TextView) detail.findViewById(R.id.mr_template_name_et)).setText("糖尿病初诊");
        click(detail, "onBtnActionClick");
        waitFor(() -> mine("糖尿病初诊") != null);
        JsonObject saved = mine("糖尿病初诊");
        assertTrue(saved.toString(), saved.toString().contains("\"details\":\"2型糖尿病\""));
        // The detail's intent carries the autoId of a local working record; the wait passes once
        // that record is gone from the database after saving. With no extra the lookup uses -1.
        waitFor(() -> record(detail.getIntent().getLongExtra("autoId", -1)) == null);
    }

    @Test
    public void publicTemplateIsAddedToMine() throws Exception {
        Activity templates = route(main(), "/talvira/medical/template");
        RecyclerView common = rowsOf(tab(templates, 2));
        waitFor(() -> common.getAdapter().getItemCount() == 1);
        tap(common, 0);
        Activity detail = follow(templates);
        waitFor(() -> list(detail, R.id.mr_recycler_view).getAdapter().getItemCount() == 5);
        // A public template's detail offers "add to mine" instead of saving in place.
        assertEquals("加为我的模板", ((TextView) detail.findViewById(R.id.mr_action_btn)).getText().toString());
        click(detail, "onBtnActionClick");
        waitFor(() -> mine("过敏性结膜炎") != null);
        JsonObject copy = mine("过敏性结膜炎");
        assertNotNull(copy);
        // The copy gets a guid of its own, so adding creates a new template rather than taking
        // over the public one.
        assertFalse("tpl-sys-1".equals(copy.get("guid").getAsString()));
    }

    @Test
    public void templateIsAppliedToANewRecord() throws Exception {
        // Extras go as key/value pairs, which route() puts into the router's parameter map.
        Activity edit = route(main(), "/talvira/medical/edit", "patientName", "陈二", "patientAge", "70", "patientSex", "1");
        long autoId = edit.getIntent().getLongExtra("autoId", -1);
        // The editor opens the template picker by itself, so the next started screen is the
        // picker.
        Activity picker = follow(edit);
        RecyclerView mine = rowsOf(tab(picker, 0));
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        tap(mine, 0);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so the picker's
        // result code and intent are handed to the editor here.
        shadowOf(edit).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> "模板添加成功".equals(notice()));

        MedicalRecordModel record = record(autoId);
        assertEquals("双眼白内障", course(record, MedicalCourseType.Diagnose.getType()).getDetails());
        assertEquals("典必殊", course(record, MedicalCourseType.Prescription.getType()).getPrescriptions().get(0).getBrandName());
        // The prescription copied from the template is stored with id 0.
        assertEquals(0, course(record, MedicalCourseType.Prescription.getType()).getPrescriptions().get(0).getId());
        assertEquals("术后一周复查", record.getFollowUp().getContent());
        assertEquals(2, record.getFollowUp().getCheckOption().size());
        // The patient name comes from the route extras and is kept after the template is applied.
        assertEquals("陈二", record.getPatientName());
        waitFor(() -> rows(list(edit, R.id.mr_recycler_view)).contains("双眼白内障"));
    }
}
