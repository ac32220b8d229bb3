// Stand-in for the preview library's com.previewlibrary.enitity.IThumbViewInfo: one picture handed to
// the preview (its url, thumbnail bounds, optional video url), passed between screens as a Parcelable.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
