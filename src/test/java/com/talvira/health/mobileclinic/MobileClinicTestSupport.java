package com.talvira.health.mobileclinic;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.router.Router;
import com.talvira.common.router.RouterModel;
import com.talvira.health.AppTestSupport;
import com.talvira.health.view.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a doctor sees it: log in, then the main screen, whose first tab is the mobile
 * clinic's home. Helpers read what lists show.
 */
public abstract class MobileClinicTestSupport extends AppTestSupport {

    /** Logs in through the login screen and returns the main screen. */
    protected MainActivity openClinic() throws Exception {
        MainActivity main = (MainActivity) login(PHONE, PASSWORD);
        settle(() -> text(main, "mc_mainFragment_tv_workingName").length() > 0);
        return main;
    }

    /** Runs the main looper, letting its clock go on (delayed posts run), until the condition holds. */
    public static void settle(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    public static void clickView(Activity activity, String viewId) {
        activity.findViewById(id(activity, viewId)).performClick();
        settle(() -> true);
    }

    /** Types into a search box and presses its search button. */
    public static void search(Activity activity, String text) {
        type(activity, "edit_query", text);
        clickView(activity, "btn_search");
    }

    /** Logs in as a doctor with the prescription right and a signature, once the drug dictionary is in. */
    protected MainActivity openClinicWithPrescriptionRight() throws Exception {
        backend.doctors.get(PHONE).addProperty("prescribe", "1");
        backend.doctors.get(PHONE).addProperty("signFile", "sign.png");
        MainActivity main = openClinic();
        settle(() -> new com.talvira.common.dao.DrugDao().findAll().size() == 3);
        return main;
    }

    /** Types into a suggesting field and picks the first suggestion. */
    public static void pick(Activity activity, String fieldId, String text, String listId) {
        type(activity, fieldId, text);
        ((android.widget.EditText) activity.findViewById(id(activity, fieldId))).setSelection(text.length());
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(id(activity, listId));
        settle(() -> list.getVisibility() == View.VISIBLE);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle(() -> true);
    }

    /** Routes a path of a module outside this one to a plain screen, to see what it is given. */
    protected static void routeToPlainScreen(String path) {
        Router.INSTANCE.register(new RouterModel("test", path, Activity.class.getName(), ""));
    }

    public static String text(Activity activity, String viewId) {
        return ((TextView) activity.findViewById(id(activity, viewId))).getText().toString();
    }

    /** The texts of the rows of a list, each row's TextViews joined by a space. */
    public static List<String> rows(Activity activity, String listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(id(activity, listId));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim().replaceAll("\\s+", " "));
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) text.append(texts(group.getChildAt(i)));
        }
        return text.toString();
    }

    /** Clicks row i of a list. */
    public static void clickRow(Activity activity, String listId, int i) {
        rows(activity, listId);
        RecyclerView list = (RecyclerView) activity.findViewById(id(activity, listId));
        list.getChildAt(i).performClick();
        settle(() -> true);
    }
}
