/*
 * Drives the app through its screens as a doctor would, against the backend started for each test:
 * the start screen, logins with right, wrong, empty and differently formatted input, registration
 * and password reset with the SMS code the backend records, filling in identity, dictionaries
 * stored after login, and the debug overlay's server address. Screens are reached by calling their
 * layout onClick handlers and following the activities they start. Asynchronous replies are
 * awaited through notices, dialogs, activity fields read by reflection, or the backend's own data.
 */
package com.talvira.health;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvira.common.config.network.DebugNetworkConfig;
import com.talvira.common.dao.CommonDao;
import com.talvira.common.storage.CommonStorage;
import com.talvira.common.widget.DebugWidget;
import com.talvira.framework.utils.PreferenceUtil;
import com.talvira.health.view.main.MainActivity;
import com.talvira.personcenter.view.fillUserInfo.FillUserInfoActivity;
import com.talvira.personcenter.view.fillUserInfo.HospitalSelectActivity;
import com.talvira.personcenter.view.login.LoginActivity;
import com.talvira.stubs.backend.AccountEndpoints;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestSupport {

    @Test
    public void theAppStartsOnTheLoginScreen() throws Exception {
        // The manifest's launcher intent resolves to the login screen.
        assertTrue(startApp() instanceof LoginActivity);
    }

    @Test
    public void aDoctorLogsInAndTheMainScreenShowsTheModuleTabs() throws Exception {
        Activity main = login(PHONE, PASSWORD);
        assertTrue(main instanceof MainActivity);
        assertEquals("我的", ((TextView) main.findViewById(R.id.main_tab_mine)).getText().toString());
        // The module tabs are fragments, so at least one must be attached once main is shown.
        assertTrue(((MainActivity) main).getSupportFragmentManager().getFragments().size() > 0);
    }

    @Test
    public void aWrongPasswordShowsItsMessageAndStays() throws Exception {
        Activity login = startApp();
        type(login, "pc_login_et_username", PHONE);
        type(login, "pc_login_et_password", "000000");
        click(login, "onLoginButtonClick");
        // The login reply arrives asynchronously, so the notice is polled; afterwards no activity
        // may have been started.
        waitUntil(() -> "账号或密码错误".equals(notice()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aNewLoginAfterAWrongPasswordShowsTheProgressAgain() throws Exception {
        Activity login = startApp();
        type(login, "pc_login_et_username", PHONE);
        type(login, "pc_login_et_password", "000000");
        click(login, "onLoginButtonClick");
        waitUntil(() -> "账号或密码错误".equals(notice()));
        type(login, "pc_login_et_password", PASSWORD);
        click(login, "onLoginButtonClick");
        assertTrue(follow(login) instanceof MainActivity);
        // Each attempt opens the login screen's progress dialog; the shown dialogs keep them all.
        int progressShown = 0;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.getOwnerActivity() == login && shown.findViewById(com.talvira.common.R.id.message_text_view) != null) progressShown++;
        }
        // Two attempts, two progress dialogs: the failed attempt must not leave the second without
        // one.
        assertEquals(2, progressShown);
    }

    @Test
    public void aNumberFormattedForAnotherLocaleStillLogsIn() throws Exception {
        // The login screen's watcher then puts separators other than spaces in the number; startBackend sets China again.
        java.util.Locale.setDefault(java.util.Locale.US);
        assertTrue(login(PHONE, PASSWORD) instanceof MainActivity);
    }

    @Test
    public void anEmptyPhoneShowsItsMessage() throws Exception {
        Activity login = startApp();
        // No waitUntil here: the empty phone is rejected inside the click handler, before any
        // request, so the notice is already shown.
        click(login, "onLoginButtonClick");
        assertEquals("请输入手机号码", notice());
    }

    @Test
    public void aNewDoctorRegistersWithTheSentCodeAndLogsIn() throws Exception {
        Activity login = startApp();
        click(login, "onBtnSignOn");
        Activity signOn = follow(login);
        type(signOn, "pc_signon_et_phone", "13700137000");
        signOn.findViewById(id(signOn, "pc_signon_btn_code")).performClick();
        // The backend records each code it sends in smsCodes keyed by phone, which is how the test
        // learns the code to type.
        waitUntil(() -> AccountEndpoints.smsCodes.containsKey("13700137000"));
        type(signOn, "pc_signon_et_code", AccountEndpoints.smsCodes.get("13700137000"));
        type(signOn, "pc_signon_et_psw", "abc1234");
        type(signOn, "pc_signon_et_confirmpsw", "abc1234");
        click(signOn, "onBtnNextAction");
        // abc1234 has 7 characters, so the length notice appears and the screen stays; abc123 with
        // 6 characters proceeds.
        waitUntil(() -> "请输入长度为6位的密码".equals(notice()));
        type(signOn, "pc_signon_et_psw", "abc123");
        type(signOn, "pc_signon_et_confirmpsw", "abc123");
        click(signOn, "onBtnNextAction");
        assertTrue(follow(signOn) instanceof FillUserInfoActivity);
        // The new account has no identity yet, so both the registration and a later login lead to
        // the fill-in screen.
        assertTrue(login("13700137000", "abc123") instanceof FillUserInfoActivity);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSentCode() throws Exception {
        Activity login = startApp();
        click(login, "onFindMyPasswordButtonClick");
        Activity find = follow(login);
        type(find, "et_findPsw_TelPhone", PHONE);
        click(find, "onBtnSendVerifyCodeAction");
        waitUntil(() -> AccountEndpoints.smsCodes.containsKey(PHONE));
        type(find, "pc_findPsw_et_verifycode", AccountEndpoints.smsCodes.get(PHONE));
        type(find, "pc_findpsw_et_newpsw", "newpass1");
        click(find, "onBtnNextAction");
        // The reset screen finishes once the server accepts the new password, which the login then
        // proves.
        waitUntil(find::isFinishing);
        assertTrue(login(PHONE, "newpass1") instanceof MainActivity);
    }

    @Test
    public void aDoctorWithoutRealNameFillsInIdentity() throws Exception {
        // doctors maps a phone to the doctor's JSON record; without realName this doctor is sent
        // to the fill-in screen after login.
        backend.doctors.get("13900139000").remove("realName");
        Activity fill = login("13900139000", "654321");
        assertTrue(fill instanceof FillUserInfoActivity);
        type(fill, "pc_fill_et_realname", "李芳");
        type(fill, "pc_fill_et_idcard", "11010519491231002X");
        click(fill, "onHospitalClick");
        // Peeked before follow consumes it: receiveResult needs the intent that was started for a
        // result.
        Intent pick = shadowOf(fill).peekNextStartedActivityForResult().intent;
        HospitalSelectActivity hospitals = (HospitalSelectActivity) follow(fill);
        // The hospital list comes from a server reply, so the adapter is polled until it has rows.
        waitUntil(() -> hospitals.findViewById(R.id.hospitalselect_recyclerview) != null
                && ((android.support.v7.widget.RecyclerView) hospitals.findViewById(R.id.hospitalselect_recyclerview)).getAdapter().getItemCount() > 0);
        // Row 1 sets the picker's result intent, which is handed back to the fill-in screen by
        // hand, because the two activities were built separately rather than as one task.
        hospitals.onAdapterItemClick(null, 1);
        shadowOf(fill).receiveResult(pick, Activity.RESULT_OK, shadowOf(hospitals).getResultIntent());
        // Department row 0 and title row 2; the title picked at row 2 is the one checked against
        // the backend below.
        pickFromDialog(fill, "onDepartmentClick", "departmentList", 0);
        pickFromDialog(fill, "onTitleClick", "doctorTitleList", 2);
        click(fill, "onBtnNextAction");
        // The reply comes once the server has written every field; the login screen follows it.
        waitUntil(() -> backend.doctors.get("13900139000").has("realName") && shadowOf(fill).peekNextStartedActivity() != null);
        assertEquals("市中医院", backend.doctors.get("13900139000").get("hospitalName").getAsString());
        // Both values reach the backend only after the fill-in submit, so they prove every picked
        // field was sent.
        assertEquals("主任医师", backend.doctors.get("13900139000").get("doctorPostName").getAsString());
    }

    /** Waits for the reply that fills the list the handler's dialog shows, then opens it and picks a row. */
    private void pickFromDialog(Activity activity, String handler, String field, int row) throws Exception {
        // The handler's list is a private activity field filled by a server reply; it is read by
        // reflection until it has a row at the given index.
        waitUntil(() -> ReflectionHelpers.getField(activity, field) != null
                && ((java.util.List<?>) ReflectionHelpers.getField(activity, field)).size() > row);
        click(activity, handler);
        // ShadowDialog keeps every dialog shown so far, so the loop keeps the last AlertDialog,
        // the one this click opened.
        AlertDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog) dialog = (AlertDialog) shown;
        }
        ListView list = dialog.getListView();
        waitUntil(() -> list.getAdapter().getCount() > row);
        // A real row view from the adapter is passed, with the row as both position and id, as a
        // touch on that row would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void theDictionariesAreStoredAfterLogin() throws Exception {
        login(PHONE, PASSWORD);
        // Dictionaries are fetched after login; the doctor post falls back to its unknown-title
        // text until the title dictionary is stored, so both conditions are awaited.
        waitUntil(() -> new CommonDao().findDiseaseList().size() == 3 && !"职称未知".equals(CommonStorage.getDoctorPost(2)));
        // Symptoms are nested: the first symptom's first child is checked.
        assertEquals("头痛", new CommonDao().findSymptoms().get(0).getChildren().get(0).getValue());
        assertEquals("副主任医师", CommonStorage.getDoctorPost(2));
    }

    @Test
    public void theServerAddressSetInTheOverlayIsUsedAtTheNextStart() throws Exception {
        Activity login = startApp();
        View widget = null;
        // The DebugWidget is an overlay added through the window manager, not a child of the
        // activity's layout, so it is searched among the window's views.
        for (View view : windowViews(login)) {
            if (view instanceof DebugWidget) widget = view;
        }
        tap(widget);
        View panelIp = null;
        for (View view : windowViews(login)) {
            if (view.findViewById(com.talvira.common.R.id.ip_tv) != null) panelIp = view.findViewById(com.talvira.common.R.id.ip_tv);
        }
        // The panel shows the address startBackend put in the NetworkUrlKey preference.
        assertEquals(backend.url(), ((TextView) panelIp).getText().toString());
        panelIp.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.talvira.common.R.id.edit_text)).setText("http://127.0.0.1:9/");
        // Committing a new address exits the app; AppTestRunner refuses System.exit only beneath
        // onTerminate, so the refusal shows that exit path was taken.
        try {
            dialog.findViewById(com.talvira.common.R.id.commit_btn).performClick();
            // AssertionError is not a RuntimeException, so this failure escapes the catch when the
            // commit returns normally.
            assertFalse("the app should exit", true);
        } catch (RuntimeException e) {
            assertTrue(AppTestRunner.isExitRefused(e));
        }
        assertEquals("http://127.0.0.1:9/", PreferenceUtil.get(app, "NetworkUrlKey", ""));
        // The address is saved before the exit and read by DebugNetworkConfig, so it is the one
        // the next start uses.
        assertEquals("http://127.0.0.1:9/", new DebugNetworkConfig().httpBaseUrl());
    }

    private static java.util.List<View> windowViews(Activity activity) {
        // The shadowed window manager lists every view added to it, overlays included.
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
    }

    private static void tap(View view) {
        // A press and release at (5, 5) inside the view, 50 ms apart, make up a tap.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // One turn of the looper runs the click handling that the touch events posted.
        waitUntil(() -> true);
    }
}
