/*
 * Binds a flat list of comments, showing the author and, when the comment answers someone, the
 * reply label and the target's name.
 */
package com.lu99.nanami.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.SpaceUserCommentEntity;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<SpaceUserCommentEntity, BaseViewHolder> {

    public CommentAdapter(int layoutResId, @Nullable List<SpaceUserCommentEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SpaceUserCommentEntity item) {
        // A non-empty re_nickname marks a reply and moves the full-width colon after the target
        // name, so nickname A and re_nickname B give "A" then "B："; otherwise the colon follows
        // the author and both reply views leave the layout.
        if (!TextUtils.isEmpty(item.re_nickname)) {
            helper.setText(R.id.pl_name, item.nickname);
            helper.setVisible(R.id.pl_to_name, true);
            helper.setVisible(R.id.tv_reply_title, true);
            helper.setVisible(R.id.pl_to_name, true);
            helper.setText(R.id.pl_to_name, item.re_nickname + "：");
        } else {
            helper.setText(R.id.pl_name, item.nickname + "：");
            helper.setGone(R.id.tv_reply_title, true);
            helper.setGone(R.id.pl_to_name, true);
        }
        helper.setText(R.id.pl_content, item.content);
    }
}
