/*
 * Checks the franchisee's profile screen under Robolectric. Each row opens its edit screen, the
 * input is checked either on the screen or by the server, and the saved value appears both on the
 * row and in the server's franchisees record. setUp signs in, opens HomeActivity, waits for its
 * rank title, taps the user entry and builds UserInfoActivity from the intent Home started. The
 * helpers find a row by its title, open the row's edit screen from the recorded start-for-result,
 * and hand the edit's result code back so the row refreshes. Further tests cover the password
 * change, the logo upload, the invite QR dialog and account deletion.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.activity.Ui.FRANCHISEE;
import static com.lu99.nanami.activity.Ui.tap;
import static com.lu99.nanami.activity.Ui.text;
import static com.lu99.nanami.activity.Ui.type;
import static com.lu99.nanami.activity.Ui.waitForScreen;
import static com.lu99.nanami.activity.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.view.dialogs.ShareGoodsDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

/**
 * The tall screen qualifier lets every row of me_recy be laid out as a child, because row()
 * searches only the attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class UserInfoActivityTest {

    private StubServer server;
    private UserInfoActivity info;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        Ui.signIn(server);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A non-empty rank title means Home has loaded its data, so tapping the user entry is not
        // racing that load.
        StubBackend.waitFor(() -> !text(home, R.id.tv_rank_title).isEmpty());
        tap(home, R.id.me_user_view);
        info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Runs the work the info screen posted while it was set up, so its rows are filled before
        // any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    /**
     * Only views that are currently attached are searched. A title that is missing or scrolled
     * away throws AssertionError instead of returning null.
     */
    private View row(String title) {
        RecyclerView rows = info.findViewById(R.id.me_recy);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.item_title);
            if (title.equals(t.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private String content(String title) {
        // Idles first so that a value set after a handed-back result is on screen before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) row(title).findViewById(R.id.item_content)).getText().toString();
    }

    private JsonObject account() {
        // Looks the record up by the FRANCHISEE phone; the log-off test expects null here once the
        // account is deleted.
        return server.store.first("franchisees", "phone", FRANCHISEE);
    }

    /** Opens the row's edit screen as the row does. */
    private <T extends Activity> T open(String title, Class<T> screen) {
        tap(row(title));
        // Checks that the recorded start names the expected screen, then builds that screen from
        // the same intent so the row's extras reach it.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    private void handBack(Activity edit) {
        // Passes back the result code the edit screen set, with no data, as happens when that
        // screen closes.
        shadowOf(info).receiveResult(new Intent(info, edit.getClass()), shadowOf(edit).getResultCode(), null);
    }

    @Test
    public void contactNameIsCheckedSavedAndShown() throws Exception {
        assertEquals("张三", content("联系人姓名"));
        UpdateUserNameActivity edit = open("联系人姓名", UpdateUserNameActivity.class);
        assertEquals("张三", text(edit, R.id.edit_name));
        // A blank name is asserted without waiting, so this message comes from the screen itself
        // and not from a server reply.
        type(edit, R.id.edit_name, "  ");
        tap(edit, R.id.confirm_btn);
        assertEquals("请输入联系人姓名！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_name, "王五");
        tap(edit, R.id.confirm_btn);
        StubBackend.waitFor(edit::isFinishing);
        handBack(edit);
        assertEquals("王五", content("联系人姓名"));
        // The new name has to be stored in contacts_name as well as shown on the row.
        assertEquals("王五", account().get("contacts_name").getAsString());
    }

    @Test
    public void contactPhoneIsCheckedByTheServerSavedAndShown() throws Exception {
        UpdateUserPhoneActivity edit = open("联系人号码", UpdateUserPhoneActivity.class);
        // This number is refused by the server, so the test waits for the toast and the screen
        // stays open.
        type(edit, R.id.edit_phone, "12345");
        tap(edit, R.id.confirm_btn);
        waitForToast("联系人手机号格式不正确");
        assertFalse(edit.isFinishing());
        type(edit, R.id.edit_phone, "13700000005");
        tap(edit, R.id.confirm_btn);
        StubBackend.waitFor(edit::isFinishing);
        handBack(edit);
        assertEquals("13700000005", content("联系人号码"));
        assertEquals("13700000005", account().get("contacts_tel").getAsString());
    }

    @Test
    public void passwordsMustMatchAndTheOldOneMustBeRight() throws Exception {
        UpdateUserPassActivity edit = open("修改密码", UpdateUserPassActivity.class);
        type(edit, R.id.edit_old_pass, "123456");
        type(edit, R.id.edit_new_pass, "abcdef");
        // The two new passwords differ, and the mismatch is reported at once, before any
        // old-password check.
        type(edit, R.id.edit_again_new_pass, "abcdeg");
        tap(edit, R.id.confirm_btn);
        assertEquals("两次密码填写不一致！", ShadowToast.getTextOfLatestToast());
        // The new passwords now match but the old one is wrong, and the server's reply is awaited.
        type(edit, R.id.edit_old_pass, "654321");
        type(edit, R.id.edit_again_new_pass, "abcdef");
        tap(edit, R.id.confirm_btn);
        waitForToast("原密码错误");
        type(edit, R.id.edit_old_pass, "123456");
        tap(edit, R.id.confirm_btn);
        waitForToast("密码修改成功");
        assertTrue(edit.isFinishing());
        // The passwords row for franch_id 1 has to hold the new value.
        assertEquals("abcdef", server.store.first("passwords", "franch_id", 1).get("pwd").getAsString());
    }

    @Test
    public void newLogoIsUploadedAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(row("LOGO"));
        // Tapping LOGO starts the picker with request code 188, and that start is answered with
        // one picture.
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        // The file is seven bytes long, and the same length is checked on the download below.
        File picture = new File(info.getCacheDir(), "logo.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setAndroidQToPath(picture.getPath());
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Waits first for the server record to hold a user-logo/ key, then for the cached user in
        // GlobalConfig to hold the same key.
        StubBackend.waitFor(() -> account().get("logo").getAsString().startsWith("user-logo/"));
        String logo = account().get("logo").getAsString();
        StubBackend.waitFor(() -> logo.equals(GlobalConfig.getUserEntity().data.logo));
        HttpURLConnection image = (HttpURLConnection) new URL(Constant.BASE_IMAGE_URL() + logo).openConnection();
        assertEquals(200, image.getResponseCode());
        // Downloading the key from Constant.BASE_IMAGE_URL() returns all seven bytes that were
        // written.
        assertEquals(7, image.getInputStream().readAllBytes().length);
    }

    @Test
    public void inviteQrcodeOpensInTheShareDialogAndSaves() throws Exception {
        tap(row("我的二维码"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The QR row opens a ShareGoodsDialog titled 分享二维码 instead of a screen of its own.
        assertTrue(dialog instanceof ShareGoodsDialog);
        assertEquals("分享二维码", ((TextView) dialog.findViewById(R.id.tv_share_title)).getText().toString());
        StubBackend.tap(dialog.findViewById(R.id.tv_phone));
        waitForToast("保存成功");
    }

    @Test
    public void logOffDeletesTheAccountAndLandsOnLoginMain() throws Exception {
        tap(row("注销账号"));
        // Confirms the dialog's positive button; the deletion itself goes through the server.
        StubBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive));
        Intent landing = waitForScreen(info);
        assertEquals(LoginMainActivity.class.getName(), landing.getComponent().getClassName());
        // The token counts as cleared whether it ends up null or empty.
        assertTrue(GlobalConfig.getAccess_token() == null || GlobalConfig.getAccess_token().isEmpty());
        assertNull(account());
    }
}
