package com.lu99.nanami.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * One vlayout section: count rows of one layout, laid out by the given helper. Callers bind the
 * rows in anonymous subclasses.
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
        return layoutHelper;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
