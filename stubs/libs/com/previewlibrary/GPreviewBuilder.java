// Stand-in for the preview library's com.previewlibrary.GPreviewBuilder: starts the preview activity
// with the pictures and the index to start at.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {

    public enum IndicatorType {
        /**
         * This stub has only Number, whereas the library also offers a Dot indicator.
         */
        Number
    }

    private final Activity mActivity;
    private final Intent mIntent = new Intent();

    private GPreviewBuilder(Activity activity) {
        mActivity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<? extends GPreviewActivity> className) {
        mIntent.setClass(mActivity, className);
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        mIntent.putParcelableArrayListExtra(GPreviewActivity.KEY_DATA, new ArrayList<IThumbViewInfo>(data));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        mIntent.putExtra(GPreviewActivity.KEY_POSITION, index);
        return this;
    }

    /** The preview always shows the Number indicator. */
    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        if (mIntent.getComponent() == null) mIntent.setClass(mActivity, GPreviewActivity.class);
        mActivity.startActivity(mIntent);
    }
}
