/*
 * Binds option rows of a popup list, each with an optional icon looked up as a drawable by name, a
 * label, and a checkbox whose state comes from the model's is_sleect flag.
 */
package com.lu99.nanami.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.OrderPopviewModle;

import java.util.List;

public class OrderPopviewAdapter extends BaseQuickAdapter<OrderPopviewModle, BaseViewHolder> {

    public OrderPopviewAdapter(int layoutResId, @Nullable List<OrderPopviewModle> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPopviewModle item) {
        ImageView paytype_img = helper.getView(R.id.order_popview_img);
        TextView paytype_txt = helper.getView(R.id.order_popview_txt);
        CheckBox paytype_chose = helper.getView(R.id.order_popview_chose);
        // An empty image name hides the icon; otherwise the view is made visible again, since a
        // recycled row may have hidden it.
        if(TextUtils.isEmpty(item.getImg())){
            paytype_img.setVisibility(View.GONE);
        }else{
            paytype_img.setVisibility(View.VISIBLE);
            Bitmap bitmap = getBitmapByName(item.getImg());
            paytype_img.setImageBitmap(bitmap);
        }
        paytype_txt.setText(item.getName());
        // Clearing the listener first means that restoring the checked state from the model fires
        // no callback left on the recycled checkbox.
        paytype_chose.setOnCheckedChangeListener(null);
        paytype_chose.setChecked(item.isIs_sleect());
    }


    /**
     * 按名称加载 drawable 资源为 Bitmap
     */
    public Bitmap getBitmapByName(String imageName) {
        // getIdentifier returns 0 when this package has no drawable with that name.
        int drawableId = getContext().getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());
        return BitmapFactory.decodeResource(getContext().getResources(),drawableId);
    }
}
