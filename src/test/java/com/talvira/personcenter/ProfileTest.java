/*
 * Walks the doctor's own profile, its specialty-label picker and the password change from the "me"
 * tab, checking each result on screen, in the backend's doctor record and in the locally stored
 * user. Screens that the app asks for with a result are not run by Robolectric on their own, so
 * the test takes the recorded intent, starts that screen with it and hands the screen's result
 * intent back with receiveResult.
 */
package com.talvira.personcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.talvira.common.storage.UserStorage;
import com.talvira.personcenter.view.login.LoginActivity;
import com.talvira.personcenter.view.personInfo.changePassword.ChangePasswordActivity;
import com.talvira.personcenter.view.personInfo.doctorAdept.DoctorAdeptActivity;
import com.talvira.personcenter.view.personInfo.personInfo.PersonInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile with its specialty labels, the unsaved-change prompt, the password change. */
public class ProfileTest extends PersonCenterTestBase {

    /**
     * Returns only once the nickname field shows the seed doctor's name, so the profile has loaded
     * before a test reads or types into its fields.
     */
    private Activity openProfile(Activity main) throws Exception {
        Activity profile = open(main, "pc_main_minefragment_rl1");
        assertTrue(profile instanceof PersonInfoActivity);
        waitUntil(() -> text(profile, "et_doctor_nick_name").equals("王医生"));
        return profile;
    }

    @Test
    public void profileAndLabelsAreSavedAndComeBackFromMyInfo() throws Exception {
        // The seed doctor starts as male with a single label, and both must show before any edit.
        Activity profile = openProfile(openMine());
        assertEquals("男", text(profile, "et_doctor_sex"));
        assertEquals("高血压", text(profile, "et_doctor_adept"));
        type(profile, "et_doctor_nick_name", "王大夫");
        tap(profile, "lySex");
        // Picks the item at index 1 of the sex list; the field then shows the second option, and
        // the save below stores sex as "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(profile, "et_doctor_sex"));

        click(profile, "onBtnAdeptClick");
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity labels = start(DoctorAdeptActivity.class, pick);
        // Row 2 toggles on a second label; the result intent is read only after the back press, so
        // the label screen must have set it by then.
        row(labels, "recyclerView", 2).performClick();
        labels.onBackPressed();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(labels).getResultIntent());
        assertEquals("高血压,冠心病", text(profile, "et_doctor_adept"));

        tap(profile, "pc_personinfo_bt_save");
        expectNotice("上传成功");
        // Both copies must change after the save: the backend record read through doctor(PHONE),
        // and the user kept by UserStorage, whose label list has the added label at index 1.
        assertEquals("王大夫", doctor(PHONE).get("nickName").getAsString());
        assertEquals("2", doctor(PHONE).get("sex").getAsString());
        assertEquals(2, doctor(PHONE).getAsJsonArray("labels").size());
        assertEquals("王大夫", UserStorage.defaultUser().getNickName());
        assertEquals("冠心病", UserStorage.defaultUser().getLabels().get(1).getName());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() throws Exception {
        Activity main = openMine();
        Activity profile = openProfile(main);
        type(profile, "et_doctor_nick_name", "王大夫");
        // With an edited field, back must raise the prompt and leave the screen running until it
        // is answered.
        profile.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未保存信息，是否确认离开？", shadowOf(prompt).getMessage().toString());
        assertFalse(profile.isFinishing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(profile::isFinishing);

        // A fresh profile with nothing changed closes on the first back press, with no prompt.
        Activity unchanged = openProfile(main);
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
    }

    @Test
    public void passwordChangeChecksItsFieldsThenGoesBackToLogin() throws Exception {
        Activity main = openMine();
        Activity change = open(main, "pc_main_minefragment_tv_doctorpassword");
        assertTrue(change instanceof ChangePasswordActivity);
        // Each row is the old password, the new one, its repeat and the notice it must bring:
        // empty old password, a three-character new one, two different new ones, then a wrong old
        // one. The same screen is reused, so every pass types all three fields again.
        String[][] cases = {
                {"", "abcdef", "abcdef", "请输入旧密码"},
                {PASSWORD, "abc", "abc", "密码必须大于等6位"},
                {PASSWORD, "abcdef", "abcdeg", "两次密码输入不一致，请重新输入"},
                {"wrong1", "abcdef", "abcdef", "旧密码错误"}};
        for (String[] c : cases) {
            type(change, "pc_change_password_cleanet_older", c[0]);
            type(change, "pc_change_password_cleanet_newfirst", c[1]);
            type(change, "pc_change_password_cleanet_newtwice", c[2]);
            tap(change, "pc_change_password_btn");
            expectNotice(c[3]);
        }
        type(change, "pc_change_password_cleanet_older", PASSWORD);
        type(change, "pc_change_password_cleanet_newfirst", "abcdef");
        type(change, "pc_change_password_cleanet_newtwice", "abcdef");
        tap(change, "pc_change_password_btn");
        // Success leaves for the login screen, and the backend then holds the new password under
        // the seed phone.
        assertTrue(follow(change) instanceof LoginActivity);
        assertEquals("abcdef", backend.passwords.get(PHONE));
    }
}
