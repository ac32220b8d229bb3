/*
 * Groups city names under section titles for a grouped RecyclerView. Each CityBean supplies one
 * header title and a list of child names. Every group has a header and no footer. Each child is
 * bound with the last character of its name removed.
 */
package com.lu99.nanami.adapter;

import android.content.Context;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.CityModle;

import java.util.List;

public class CityAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Held by reference. getGroupCount treats null as zero groups, but the other callbacks assume
     * the list is non-null.
     */
    private final List<CityModle.CityBean> grouplists;

    public CityAdapter(Context context, List<CityModle.CityBean> lists) {
        super(context);
        this.grouplists = lists;
    }

    @Override
    public int getGroupCount() {
        return grouplists == null ? 0 : grouplists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getLists() must be non-null, because its size is read directly.
        return grouplists.get(groupPosition).getLists().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.city_list_head_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns no footer layout, which matches hasFooter returning false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.city_list_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView tv_title = (TextView) holder.get(R.id.text);
        tv_title.setText(grouplists.get(groupPosition).getTitle());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        TextView tv_title = (TextView) holder.get(R.id.text);
        // The child element is cast to String, so each group's list must hold strings.
        String cityName = (String) grouplists.get(groupPosition).getLists().get(childPosition);
        // Drops the final character, so a three-character name shows its first two characters. An
        // empty name would throw, because the end index would become -1.
        tv_title.setText(cityName.substring(0, cityName.length() - 1));
    }
}
