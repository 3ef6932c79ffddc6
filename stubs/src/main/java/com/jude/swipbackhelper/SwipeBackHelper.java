/*
 * A small stand-in for the SwipeBackHelper library (com.jude.swipbackhelper), written for this app
 * from the app's calls only: BaseActivity calls onCreate, onPostCreate and onDestroy and configures
 * the page returned by getCurrentPage; LoginActivity turns swiping off.
 * Each activity gets a SwipeBackPage; once the activity's content exists (onPostCreate) the page
 * wraps it so that a drag from the left edge slides the screen right and closes it.
 */
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class SwipeBackHelper {

    /** Pages of the live activities, oldest first. */
    private static final List<SwipeBackPage> sPages = new ArrayList<>();

    private SwipeBackHelper() {
    }

    public static void onCreate(Activity activity) {
        if (find(activity) == null) {
            sPages.add(new SwipeBackPage(activity));
        }
    }

    public static void onPostCreate(Activity activity) {
        SwipeBackPage page = find(activity);
        if (page != null) {
            page.attach();
        }
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = find(activity);
        if (page != null) {
            sPages.remove(page);
        }
    }

    /** The page of the given activity; an activity that never called onCreate gets one now. */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = find(activity);
        if (page == null) {
            page = new SwipeBackPage(activity);
            sPages.add(page);
        }
        return page;
    }

    /** The page of the activity opened just before the given page's one, or null. */
    static SwipeBackPage getPreviousPage(SwipeBackPage page) {
        int index = sPages.indexOf(page);
        return index > 0 ? sPages.get(index - 1) : null;
    }

    private static SwipeBackPage find(Activity activity) {
        for (SwipeBackPage page : sPages) {
            if (page.getActivity() == activity) {
                return page;
            }
        }
        return null;
    }
}
