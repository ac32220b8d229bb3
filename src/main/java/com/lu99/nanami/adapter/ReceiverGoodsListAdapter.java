/*
 * Binds ReceiverGoodsEntity rows with the item name and its main picture, which is loaded with 5
 * dp rounded corners from the base image URL plus main_pic. After the content is bound, convert
 * sets the row's bottom margin from its position, so only the last row in the data gets extra
 * space below it.
 */
package com.lu99.nanami.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.ReceiverGoodsEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.CropRoundRadiusTransformation;

import java.util.List;

public class ReceiverGoodsListAdapter  extends BaseQuickAdapter<ReceiverGoodsEntity, BaseViewHolder> {


    public ReceiverGoodsListAdapter(int layoutResId, @Nullable List<ReceiverGoodsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiverGoodsEntity item) {
        LinearLayout itemView=helper.getView(R.id.item_view);
        ImageView iv_myfloderPic=helper.getView(R.id.chose_img);
        TextView tv_myfloderName=helper.getView(R.id.tv_folder_name);



        // The rounded-corner transform is rebuilt per bind, with 5 dp converted to pixels for this
        // screen.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CropRoundRadiusTransformation(getContext(),CommonUtils.dp2px(getContext(),5)));
        tv_myfloderName.setText(item.name);

        GlideApp.with(getContext())
                .load(Constant.BASE_IMAGE_URL()+item.main_pic)
                .apply(requestOptions)
                .into(iv_myfloderPic);



        // The cast holds only when item_view is the row's root view placed directly in the
        // RecyclerView, so the layout must keep it as the root.
        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The position is compared with the last data index: with 5 items, only layout position 4
        // gets the 20 dp gap.
        if (helper.getLayoutPosition()==getData().size()-1){
            //数据的最后一行设置底部是20
            linearParams.bottomMargin = CommonUtils.dp2px(getContext(),20);
        }else {
            // The margin is reset in this branch because views are recycled, and a holder that
            // once showed the last row would otherwise keep its 20 dp.
            linearParams.bottomMargin = 0;
        }
        // The params are set back on the view so that it lays out again with the changed margin.
        itemView.setLayoutParams(linearParams);
    }
}
