package com.lu99.nanami.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.tools.net.GlobalConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Test helper of the franchisee's screens: signs the seeded franchisee in, taps and types like a
 * user (after the double-tap guards' interval), reads list rows, waits for a toast and follows the
 * screen a tap starts.
 */
final class Ui {

    /** The seeded franchisee's and recipient's phones. */
    static final String FRANCHISEE = "13800000001";
    static final String RECIPIENT = "13900000001";

    private Ui() {
    }

    /** The franchisee with id 1 (phone FRANCHISEE) signed in, as a login leaves the app. */
    static void signIn(StubServer server) {
        JsonObject franchisee = server.store.byId("franchisees", 1);
        GlobalConfig.setAccess_token(server.signIn("franchisees", franchisee));
        JsonObject user = new JsonObject();
        user.addProperty("code", "200");
        user.add("data", franchisee);
        GlobalConfig.setUserEntity(new Gson().fromJson(user, UserEntity.class));
        GlobalConfig.setIsFranch(false);
    }

    /**
     * A school of the franchisee with two class spaces (space ids 2001 and 2002, graduating in
     * 2031) and their members; returns the school id.
     */
    static int addClassSpaces(StubServer server) {
        JsonObject school = new JsonObject();
        school.addProperty("school_name", "育才小学");
        school.addProperty("school_type", 1);
        school.addProperty("logo", "");
        school.addProperty("franch_id", 1);
        int schoolId = server.store.insert("schools", school).get("id").getAsInt();
        String[][] spaces = {{"2001", "二年级一班", "303", "304"}, {"2002", "二年级二班", "305"}};
        for (String[] s : spaces) {
            JsonObject space = new JsonObject();
            space.addProperty("space_id", Integer.parseInt(s[0]));
            space.addProperty("school_id", schoolId);
            space.addProperty("franch_id", 1);
            space.addProperty("space_name", s[1]);
            space.addProperty("entrance_year", 2025);
            space.addProperty("graduation_year", 2031);
            space.addProperty("space_logo", "");
            space.add("recipient", new com.google.gson.JsonArray());
            server.store.insert("class_spaces", space);
            for (int i = 2; i < s.length; i++) {
                JsonObject member = new JsonObject();
                member.addProperty("space_id", Integer.parseInt(s[0]));
                member.addProperty("uid", s[i]);
                member.addProperty("username", "");
                member.addProperty("avatar", "");
                server.store.insert("space_users", member);
            }
        }
        return schoolId;
    }

    /** A product of the franchisee on sale in the given class spaces; returns its id. */
    static int addProduct(StubServer server, String name, int... spaceIds) {
        JsonObject goods = new JsonObject();
        goods.addProperty("plat", 0);
        goods.addProperty("franch_id", 1);
        goods.addProperty("name", name);
        goods.addProperty("main_pic", "goods-image/test.png");
        goods.add("pics", new com.google.gson.JsonArray());
        goods.getAsJsonArray("pics").add("goods-image/test.png");
        goods.addProperty("description", "");
        goods.addProperty("introduce", "");
        goods.addProperty("price", "30.00");
        goods.addProperty("discount", "1");
        goods.addProperty("is_mail", 0);
        goods.addProperty("pub_type", 1);
        int id = server.store.insert("goods", goods).get("id").getAsInt();
        for (int spaceId : spaceIds) {
            JsonObject row = new JsonObject();
            row.addProperty("goods_id", id);
            row.addProperty("space_id", spaceId);
            row.addProperty("franch_id", 1);
            server.store.insert("space_goods", row);
        }
        return id;
    }

    /** How many products of its own the franchisee has (seeded by any area). */
    static int ownProducts(StubServer server) {
        int n = 0;
        for (JsonObject g : server.store.where("goods", "franch_id", 1)) {
            n += g.has("plat") && g.get("plat").getAsInt() == 1 ? 0 : 1;
        }
        return n;
    }

    /** A purchase of the product in the space. */
    static void addBuyer(StubServer server, int goodsId, int spaceId, String nickname, String amount) {
        JsonObject buyer = new JsonObject();
        buyer.addProperty("goods_id", goodsId);
        buyer.addProperty("space_id", spaceId);
        buyer.addProperty("uid", "303");
        buyer.addProperty("nickname", nickname);
        buyer.addProperty("avatar", "");
        buyer.addProperty("amount", amount);
        server.store.insert("goods_buyers", buyer);
    }

    /** The position of the row whose text (at the given id) is text. */
    static int find(RecyclerView list, int id, String text) {
        for (int i = 0; i < count(list); i++) {
            if (text.equals(((TextView) row(list, i, id)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A tap after the double-tap guards' interval; then the work it posts runs. */
    static void tap(View view) {
        StubBackend.tap(view);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) throws InterruptedException {
        StubBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next screen the activity starts. */
    static Intent waitForScreen(Activity activity) throws InterruptedException {
        StubBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the refresh layout's animations end, so it takes the next pull. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Taps a row's view (0: the row) as a finger does. */
    static void tapRow(RecyclerView list, int position, int id) {
        StubBackend.tap(row(list, position, id));
    }

    static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The row's view of the given id (0: the row), once the list has scrolled to it. */
    static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return id == 0 ? holder.itemView : holder.itemView.findViewById(id);
    }

    /** The pages of the given type, once the pager has made them all. */
    static <T extends Fragment> List<T> pages(FragmentActivity activity, Class<T> type, int expected) {
        List<T> pages = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                pages.add(type.cast(f));
            }
        }
        return pages.size() == expected ? pages : null;
    }

    /** The intent of the screen that the last tap started (for a result or not). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
        }
        return intent;
    }

    /** Starts the screen the last tap started, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it with request. */
    static void returnResult(Activity from, Intent request, Activity finished) {
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
