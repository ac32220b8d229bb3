/*
 * ViewHolder whose getView finds a child by id under the row's root, typed to what the caller
 * expects.
 */
package com.lu99.nanami.tools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        // The lookup runs on every call without caching. The result is null if the id is absent,
        // and a wrong expected type fails at the caller.
        return itemView.findViewById(viewId);
    }
}
