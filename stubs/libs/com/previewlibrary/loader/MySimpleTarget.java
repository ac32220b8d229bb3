// Stand-in for the preview library's com.previewlibrary.loader.MySimpleTarget: told by the image
// loader when a picture has loaded or failed.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {

    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
