/*
 * Tests the "me" tab: the header fields, the doctor card dialog with its QR code image, an
 * unverified account sent to verification that applies again, a drawn signature saved and shown,
 * and logout. Each test opens the tab through openMine, either as the default account or with a
 * given phone and password. Results are checked both on screen and in the backend's stored doctor
 * record, read through doctor(phone).
 */
package com.talvira.personcenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.talvira.common.storage.UserStorage;
import com.talvira.framework.model.Token;
import com.talvira.personcenter.view.login.LoginActivity;
import com.talvira.personcenter.view.personInfo.doctorSignature.DoctorSignatureActivity;
import com.talvira.personcenter.view.personInfo.doctorVerify.DoctorVerifyActivity;
import com.talvira.personcenter.widget.AuthenticationDialog;
import com.talvira.personcenter.widget.DoctorCardDialog;
import com.yancy.gallerypick.config.GalleryPick;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab: its header, the doctor card, verification, signature and logout. */
public class MineTest extends PersonCenterTestBase {

    @Test
    public void meTabShowsTheDoctor() throws Exception {
        Activity main = openMine();
        assertEquals("王明", text(main, "mineHeader_tvname"));
        assertEquals("心内科", text(main, "mineHeader_tvdepartment"));
        assertEquals("市第一人民医院", text(main, "pc_main_minefragment_tv_hospital"));
        // The default doctor shows an empty verification label; the unverified account below shows
        // "[未认证]".
        assertEquals("", text(main, "pc_main_minefragment_tv_check"));
    }

    @Test
    public void doctorCardShowsTheQrCode() throws Exception {
        Activity main = openMine();
        tap(main, "pc_main_minefragment_tv_mycard");
        Dialog[] card = new Dialog[1];
        waitUntil(() -> (card[0] = shown(DoctorCardDialog.class)) != null);
        assertEquals("王明", ((TextView) card[0].findViewById(id(main, "pc_doctcardialog_tv_name"))).getText().toString());
        assertNotNull(((ImageView) card[0].findViewById(id(main, "pc_doctcardialog_imgv_code"))).getDrawable());
    }

    @Test
    public void unverifiedDoctorIsSentToVerificationAndApplies() throws Exception {
        Activity main = openMine("13900139000", "654321");
        assertEquals("[未认证]", text(main, "pc_main_minefragment_tv_check"));
        tap(main, "pc_main_minefragment_tv_mycard");
        // For an unverified doctor the card tap opens the authentication dialog instead of the
        // card.
        Dialog dialog = shown(AuthenticationDialog.class);
        assertNotNull(dialog);
        dialog.findViewById(id(main, "pc_authcatdialog_btn_yes")).performClick();
        Activity verify = follow(main);
        assertTrue(verify instanceof DoctorVerifyActivity);
        // the refused application with its reason; "try again" shows the form
        waitUntil(() -> text(verify, "pc_docverify_unnormal_tv_info").equals("执业证书照片不清晰，请重新上传"));
        tap(verify, "pc_docverify_unnormal_btn");
        assertEquals(View.VISIBLE, verify.findViewById(id(verify, "pc_docverify_ll_form")).getVisibility());
        // The camera and storage permissions are granted first so that the picker taps go ahead
        // without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String side : new String[]{"front", "back"}) {
            tap(verify, "pc_docverify_img_pick_" + side);
            // The gallery screen itself is not driven; the callback it registered is called
            // directly with a file path, as a real pick would deliver it.
            GalleryPick.getInstance().getGalleryConfig().getIHandlerCallBack().onSuccess(Arrays.asList(photo(side)));
        }
        tap(verify, "pc_docverify_btn_submit");
        waitUntil(() -> text(verify, "pc_docverify_unnormal_tv_alert").equals("认证审核中"));
        // Submitting sets status 1 in the backend record first; the locally stored user catches up
        // afterwards, so it is waited for separately.
        assertEquals(1, doctor("13900139000").get("authenticationStatus").getAsInt());
        waitUntil(() -> UserStorage.defaultUser().getAuthenticationStatus() == 1);
    }

    /**
     * Writes a small file named after the side into the cache directory; its bytes are plain text,
     * not an image.
     */
    private String photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("photo " + name).getBytes("UTF-8"));
        }
        return file.getAbsolutePath();
    }

    @Test
    public void signatureDrawnIsUploadedAndShown() throws Exception {
        Activity main = openMine();
        Activity sign = open(main, "pc_main_minefragment_tv_doctorsignature");
        assertTrue(sign instanceof DoctorSignatureActivity);
        // Saving before anything is drawn only gives the "请先书写签名" notice.
        tap(sign, "pc_signature_btn_save");
        expectNotice("请先书写签名");
        View pad = sign.findViewById(id(sign, "pc_signature_pad"));
        // Three events sharing downTime t make one stroke from (10,10) through (80,40) to
        // (120,30).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 120, 30, 0));
        tap(sign, "pc_signature_btn_save");
        // The upload counts as done once the backend's doctor record has a signFile field.
        waitUntil(() -> doctor(PHONE).has("signFile"));
        expectNotice("签名已保存");
        // the uploaded picture, as the backend serves it, replaces the layout's placeholder
        ImageView current = (ImageView) sign.findViewById(id(sign, "pc_signature_img_current"));
        // Glide shows loaded bitmaps as GlideBitmapDrawable, so waiting for that type tells the
        // uploaded picture apart from the layout's placeholder.
        waitUntil(() -> current.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals("签名已保存", notice());
    }

    @Test
    public void logoutReturnsToLoginWithoutTokenOrUser() throws Exception {
        Activity main = openMine();
        // The logout button leads to LoginActivity, and afterwards both the stored token and the
        // stored user are null.
        Activity login = open(main, "pc_main_minefragment_bt_noLogin");
        assertTrue(login instanceof LoginActivity);
        assertNull(Token.token());
        assertNull(UserStorage.defaultUser());
    }
}
