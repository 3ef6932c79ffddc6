package com.talvira.health.medicalrecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrevo.widget.slidinglayout.SlidingLayout;
import com.talvira.common.dao.CommonDao;
import com.talvira.common.router.Router;
import com.talvira.health.AppTestSupport;
import com.talvira.health.medicalrecord.dao.MedicalRecordDao;
import com.talvira.health.medicalrecord.model.MedicalCourseModel;
import com.talvira.health.medicalrecord.model.MedicalRecordModel;
import com.talvira.stubs.backend.MedicalRecordEndpoints;
import com.yancy.gallerypick.config.GalleryPick;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the medical-record tests: the main screen after a login, the part's routes, list
 * rows, texts on screen, the local database and the backend's state.
 */
public abstract class MedicalRecordTestBase extends AppTestSupport {

    /** The main screen, after logging the seed doctor in through the login screen. */
    protected Activity main() throws Exception {
        Activity main = login(PHONE, PASSWORD);
        // The editors copy the dictionaries that the main screen stores from a reply; the
        // prescription configs are stored last.
        waitFor(() -> !new CommonDao().findPrescriptionConfigList().isEmpty());
        return main;
    }

    /** Taps an item of the mobile clinic's home grid (the main screen's first tab) and opens its screen. */
    protected static Activity fromHome(Activity main, String item) throws Exception {
        RecyclerView grid = main.findViewById(id(main, "mc_mainFragment_recyclerView"));
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        tap(grid, rowWith(grid, item));
        return follow(main);
    }

    /** Starts a route of the part from a screen, as the other parts do, and opens its screen. */
    protected static Activity route(Activity from, String path, Object... extras) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) params.put((String) extras[i], extras[i + 1]);
        Router.INSTANCE.start(from, path, params);
        return follow(from);
    }

    /** The base waitUntil: the main looper runs with its clock moving until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        waitUntil(condition);
    }

    protected static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Lays the whole list out, as a screen tall enough to hold it, so every row has a view. */
    protected static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    protected static View row(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    /** Taps a row of the list, as the user does (on the content of a row that slides open). */
    protected static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        if (row instanceof SlidingLayout) row = ((SlidingLayout) row).getContentView();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All visible texts under the view, one after the other. */
    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The texts of all rows of the list. */
    protected static String rows(RecyclerView list) {
        layout(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) out.append(text(list.getChildAt(i))).append('\n');
        return out.toString();
    }

    protected static String screen(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    protected static void typeInto(View view, String text) {
        ((TextView) view).setText(text);
    }

    /** The row of the list whose texts contain the text. */
    protected static int rowWith(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text(holder.itemView).contains(text)) return i;
        }
        throw new AssertionError("no row with " + text + " in\n" + rows(list));
    }

    protected static List<MedicalRecordModel> drafts() {
        return new MedicalRecordDao().findByLoginName(PHONE);
    }

    protected static MedicalRecordModel record(long autoId) {
        return new MedicalRecordDao().findByAutoId(autoId);
    }

    protected static MedicalCourseModel course(MedicalRecordModel record, int type) {
        for (MedicalCourseModel course : record.getCourses()) {
            if (course.getType() == type) return course;
        }
        throw new AssertionError("no course of type " + type);
    }

    protected static MedicalRecordEndpoints server() {
        return MedicalRecordEndpoints.current;
    }

    protected static android.app.Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Builds an activity of the part the way the system does, for screens reached by a result. */
    protected static <T extends Activity> T build(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Types a disease into the diagnosis editor and picks its plain suggestion from the list the
     * editor offers, as the user picks one from the drop-down.
     */
    protected static void pickDiagnosis(Activity diagnose, String disease) {
        android.widget.AutoCompleteTextView field = diagnose.findViewById(R.id.mr_auto_complete_text_view);
        field.setText(field.getText() + disease);
        android.widget.ListAdapter suggestions = field.getAdapter();
        ((android.widget.Filterable) suggestions).getFilter().filter(disease);
        waitFor(() -> suggestions.getCount() > 0);
        for (int i = 0; i < suggestions.getCount(); i++) {
            if (disease.equals(suggestions.getItem(i))) {
                field.getOnItemClickListener().onItemClick(null, null, i, 0);
                return;
            }
        }
        throw new AssertionError("no suggestion " + disease);
    }

    protected String picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Picks the pictures in the gallery screen that the editor opened. */
    protected void pick(Activity from, String... paths) throws Exception {
        Activity gallery = follow(from);
        assertTrue(gallery instanceof com.yancy.gallerypick.activity.GalleryPickActivity);
        gallery.finish();
        GalleryPick.getInstance().getGalleryConfig().getIHandlerCallBack().onSuccess(Arrays.asList(paths));
        waitFor(() -> true);
    }

    /** The user allows the camera and the storage, as the picture pickers ask. */
    protected void allowPictures() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
