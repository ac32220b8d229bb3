/*
 * Binds editable recipient rows. Each row is titled with its 1-based position and holds a phone
 * field prefilled from the entity. On every bind, the TextWatcher stored in the field's tag is
 * detached, the text is filled in, and then a new watcher is attached and stored. Edits are
 * therefore reported to the one registered OnPhoneChangeListener with the row position and the
 * trimmed text.
 */
package com.lu99.nanami.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.RecipientEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ClassReceiverUserListAdapter extends BaseQuickAdapter<RecipientEntity, BaseViewHolder> {
    /**
     * Optional. While it is null, edits are not reported anywhere.
     */
    private OnPhoneChangeListener onPhoneChangeListener;
    Context activity;


    public ClassReceiverUserListAdapter(int layoutResId, List<RecipientEntity> data,Context activity) {
        super(layoutResId, data);
        this.activity=activity;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull RecipientEntity dataBean) {

         TextView title = baseViewHolder.getView(R.id.title);
         EditText et_phone = baseViewHolder.getView(R.id.et_phone);
         ImageView iv_delete = baseViewHolder.getView(R.id.iv_delete);
         // The previous watcher is kept in the view's tag under the field's id. Removing it first
         // stops a recycled field from reporting edits for its old row, and keeps the setText
         // below from firing a stale watcher.
         Object oldWatcher = et_phone.getTag(R.id.et_phone);
         if (oldWatcher instanceof TextWatcher) {
             et_phone.removeTextChangedListener((TextWatcher) oldWatcher);
         }

         if(baseViewHolder.getLayoutPosition() == 0){
             iv_delete.setVisibility(View.VISIBLE);
         }else{
             iv_delete.setVisibility(View.VISIBLE);
         }
         // Layout position 0 is titled 接收人1.
         title.setText("接收人"+(baseViewHolder.getLayoutPosition()+1));
        // A null or empty phone clears the field, so a recycled row does not keep an earlier
        // number.
        if (!TextUtils.isEmpty(dataBean.phone)){
            et_phone.setText(dataBean.phone);
        }else{
            et_phone.setText("");
        }

        TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(onPhoneChangeListener!=null) {
                        // The position is read when the edit happens, not at bind time. The text
                        // is trimmed, so " 12 " is reported as "12".
                        onPhoneChangeListener.onChange(baseViewHolder.getLayoutPosition(), s.toString().trim());
                    }
                }
            };
        // The watcher is attached after setText, so filling the field during bind does not report
        // a change.
        et_phone.addTextChangedListener(watcher);
        // The watcher is stored so the next bind of this holder can find and remove it.
        et_phone.setTag(R.id.et_phone, watcher);
    }

    /**
     * Replaces any earlier listener, since only one listener is kept.
     */
    public void setOnPhoneChangeListener(OnPhoneChangeListener onPhoneChangeListener) {
        this.onPhoneChangeListener = onPhoneChangeListener;
    }

    /**
     * Receives the row's layout position and the trimmed phone text after each edit.
     */
    public interface OnPhoneChangeListener {
        void onChange(int position ,String phone);
    }
}
