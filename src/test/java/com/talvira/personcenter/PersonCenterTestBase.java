package com.talvira.personcenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvira.health.AppTestSupport;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The person centre's tests start from the app's start too: log in through the login screen, open
 * the "me" tab of the main screen, and go on from its rows.
 */
public abstract class PersonCenterTestBase extends AppTestSupport {

    /** Logs in as the seed doctor and shows the "me" tab once its header has loaded. */
    protected Activity openMine(String phone, String password) throws Exception {
        Activity main = login(phone, password);
        main.findViewById(id(main, "main_tab_mine")).performClick();
        waitUntil(() -> text(main, "mineHeader_tvname").length() > 0);
        return main;
    }

    protected Activity openMine() throws Exception {
        return openMine(PHONE, PASSWORD);
    }

    /** Taps a view and returns the screen that the tap starts. */
    protected static Activity open(Activity from, String viewId) throws Exception {
        tap(from, viewId);
        return follow(from);
    }

    /** Waits for the notice; ToastUtil shows queued notices one after another. */
    protected static void expectNotice(String message) {
        waitUntil(() -> message.equals(notice()));
    }

    protected static void tap(Activity activity, String viewId) {
        activity.findViewById(id(activity, viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, String viewId) {
        return ((TextView) activity.findViewById(id(activity, viewId))).getText().toString();
    }

    /** The row at position of a list, once the list has shown it. */
    protected static View row(Activity activity, String listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(id(activity, listId));
        final View[] row = new View[1];
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    protected static int count(Activity activity, String listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(id(activity, listId));
        return list.getAdapter().getItemCount();
    }

    protected static String rowText(View row, String viewId) {
        return ((TextView) row.findViewById(row.getResources().getIdentifier(viewId, "id", row.getContext().getPackageName())))
                .getText().toString();
    }

    /** The showing dialog of that class (other tabs of the main screen may show theirs too). */
    protected static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        return null;
    }

    protected JsonObject doctor(String phone) {
        return backend.doctors.get(phone);
    }
}
