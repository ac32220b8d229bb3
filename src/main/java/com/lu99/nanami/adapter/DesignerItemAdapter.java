/*
 * Binds each designer card: the fan count and name, an avatar loaded from the bean's image URL, a
 * nested three-column grid of pictures and a row of four tags. The grid gets a fresh layout
 * manager and DesignerItemImageAdapter on every bind.
 */
package com.lu99.nanami.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.StyleList;
import com.lu99.nanami.tools.CommonUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class DesignerItemAdapter extends BaseQuickAdapter<StyleList.DataBean, BaseViewHolder> {


    public DesignerItemAdapter(int layoutResId, @Nullable List<StyleList.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, StyleList.DataBean item) {
        helper.setText(R.id.txt_fans_num, "粉丝数量  " + item.getFans());
        // A null name becomes an empty string before it reaches the text view.
        helper.setText(R.id.txt_name, item.getName() != null ? item.getName() : "");
        QMUIRadiusImageView user_avatar = (QMUIRadiusImageView) helper.getView(R.id.user_avatar);
        RecyclerView rv_pic_view = (RecyclerView) helper.getView(R.id.rv_pic_view);
        GlideApp.with(getContext()).load(item.getTop_img_url()).into(user_avatar);
        // The picture list holds three fixed URLs rather than data from the bean, so every card
        // shows the same three images.
        List<String> pics = new ArrayList<>();
        pics.add("http://images.example/uploads/0417/15871149020000657.jpg");
        pics.add("http://images.example/uploads/0417/1587114902000c1d3.jpg");
        pics.add("http://images.example/uploads/0417/15871149020008f8a.jpg");


        //图片之间间距
        int margin = CommonUtils.dp2px(getContext(),5);
        // A new layout manager and adapter replace those of a recycled view, so the grid never
        // shows the previous card's pictures.
        rv_pic_view.setLayoutManager(new GridLayoutManager(getContext(),3));
        DesignerItemImageAdapter workImageAdapter = new DesignerItemImageAdapter(R.layout.item_designer_image,pics);
        rv_pic_view.setAdapter(workImageAdapter);
        //设置item间距，复用的item已有间距时不再重复添加
        if (rv_pic_view.getItemDecorationCount() == 0) {
            rv_pic_view.addItemDecoration(new GridSpacingItemDecoration(3, margin, false));
        }
        List<String> list = new ArrayList<>();
        list.add("幼儿园、小学、初中毕业册");
        list.add("聚餐册");
        list.add("家庭册");
        list.add("其他册");
        TagGroup tag_group = helper.findView(R.id.tag_group);
        tag_group.setTags("幼儿园、小学、初中毕业册","聚餐册","家庭册","其他册");
    }

    /**
     * Offsets for a three-column grid: every item gets space below and to its right, and items in
     * the first column also get space on the left.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = space;
            outRect.bottom = space;

            if (parent.getChildLayoutPosition(view) % 3 == 0) {//每行第一个证都设置右边距
                outRect.right = space;
                outRect.left = space;

            } else {
                // For example positions 0 and 3 get left and right space, while 1, 2, 4 and 5 get
                // only the right space.
                outRect.left= 0;
                outRect.right = space;
            }
        }
    }

}
