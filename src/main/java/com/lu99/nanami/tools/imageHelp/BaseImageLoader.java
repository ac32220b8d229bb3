/*
 * Lets the preview library load pictures through Glide. Both display methods start a request tied
 * to the given fragment, show image_load_error if loading fails, and report the outcome to the
 * library's MySimpleTarget. onStop pauses that fragment's requests, and clearMemory empties
 * Glide's memory cache.
 */
package com.lu99.nanami.tools.imageHelp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class BaseImageLoader implements IZoomMediaLoader {


    @Override
    public void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {
        // Binding the request to the fragment makes Glide pause and clear it along with that
        // fragment's lifecycle.
        GlideApp.with(context)
                .load(path)
                .error(R.drawable.image_load_error)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // No drawable is passed on, so the callback only learns that loading
                        // failed.
                        simpleTarget.onLoadFailed(null);
                        // Returning false lets Glide still put the error drawable into imageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();
                        // Returning false lets Glide set the loaded drawable into imageView
                        // itself; the target only receives a signal.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void displayGifImage(Fragment context,String url, ImageView imageView,  MySimpleTarget simpleTarget) {
        // This is the same request as displayImage. Animated GIFs rely on Glide decoding a GIF
        // drawable from the data, because no asGif call is made.
        GlideApp.with(context)
                .load(url)
                .error(R.drawable.image_load_error)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        simpleTarget.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void onStop(Fragment activity) {
        // Pauses the in-progress requests of this fragment's request manager.
        GlideApp.with(activity).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        // Glide requires this call on the main thread.
        Glide.get(c).clearMemory();//清理内存
    }

}
