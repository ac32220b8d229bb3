/*
 * Page fragment for the preview pager. onCreateView inflates the page, binds photoView and
 * collect_btn and switches the host to full screen. onViewCreated then reads the page bean, blanks
 * the title and makes the back arrow close the host activity. onDestroyView releases the bindings.
 */
package com.lu99.nanami.tools.imageHelp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lu99.nanami.R;
import com.lu99.nanami.tools.StatusBarUtil;
import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.SmoothImageView;


public class ImageLoadFragment extends BasePhotoFragment {

    @BindView(R.id.photoView)
    SmoothImageView photoView;
    @BindView(R.id.collect_btn)
    LinearLayout collect_btn;
    private UserViewInfo userViewInfo;
    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bean is attached to the fragment by the preview library; it must be a UserViewInfo
        // or this cast throws.
        userViewInfo = (UserViewInfo) getBeanViewInfo();
        LinearLayout toolbar_arrow = view.findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = view.findViewById(R.id.toolbar_title);
        toolbar_title.setText("");
        // Closes the whole activity, not just this page.
        toolbar_arrow.setOnClickListener(v -> getActivity().finish());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_load, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        StatusBarUtil.fullScreen(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a second onDestroyView skips unbind, which would throw once the bindings
            // are cleared.
            unbinder = null;
        }
    }

}
