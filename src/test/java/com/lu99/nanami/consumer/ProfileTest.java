/*
 * Walks the profile screen reached from the my tab through four of its rows in order: nickname,
 * phone, birthday and avatar. Each edit is checked against the stub server's user record and,
 * where the code shows it, against GlobalConfig's cached user and the row's text. Rows are
 * re-fetched by position after each settle, because a refreshed list binds new holders. The order
 * matters: the birthday step compares the nickname row with a value read just before it, so it
 * relies on the nickname save having already finished.
 */
package com.lu99.nanami.consumer;

import com.lu99.nanami.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.MainActivity;
import com.lu99.nanami.R;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.view.login.ChangePhoneOneActivity;
import com.lu99.nanami.view.meview.MeActivity;
import com.lu99.nanami.view.meview.NicknameActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ConsumerTestBase {

    @Test
    public void nicknameRejectsBlankThenSavesPhoneChangesAndAvatarUploads() throws Exception {
        MainActivity main = startMain();
        StubBackend.tap(main.main_my_rb);
        settle(main.getWindow().getDecorView());
        StubBackend.tap(main.findViewById(R.id.me_user_view));
        MeActivity me = next(main, MeActivity.class);
        RecyclerView rows = me.findViewById(R.id.me_recy);
        // The adapter is set only after the profile loads. The settle that follows lays out rows 0
        // to 3, so their holders exist.
        waitFor(() -> rows.getAdapter() != null);
        settle(me.getWindow().getDecorView());

        // In this list row 1 opens the nickname screen, row 2 the phone screen, row 3 a date
        // picker and row 0 the picture picker.
        StubBackend.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_view));
        NicknameActivity nickname = next(me, NicknameActivity.class);
        EditText edit = nickname.findViewById(R.id.edit_nikename);
        // A name of only spaces counts as blank: a toast is shown and the server keeps the seeded
        // name.
        edit.setText("   ");
        StubBackend.tap(nickname.findViewById(R.id.login_btn));
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());
        assertEquals("纳米加盟商", user.get("name").getAsString());
        // Queued main-thread work is run before the second attempt, so it starts from an idle
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        edit.setText("小明妈妈");
        StubBackend.tap(nickname.findViewById(R.id.login_btn));
        // A successful save finishes the nickname screen with RESULT_OK and updates both the
        // server row and the cached entity.
        waitFor(nickname::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        assertEquals("小明妈妈", user.get("name").getAsString());
        assertEquals("小明妈妈", GlobalConfig.getUserEntity().data.name);

        StubBackend.tap(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_view));
        ChangePhoneOneActivity phone = next(me, ChangePhoneOneActivity.class);
        ((EditText) phone.findViewById(R.id.edit_phone)).setText("13912345678");
        StubBackend.tap(phone.findViewById(R.id.confirm_btn));
        waitFor(phone::isFinishing);
        assertEquals("13912345678", user.get("contacts_tel").getAsString());
        // The phone row is checked only after the me screen is settled again, because its text
        // changes with the refresh.
        settle(me.getWindow().getDecorView());
        assertEquals("13912345678", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_content)).getText().toString());

        // The nickname shown now is kept, to prove the birthday save leaves the name alone.
        String name = ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_content)).getText().toString();
        StubBackend.tap(rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_view));
        // Submitting the picker without moving it saves its starting date, which the test expects
        // to be today in yyyy-MM-dd form.
        StubBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pickerview_submit));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor(() -> shadowOf(me).getResultCode() == Activity.RESULT_OK);
        assertEquals(today, Store.text(user, "birthday"));
        settle(me.getWindow().getDecorView());
        assertEquals(today, ((TextView) rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_content)).getText().toString());
        assertEquals(name, ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_content)).getText().toString());
        assertEquals(name, GlobalConfig.getUserEntity().data.name);

        StubBackend.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_view));
        // forResult yields the intent the me screen started for CHOOSE_REQUEST. The picked result
        // is later delivered against that same intent.
        ShadowActivity.IntentForResult picker = forResult(me, PictureConfig.CHOOSE_REQUEST);
        File photo = new File(me.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64 by 64 PNG is written so the upload has an actual image file to send.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Both the plain path and the Android Q path point at the written file.
        media.setAndroidQToPath(photo.getPath());
        media.setMimeType("image/png");
        shadowOf(me).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The logo changes from empty to an uploaded address under /space-avator/. The cached
        // entity catches up later, hence the second wait.
        waitFor(() -> !user.get("logo").getAsString().isEmpty());
        assertTrue(user.get("logo").getAsString().contains("/space-avator/"));
        waitFor(() -> user.get("logo").getAsString().equals(GlobalConfig.getUserEntity().data.logo));
    }
}
