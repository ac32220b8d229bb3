/*
 * Binds the replies nested under one parent comment and forwards taps and long presses on a row to
 * a listener as layout positions. The parent author's name is fixed at construction and compared
 * with each reply's author to decide whether a reply-to target is shown.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.SpaceUserCommentEntity;

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<SpaceUserCommentEntity, BaseViewHolder> {
    /**
     * Optional; while it is null, taps do nothing and long presses are consumed without effect.
     */
    private OnChildClickListener onChildClickListener;
    private String parentName;
    public void setOnChildPositionListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }
    /**
     * parentName must not be null, because convert calls equals on it for every row.
     */
    public CommentReplyAdapter(int layoutResId, @Nullable List<SpaceUserCommentEntity> data,String parentName) {
        super(layoutResId, data);
        this.parentName = parentName;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SpaceUserCommentEntity item) {
        LinearLayout mItemView = (LinearLayout) helper.findView(R.id.item_view);
        // A reply by the parent's own author is shown as a plain comment; any other author is
        // shown as replying to the parent, e.g. author B under parent A gives "B" then "A：".
        if(parentName.equals(item.nickname)){
            helper.setGone(R.id.pl_to_name, true);
            helper.setGone(R.id.tv_huifu, true);
            helper.setText(R.id.pl_name, item.nickname + "：");
        }else{
            helper.setVisible(R.id.pl_to_name, true);
            helper.setVisible(R.id.tv_huifu, true);
            helper.setText(R.id.pl_name, item.nickname);
            helper.setText(R.id.pl_to_name, parentName + "：");
        }
        helper.setText(R.id.pl_content, item.content);
        // Returning true consumes the long press so the ordinary click does not also fire; the
        // position is read when the event happens, not at bind time.
        mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onChildClickListener != null)
                    onChildClickListener.onDelete(helper.getLayoutPosition());
                return true;
            }
        });
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildClickListener != null)
                    onChildClickListener.onChildClick(helper.getLayoutPosition());
            }
        });
    }

    public interface OnChildClickListener {
        void onChildClick(int position);

        void onDelete(int position);
    }
}
