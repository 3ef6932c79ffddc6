package com.talvira.health.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvira.health.AppTestSupport;
import com.talvira.health.patient.search.SearchEditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patients tab as the app reaches it: log in, open the tab, and read or tap its lists.
 */
public abstract class PatientTestSupport extends AppTestSupport {

    /** The base waitUntil: the main looper runs with its clock moving, so delayed posts (pull layouts) fire. */
    public static void waitFor(BooleanSupplier condition) {
        waitUntil(condition);
    }

    /** Logs in and shows the patients tab of the main screen. */
    protected FragmentActivity openPatientTab() throws Exception {
        FragmentActivity main = (FragmentActivity) login(PHONE, PASSWORD);
        ((RadioGroup) main.findViewById(id(main, "main_tabs"))).check(id(main, "main_tab_patient"));
        waitFor(() -> main.findViewById(id(main, "p_sign_RecyclerView")) != null);
        return main;
    }

    protected static RecyclerView list(Activity activity, String viewId) {
        return (RecyclerView) activity.findViewById(id(activity, viewId));
    }

    /** Waits until the list shows `count` rows. */
    protected static RecyclerView rows(Activity activity, String viewId, int count) {
        RecyclerView list = list(activity, viewId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && (count == 0 || list.findViewHolderForAdapterPosition(count - 1) != null));
        return list;
    }

    /** All the text of a row, its TextViews joined by spaces. */
    protected static String text(RecyclerView list, int position) {
        return text(list.findViewHolderForAdapterPosition(position).itemView);
    }

    protected static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) out.append(out.length() > 0 ? " " : "").append(child);
            }
        }
        return out.toString();
    }

    protected static String text(Activity activity, String viewId) {
        return text(activity.findViewById(id(activity, viewId)));
    }

    /** Taps a row and starts the screen that it opens. */
    protected static Activity tapRow(Activity host, RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(host);
    }

    protected static Activity tap(Activity host, String viewId) throws Exception {
        host.findViewById(id(host, viewId)).performClick();
        return follow(host);
    }

    /** Types into the patients tab's search box and presses its search button. */
    protected static void search(Activity main, String key) {
        SearchEditText box = (SearchEditText) main.findViewById(id(main, "p_SearchEditText"));
        box.setText(key);
        box.findViewById(id(main, "btn_search")).performClick();
    }

    /** The intent the activity started next, without starting it. */
    protected static Intent nextIntent(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** POSTs a form to the backend as the seed doctor and returns the whole answer. */
    protected JsonObject postAsDoctor(String path, String form) {
        JsonObject token = new Gson().fromJson(post("doctor/token", "type=login&username=" + PHONE + "&password=" + PASSWORD, null), JsonObject.class);
        return new Gson().fromJson(post(path, form, token.get("access_token").getAsString()), JsonObject.class);
    }

    private String post(String path, String form, String token) {
        try {
            return send(path, form, token);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String send(String path, String form, String token) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) connection.setRequestProperty("Authorization", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
