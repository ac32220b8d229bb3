/*
 * Bottom dialog with three photo-source rows and a cancel row. Each tap closes it and then calls
 * the matching abstract method, which the caller supplies. cancelOutside decides whether a tap
 * outside also closes it.
 */
package com.lu99.nanami.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lu99.nanami.R;

/**
 * Bottom chooser of a photo source: the user's collection, a space, or the phone's gallery. The
 * caller says what each source does.
 */
public abstract class Dialogchoosephoto extends Dialog implements View.OnClickListener {

    private final boolean cancelOutside;

    public Dialogchoosephoto(Context context, boolean cancelOutside) {
        super(context);
        this.cancelOutside = cancelOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_photo);
        setCanceledOnTouchOutside(cancelOutside);
        // Pinning the window to the bottom at full width gives the bottom-sheet look; this runs
        // after setContentView, when the content is in place.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.collect_view).setOnClickListener(this);
        findViewById(R.id.space_view).setOnClickListener(this);
        findViewById(R.id.gallery_view).setOnClickListener(this);
        findViewById(R.id.cancel_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means a source handler runs with the dialog already closed. cancel_view
        // matches no branch below, so it only closes the dialog.
        dismiss();
        if (v.getId() == R.id.collect_view) {
            collectSelect();
        } else if (v.getId() == R.id.space_view) {
            spaceSelect();
        } else if (v.getId() == R.id.gallery_view) {
            gallerySelect();
        }
    }

    public abstract void collectSelect();

    public abstract void spaceSelect();

    public abstract void gallerySelect();
}
