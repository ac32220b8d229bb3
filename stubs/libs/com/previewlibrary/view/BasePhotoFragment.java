// Stand-in for the preview library's com.previewlibrary.view.BasePhotoFragment: one page of the preview,
// showing its picture in a SmoothImageView loaded through the registered IZoomMediaLoader. A subclass
// may inflate its own layout holding a SmoothImageView.
package com.previewlibrary.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;
import com.previewlibrary.wight.SmoothImageView;

public class BasePhotoFragment extends Fragment {

    static final String KEY_INFO = "previewlibrary.info";

    public static BasePhotoFragment newInstance(Class<? extends BasePhotoFragment> clz, IThumbViewInfo info) {
        BasePhotoFragment fragment;
        try {
            fragment = clz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + clz.getName(), e);
        }
        Bundle args = new Bundle();
        args.putParcelable(KEY_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    public IThumbViewInfo getBeanViewInfo() {
        return getArguments() == null ? null : (IThumbViewInfo) getArguments().getParcelable(KEY_INFO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        root.addView(new SmoothImageView(inflater.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SmoothImageView imageView = findImageView(view);
        IThumbViewInfo info = getBeanViewInfo();
        if (imageView == null || info == null) return;
        MySimpleTarget target = new MySimpleTarget() {
            // This does nothing here. In the library it hides the page's loading indicator once
            // the picture is shown.
            @Override
            public void onResourceReady() {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorDrawable != null) imageView.setImageDrawable(errorDrawable);
            }
        };
        // getVideoUrl is not read here, whereas the library shows a play button on pages whose
        // info carries a video url.
        String url = info.getUrl();
        if (url != null && url.toLowerCase().endsWith(".gif")) {
            ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, imageView, target);
        } else {
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, imageView, target);
        }
    }

    @Override
    public void onStop() {
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
        super.onStop();
    }

    private static SmoothImageView findImageView(View view) {
        if (view instanceof SmoothImageView) return (SmoothImageView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SmoothImageView found = findImageView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
