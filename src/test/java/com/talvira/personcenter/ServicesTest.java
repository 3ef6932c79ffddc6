/*
 * Tests the consulting service reached from "my services": opening it when the doctor's setting
 * has it closed, and editing its fee and reply note when it is open as seeded. Each test reads and
 * changes the backend's stored setting object through setting(), so a change made there before
 * login is what the app loads.
 */
package com.talvira.personcenter;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.talvira.common.storage.UserStorage;
import com.talvira.personcenter.view.personInfo.myService.MyServiceActivity;
import com.talvira.personcenter.view.personInfo.myService.consult.consultservice.ConsultServiceActivity;
import com.talvira.personcenter.view.personInfo.myService.consult.status.ConsultStatusActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My services: opening the consulting service and editing its settings. */
public class ServicesTest extends PersonCenterTestBase {

    private JsonObject setting() {
        return doctor(PHONE).getAsJsonObject("setting");
    }

    @Test
    public void consultingServiceIsOpened() throws Exception {
        // Set before openMine so the user loaded at login already has the service closed and its
        // row shows the closed tag.
        setting().addProperty("consultingService", false);
        Activity main = openMine();
        Activity services = open(main, "pc_main_minefragment_tv_myservice");
        assertTrue(services instanceof MyServiceActivity);
        assertEquals("未开通", rowText(row(services, "pc_myservice_recyclerview", 0), "pc_myservice_adept_tv_tag"));
        row(services, "pc_myservice_recyclerview", 0).performClick();
        Activity apply = follow(services);
        assertTrue(apply instanceof ConsultServiceActivity);
        tap(apply, "pc_consult_btn_apply");
        // Without the checkbox ticked, the first apply is refused with a toast.
        assertEquals("请勾选", ShadowToast.getTextOfLatestToast());
        ((CheckBox) apply.findViewById(id(apply, "pc_consult_checkbox"))).setChecked(true);
        tap(apply, "pc_consult_btn_apply");
        // A successful apply closes the screen and then shows its notice; both the backend setting
        // and the stored user must turn true.
        waitUntil(apply::isFinishing);
        expectNotice("咨询服务已开通");
        assertTrue(setting().get("consultingService").getAsBoolean());
        assertTrue(UserStorage.defaultUser().getSetting().isConsultingService());
    }

    @Test
    public void consultingSettingsOpenWithTheSavedOnesAndAreSaved() throws Exception {
        Activity main = openMine();
        Activity services = open(main, "pc_main_minefragment_tv_myservice");
        // Depends on the seed having the service open, the charge switch on and a reply note
        // already set.
        assertEquals("已开通", rowText(row(services, "pc_myservice_recyclerview", 0), "pc_myservice_adept_tv_tag"));
        row(services, "pc_myservice_recyclerview", 0).performClick();
        Activity status = follow(services);
        assertTrue(status instanceof ConsultStatusActivity);
        assertTrue(((Switch) status.findViewById(id(status, "pc_consult_status_switch_charge"))).isChecked());
        assertEquals("工作日晚间回复", text(status, "pc_consult_status_ed_edit"));
        type(status, "pc_consult_status_et_fee", "35.5");
        type(status, "pc_consult_status_ed_edit", "每天20点前回复");
        tap(status, "pc_consult_status_btn_save");
        expectNotice("保存成功");
        // The typed "35.5" is stored as a number and compared with a tolerance of 0.001.
        assertEquals(35.5, setting().get("consultingFee").getAsDouble(), 0.001);
        assertEquals("每天20点前回复", setting().get("consultingInfo").getAsString());
        assertEquals("每天20点前回复", UserStorage.defaultUser().getSetting().getConsultingInfo());
    }
}
