package com.lu99.nanami.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.CityModle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityAdapterTest {

    /** Each group shows its title row, then its cities without the last character; no footer rows. */
    @Test
    public void groupsListTitleThenCities() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CityModle.CityBean> groups = new Gson().fromJson(
                "[{title:'A',lists:['安庆市','鞍山市']},{title:'B',lists:['北京市']}]",
                new TypeToken<List<CityModle.CityBean>>() {}.getType());
        CityAdapter adapter = new CityAdapter(activity, groups);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));

        List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            rows.add(((TextView) holder.get(R.id.text)).getText().toString());
        }
        assertEquals(Arrays.asList("A", "安庆", "鞍山", "B", "北京"), rows);
    }
}
