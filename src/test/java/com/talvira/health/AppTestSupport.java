package com.talvira.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.CommonApplication;
import com.talvira.common.router.IModule;
import com.talvira.common.utils.ToastUtil;
import com.talvira.framework.network.Network;
import com.talvira.framework.utils.PreferenceUtil;
import com.talvira.stubs.backend.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app is created from the manifest by Robolectric, and a fresh
 * stand-in backend (stubs/backend) runs for each test, with the NetworkUrlKey setting pointed at
 * it. Helpers start the launcher, type, click, follow started activities and wait for the RxJava
 * results that come back on the main looper.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestSupport {
    /** A doctor of the backend's seed data. */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    protected BackendServer backend;
    protected App app;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        app = (App) RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // The doctors' phones are Chinese: the login screen formats numbers as in China.
        Locale.setDefault(Locale.CHINA);
        PreferenceUtil.put(app, "NetworkUrlKey", backend.url());
        Network.clean();
        resetApiCaches();
        resetToasts();
        keepNewestModules();
    }

    @org.junit.After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper, its clock moving 50 ms a turn, until the condition holds (at most 30 s). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The launcher activity of the manifest, started as Android starts the app. */
    public Activity startApp() throws ClassNotFoundException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Waits for the activity that `from` starts next, and starts it. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
    }

    /** Logs the doctor in through the launcher screen and returns the screen opened next. */
    public Activity login(String phone, String password) throws Exception {
        Activity login = startApp();
        type(login, "pc_login_et_username", phone);
        type(login, "pc_login_et_password", password);
        click(login, "onLoginButtonClick");
        return follow(login);
    }

    public static int id(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        assertTrue("no id " + name, id != 0);
        return id;
    }

    public static void type(Activity activity, String viewId, String text) {
        ((TextView) activity.findViewById(id(activity, viewId))).setText(text);
    }

    /** Calls the activity's android:onClick handler, as the button declared in its layout does. */
    public static void click(Activity activity, String handler) throws Exception {
        activity.getClass().getMethod(handler, View.class).invoke(activity, new View(activity));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last notice that ToastUtil showed, or null. */
    public static String notice() {
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(com.talvira.common.R.id.text_view)).getText().toString();
    }

    /**
     * Each test's App adds the modules again to CommonApplication's static list; only the ones
     * this test's App added stay, as in a process that created one App.
     */
    private static void keepNewestModules() {
        List<IModule> modules = CommonApplication.Companion.getMModules();
        Set<Class<?>> seen = new HashSet<>();
        for (int i = modules.size() - 1; i >= 0; i--) {
            if (!seen.add(modules.get(i).getClass())) modules.remove(i);
        }
    }

    /** Each module keeps its Retrofit API in a static field; a test's backend has a new address. */
    private static final String[] API_HOLDERS = {"com.talvira.common.network.CommonRequest",
            "com.talvira.health.network.Request", "com.talvira.personcenter.network.Request",
            "com.talvira.health.mobileclinic.network.Request", "com.talvira.health.patient.network.Request",
            "com.talvira.health.circle.network.Request", "com.talvira.health.medicalrecord.network.Request",
            "com.talvira.health.message.api.MessageRequest"};

    private static void resetApiCaches() throws ReflectiveOperationException {
        for (String name : API_HOLDERS) {
            Class<?> holder = Class.forName(name);
            for (Field field : holder.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType().isInterface()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** ToastUtil keeps its toast and queue across apps; each test starts with none. */
    @SuppressWarnings("unchecked")
    private static void resetToasts() throws Exception {
        for (String name : new String[]{"mToast", "isShow"}) {
            Field field = ToastUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(ToastUtil.INSTANCE, name.equals("isShow") ? false : null);
        }
        Field list = ToastUtil.class.getDeclaredField("mMessageList");
        list.setAccessible(true);
        ((List<Object>) list.get(ToastUtil.INSTANCE)).clear();
    }
}
