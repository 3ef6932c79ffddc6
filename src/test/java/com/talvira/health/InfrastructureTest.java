/*
 * Checks the shared framework under the app's screens: routing and the storage and database set up
 * at start, token persistence, unwrapping of server results by code, signing of form requests, the
 * login-expiry dialog, ID card validation and saving the user. Each test runs in the App that
 * Robolectric creates from the manifest, with the per-test backend and cleared API caches prepared
 * by AppTestSupport. Asynchronous results are awaited with waitUntil, which turns the main looper
 * where the RxJava callbacks arrive.
 */
package com.talvira.health;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TextView;

import com.talvira.common.dao.UserDao;
import com.talvira.common.db.DatabaseConfig;
import com.talvira.common.db.DatabaseManager;
import com.talvira.common.entities.DoctorAdeptEntity;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.router.Router;
import com.talvira.common.storage.Storage;
import com.talvira.common.storage.UserStorage;
import com.talvira.framework.exception.ServerException;
import com.talvira.framework.exception.TokenException;
import com.talvira.framework.model.EHResult;
import com.talvira.framework.model.Token;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.framework.utils.HttpEncryptor;
import com.talvira.framework.utils.MD5Util;
import com.talvira.framework.utils.StringUtils;
import com.talvira.health.view.main.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.Request;
import okio.Buffer;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfrastructureTest extends AppTestSupport {

    @Test
    public void startUpLoadsModulesRoutesStorageAndDatabase() {
        // A bare Activity is only a starting context; routes, the database helper and the user
        // storage are not set up in this test, so these asserts show that the App's start-up
        // registered them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Router.INSTANCE.start(activity, "/talvira/app/main/");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(DatabaseManager.getHelper(DatabaseConfig.class));
        assertNotNull(Storage.INSTANCE.find("user"));
    }

    @Test
    public void tokenIsKeptAcrossStartsAndCleared() {
        // save persists the token and destroy drops the loaded copy, so init has to read it back
        // from storage; after clear, the same reload finds nothing.
        new Gson().fromJson("{\"access_token\":\"abc\",\"expires_in\":7200}", Token.class).save();
        Token.destroy();
        Token.init(app);
        assertEquals("abc", Token.token().getAccessToken());
        Token.clear();
        Token.init(app);
        assertNull(Token.token());
    }

    @Test
    public void resultsAreUnwrappedByCode() {
        // Code 0 yields content as the single next event, code 401 becomes a TokenException, and
        // another nonzero code, here 3, becomes a ServerException carrying the server's message.
        assertEquals("ok", unwrap("{\"code\":0,\"content\":\"ok\"}").getOnNextEvents().get(0));
        assertTrue(unwrap("{\"code\":401,\"message\":\"x\"}").getOnErrorEvents().get(0) instanceof TokenException);
        Throwable error = unwrap("{\"code\":3,\"message\":\"参数错误\"}").getOnErrorEvents().get(0);
        assertTrue(error instanceof ServerException);
        assertEquals("参数错误", error.getMessage());
    }

    private TestSubscriber<String> unwrap(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson reads content as a
        // String.
        EHResult<String> result = new Gson().fromJson(json, new com.google.gson.reflect.TypeToken<EHResult<String>>() {
        }.getType());
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        Observable.just(result).compose(RxSchedulersHelper.<String>handleResult()).subscribe(subscriber);
        // The result is delivered through the main looper, so the subscriber sees nothing until
        // waitUntil turns it.
        waitUntil(() -> !subscriber.getOnNextEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty());
        return subscriber;
    }

    @Test
    public void formRequestsAreSignedOverSortedFields() throws Exception {
        Request original = new Request.Builder().url(backend.url() + "x")
                .post(new FormBody.Builder().add("name", "wang").add("age", "30").build()).build();
        Request.Builder builder = original.newBuilder();
        // encrypt fills the builder with a new form body that adds code, time and sign to the
        // given fields.
        HttpEncryptor.encrypt(original, builder);
        FormBody body = (FormBody) builder.build().body();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String form = buffer.readUtf8();
        // time is chosen during signing, so it is read back from the encoded form before the
        // expected sign can be computed.
        String time = form.replaceAll(".*time=(\\d+).*", "$1");
        // Expected sign: MD5 of every field sorted by name and joined with &; for name=wang and
        // age=30 the order is age, code, name, time, and sign is appended last.
        String sign = MD5Util.md5Str("age=30&code=jkptcode&name=wang&time=" + time);
        assertTrue(form, form.endsWith("&sign=" + sign));
    }

    @Test
    public void anExpiredLoginClearsTheTokenAndAsksToLogInAgain() throws Exception {
        new Gson().fromJson("{\"access_token\":\"stale\",\"expires_in\":7200}", Token.class).save();
        // MainActivity is the screen in front when the expiry arrives, so the dialog and the login
        // screen it leads to belong to it.
        Activity main = start(MainActivity.class, null);
        TestSubscriber<UserEntity> subscriber = new TestSubscriber<>();
        // With the stale token saved, fetching the user must end in the expiry handling asserted
        // below: the token cleared and a dialog shown.
        UserStorage.getFromService().subscribe(subscriber);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(Token.token());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的登陆信息已过期，请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // logged in again, the next expiry asks on the screen shown then
        dialog.findViewById(android.R.id.button1).performClick();
        // a request that fails after 确定, before the login screen shows, asks on that screen again
        UserStorage.getFromService().subscribe(new TestSubscriber<UserEntity>());
        // A second failure after the confirm click must raise a new dialog rather than be
        // swallowed by the one already dismissed.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        // The confirm click started the login screen from main; the doctor logs in again there.
        Activity login = follow(main);
        type(login, "pc_login_et_username", PHONE);
        type(login, "pc_login_et_password", PASSWORD);
        click(login, "onLoginButtonClick");
        Activity again = follow(login);
        // Saving the stale token again and failing once more checks that the new dialog is
        // attached to the screen shown after the new login, not to main.
        new Gson().fromJson("{\"access_token\":\"stale\",\"expires_in\":7200}", Token.class).save();
        UserStorage.getFromService().subscribe(new TestSubscriber<UserEntity>());
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && activityOf(ShadowDialog.getLatestDialog()) == again);
    }

    /**
     * A dialog's context may wrap its activity, so base contexts are unwrapped until the Activity
     * is reached.
     */
    private static Context activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context;
    }

    @Test
    public void aFifteenDigitIdCardCarriesABirthYearOfThe1900s() {
        assertTrue(StringUtils.INSTANCE.isIDCard("110105491231002"));
    }

    @Test
    public void routerStartsOnlyRegisteredPaths() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The registered QR code path resolves to QRCodeActivity.
        Router.INSTANCE.start(activity, "/talvira/qrcode", 10);
        assertEquals("com.talvira.common.activity.QRCodeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An unregistered path starts nothing and shows a dialog instead.
        Router.INSTANCE.start(activity, "/talvira/nowhere");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theUserIsSavedToTheDatabaseWithLabels() {
        UserEntity user = new UserEntity();
        user.setLoginName("13800138000");
        user.setRealName("王明");
        user.setAuthentication(true);
        DoctorAdeptEntity label = new DoctorAdeptEntity();
        label.setId("1");
        label.setName("高血压");
        user.setLabels(Arrays.asList(label));
        // The labels are saved together with the user, so the record read back by findFirst still
        // carries the label's name.
        UserStorage.save(user);
        UserEntity stored = new UserDao().findFirst();
        assertEquals("王明", stored.getRealName());
        assertTrue(stored.isAuthentication());
        assertEquals("高血压", stored.getLabels().get(0).getName());
    }
}
