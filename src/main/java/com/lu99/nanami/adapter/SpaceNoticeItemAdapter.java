/*
 * Binds space notices into list rows, showing each notice's text and add time. The adapter's admin
 * flag, fixed at construction, decides for every row whether the delete and edit icons and the
 * read-count view appear.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.SpaceNoticeEntity;

import java.util.List;

public class SpaceNoticeItemAdapter extends BaseQuickAdapter<SpaceNoticeEntity.NoticeEntity, BaseViewHolder> {
    /**
     * Only the value 1 is treated as admin. Any other value hides the management controls and the
     * read count.
     */
    int is_admin_user;

    public SpaceNoticeItemAdapter(int layoutResId, List<SpaceNoticeEntity.NoticeEntity> data, int is_admin_user) {
        super(layoutResId, data);
        this.is_admin_user = is_admin_user;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceNoticeEntity.NoticeEntity item) {
        TextView tvNoticeContent = helper.getView(R.id.tv_notice_content);
        TextView tvNoticeTime = helper.getView(R.id.tv_notice_time);
        TextView tvReadNum = helper.getView(R.id.tv_read_num);
        ImageView ivDeleteNotice = helper.getView(R.id.iv_delete_notice);
        ImageView ivEditNotice = helper.getView(R.id.iv_edit_notice);
        // Visibility is set in both branches on purpose. Recycled row views keep whatever state an
        // earlier binding left on them.
        if (is_admin_user == 1) {
            ivDeleteNotice.setVisibility(View.VISIBLE);
            ivEditNotice.setVisibility(View.VISIBLE);
            tvReadNum.setVisibility(View.VISIBLE);
        } else {
            ivDeleteNotice.setVisibility(View.GONE);
            ivEditNotice.setVisibility(View.GONE);
            tvReadNum.setVisibility(View.GONE);
        }
        tvNoticeContent.setText(item.space_advise);
        tvNoticeTime.setText(item.add_time);
        tvReadNum.setText(item.read_num);

    }

}
