package com.talvira.health.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvira.health.AppTestSupport;
import com.talvira.health.medicalrecord.network.Request;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the circle tests: the circle tab reached from the login screen, lists, clicks and
 * waits that also let the main looper's clock run (the pull-to-refresh starts 300 ms after the
 * first layout).
 */
public abstract class CircleTestSupport extends AppTestSupport {

    /** Logs in, shows the circle tab and waits for its groups and hot shares. */
    protected Activity openCircle() throws Exception {
        return openCircle(PHONE, PASSWORD);
    }

    protected Activity openCircle(String phone, String password) throws Exception {
        Activity main = login(phone, password);
        main.findViewById(id(main, "main_tab_circle")).performClick();
        waitFor(() -> count(main, R.id.cc_share_recyclerView) > 0 && count(main, R.id.cc_group_recyclerView) > 0);
        return main;
    }

    /** A record of the logged-in doctor saved through the app's record request, as the record editor uploads one. */
    protected static void saveRecord(String patientName, String diagnosis) {
        Map<String, Object> form = new HashMap<>();
        form.put("finish", 1);
        form.put("medicalRecord.patientName", patientName);
        form.put("medicalRecord.patientAge", 60);
        form.put("medicalRecord.diagnosis", diagnosis);
        assertEquals(0, Request.Companion.getApi().saveMedicalRecord(form).toBlocking().first().getCode());
    }

    /** The base waitUntil: the main looper runs with its clock moving until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        waitUntil(condition);
    }

    /** Starts the activity that `from` started last, and waits for it to settle. */
    protected static Activity next(Activity from) throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        Activity activity = start(Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class), intent[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    protected static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    protected static int count(Activity activity, int id) {
        RecyclerView list = list(activity, id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at position, once the list has laid it out. */
    protected static View row(Activity activity, int id, int position) {
        return row(list(activity, id), position);
    }

    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    protected static void clickRow(Activity activity, int id, int position) {
        row(activity, id, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
