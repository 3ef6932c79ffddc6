package com.talvira.health.mobileclinic;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvira.common.entities.UserEntity;
import com.talvira.common.router.Router;
import com.talvira.common.router.RouterModel;
import com.talvira.common.storage.UserStorage;
import com.talvira.framework.network.Oauth;
import com.talvira.health.AppTestSupport;
import com.talvira.health.view.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import rx.observers.TestSubscriber;

/**
 * Starts the app as a doctor sees it: log in, then the main screen, whose first tab is the mobile
 * clinic's home. Helpers read what lists show.
 */
public abstract class MobileClinicTestSupport extends AppTestSupport {

    /** Logs in (through the login screen when the build has it) and returns the main screen. */
    protected MainActivity openClinic() throws Exception {
        Activity next;
        try {
            Class.forName("com.talvira.personcenter.view.login.LoginActivity");
            next = login(PHONE, PASSWORD);
        } catch (ClassNotFoundException e) {
            // This build leaves the login screen out: the same calls its presenter makes.
            TestSubscriber<UserEntity> user = new TestSubscriber<>();
            Oauth.login(PHONE, PASSWORD).flatMap(token -> UserStorage.getFromService()).subscribe(user);
            waitUntil(() -> !user.getOnNextEvents().isEmpty());
            next = start(MainActivity.class, null);
        }
        MainActivity main = (MainActivity) next;
        waitUntil(() -> text(main, "mc_mainFragment_tv_workingName").length() > 0);
        return main;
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
        waitUntil(() -> true);
    }
}
