/*
 * Provides an image preview screen on top of GPreviewActivity. It supplies its own layout through
 * setContentLayout, binds the save button with ButterKnife and switches the status bar to light
 * mode, which gives dark icons.
 */
package com.lu99.nanami.tools.imageHelp;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lu99.nanami.R;
import com.previewlibrary.GPreviewActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class BaseImageLoadActivity extends GPreviewActivity {

    @BindView(R.id.save_btn)
    TextView saveBtn;
    private UserViewInfo userViewInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate so that save_btn can be looked up in the preview
        // layout.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_image_load_base;
    }

}
