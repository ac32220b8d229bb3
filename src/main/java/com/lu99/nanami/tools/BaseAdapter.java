/*
 * Lets a vlayout DelegateAdapter place a block of identical rows: the given LayoutHelper positions
 * them, and each row is inflated from the same layout. The row count is fixed at construction.
 */
package com.lu99.nanami.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * vlayout的一段：count行同一布局，子类在onBindViewHolder中填内容。
 */
public class BaseAdapter extends DelegateAdapter.Adapter<BaseHolder> {

    private final Context context;
    private final LayoutHelper layoutHelper;
    private final int layoutResId;
    private final int count;

    public BaseAdapter(Context context, LayoutHelper layoutHelper, int layoutResId, int count) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutResId = layoutResId;
        this.count = count;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given at construction, so DelegateAdapter arranges this block with
        // it.
        return layoutHelper;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the parent supply layout params, while RecyclerView attaches the view
        // itself.
        return new BaseHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count never changes, so showing a different number of rows needs a new adapter.
        return count;
    }
}
