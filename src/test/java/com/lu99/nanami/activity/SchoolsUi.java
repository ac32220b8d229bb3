package com.lu99.nanami.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.tools.net.GlobalConfig;

import java.time.Duration;

import stubserver.StubServer;

/**
 * Test helper of the schools area: signs the seeded franchisee in, taps like a user (after the
 * double-tap guard's interval) and reads list rows.
 */
final class SchoolsUi {

    private SchoolsUi() {
    }

    /** Signs the franchisee with id 1 in, as a login leaves the app: token and user in GlobalConfig. */
    static void signIn(StubServer server) {
        com.google.gson.JsonObject franchisee = server.store.byId("franchisees", 1);
        GlobalConfig.setAccess_token(server.signIn("franchisees", franchisee));
        com.google.gson.JsonObject user = new com.google.gson.JsonObject();
        user.addProperty("code", "200");
        user.add("data", franchisee);
        GlobalConfig.setUserEntity(new Gson().fromJson(user, UserEntity.class));
    }

    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The row's view of the given id, once the list has laid it out. */
    static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return id == 0 ? holder.itemView : holder.itemView.findViewById(id);
    }
}
