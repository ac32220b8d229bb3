/*
 * Binds NewImageLable.DataBean.TagEntity rows by setting the tag name and loading the tag logo
 * with 5 dp rounded corners. The logo address is the base URL that MyHelp.getBaseUrl returns for
 * this context, joined with taglogo, rather than Constant.BASE_IMAGE_URL().
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.NewImageLable;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.List;

public class SearchTagItemAdapter extends BaseQuickAdapter<NewImageLable.DataBean.TagEntity, BaseViewHolder> {

    public SearchTagItemAdapter(int layoutResId, @Nullable List<NewImageLable.DataBean.TagEntity> data) {
        super(layoutResId, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, NewImageLable.DataBean.TagEntity item) {

        TextView text = helper.getView(R.id.tv_search_tag_name);

        DefaultImageView tagPic = helper.getView(R.id.iv_tag_pic);

        // The 5 dp corner radius is converted to pixels before being passed to DefaultImageView's
        // round loader.
        tagPic.loadRoundImageView(MyHelp.getBaseUrl(getContext())+item.taglogo, CommonUtils.dp2px(getContext(), 5));

        text.setText(item.tagname);



    }
}
