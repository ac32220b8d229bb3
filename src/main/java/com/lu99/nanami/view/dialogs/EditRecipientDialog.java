/*
 * Shows a centered dialog for editing a list of recipients and their phone numbers, built through
 * the nested Builder. build inflates the layout, binds the views, fills the RecyclerView from the
 * supplied list and wires the click handlers, and all of them read and write that one list in
 * place. Rows can be added up to five and removed down to one. Confirm hands the list to the
 * listener only after every phone passes validation.
 */
package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ClassReceiverUserListAdapter;
import com.lu99.nanami.entity.RecipientEntity;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.utils.ToastUtils;

import java.util.List;

/*
 * 修改接收人弹出框
 * */
public class EditRecipientDialog extends Dialog {
    public EditRecipientDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Receives the same list object that was passed to setRecipientEntityList, with every edit
     * made while the dialog was open; the dialog is not dismissed before this call.
     */
    public interface OnConfirmClickListener {
        void onConfirm(Dialog dialog, List<RecipientEntity> recipientEntityList);
    }

    public interface OnCancelClickListener {
        void onCancel(Dialog dialog);
    }


    /**
     * Collects settings before build; setRecipientEntityList must be given a non-null list before
     * build or show, because initData reads its size.
     */
    public static class Builder {

        private ClassReceiverUserListAdapter receiverUserListAdapter;
        private boolean cancelable = true;
        private Context context;
        RecyclerView space_recipient_recy;
        ImageView iv_add_recipient;
        LinearLayout cancel_btn;
        LinearLayout confirm_btn;
        /**
         * Shared by the adapter and every handler, so adds, removes and phone edits change the
         * caller-supplied list directly.
         */
        List<RecipientEntity> recipientEntityList;

        private OnConfirmClickListener onConfirmClickListener;
        private OnCancelClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean val) {
            cancelable = val;
            return this;
        }

        public Builder setRecipientEntityList(List<RecipientEntity> recipientEntityList) {
            this.recipientEntityList = recipientEntityList;
            return this;
        }

        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            onConfirmClickListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(OnCancelClickListener listener) {
            cancelListener = listener;
            return this;
        }

        /**
         * Steps run in a fixed order: the content view comes first so findViewById can find the
         * views, and initView runs before initData and listener because both use the fields it
         * sets.
         */
        public EditRecipientDialog build() {
            EditRecipientDialog dialog = new EditRecipientDialog(context);
            dialog.setContentView(R.layout.dialog_edit_recipient);
            dialog.setCanceledOnTouchOutside(true);
            // Applied after setCanceledOnTouchOutside(true), which on Android also switches
            // cancelable on, so a false value here still takes effect.
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            //初始化view
            initView(dialog);
            //初始化数据
            initData();
            //添加监听事件
            listener(dialog);
            return dialog;
        }

        public EditRecipientDialog show() {
            EditRecipientDialog dialog = build();
            dialog.show();
            return dialog;
        }

        private void initView(Dialog dialog) {
            space_recipient_recy = (RecyclerView) dialog.findViewById(R.id.space_recipient_recy);
            iv_add_recipient = (ImageView) dialog.findViewById(R.id.iv_add_recipient);
            cancel_btn = (LinearLayout) dialog.findViewById(R.id.cancel_btn);
            confirm_btn = (LinearLayout) dialog.findViewById(R.id.confirm_btn);
        }

        private void initData() {
            space_recipient_recy.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            receiverUserListAdapter = new ClassReceiverUserListAdapter(R.layout.item_receiver_user_item, recipientEntityList, context);
            space_recipient_recy.setAdapter(receiverUserListAdapter);
            // Five is the cap on recipients: with five or more rows the add icon is hidden,
            // otherwise it is shown.
            if (recipientEntityList.size()>=5){
                iv_add_recipient.setVisibility(View.GONE);
            }else {
                iv_add_recipient.setVisibility(View.VISIBLE);
            }
        }

        private void listener(Dialog dialog) {
            // Only taps on a row's iv_delete view reach the child click listener below.
            receiverUserListAdapter.addChildClickViewIds(R.id.iv_delete);
            receiverUserListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    if (view.getId() == R.id.iv_delete){
                        // The last remaining row cannot be removed; a toast asks for at least one
                        // recipient instead.
                        if (recipientEntityList.size() == 1){
                            ToastUtils.showToast(Builder.this.context,"至少需要添加1位接收人");
                        }else {
                            recipientEntityList.remove(position);
                            receiverUserListAdapter.notifyDataSetChanged();
                            // Removing a row always leaves room under the cap, e.g. 5 rows become
                            // 4, so the add icon is shown again.
                            iv_add_recipient.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            receiverUserListAdapter.setOnPhoneChangeListener(new ClassReceiverUserListAdapter.OnPhoneChangeListener() {
                @Override
                public void onChange(int position, String phone) {
                    // The stored phone always follows the current input, including an empty value.
                    recipientEntityList.get(position).phone = phone;
                }
            });
            confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks rows in order and stops at the first bad one; the toast uses a
                    // 1-based number, so an empty phone in the second row reports recipient 2.
                    for (int i=0;i<recipientEntityList.size();i++){
                        if (TextUtils.isEmpty(recipientEntityList.get(i).phone)){
                            ToastUtils.showToast(Builder.this.context,"请输入接收人"+(i+1)+"联系电话");
                            return;
                        }else {
                            // A non-empty phone must also pass MyHelp.isMobile, otherwise the
                            // toast names that row and confirm goes no further.
                            if (!MyHelp.isMobile(recipientEntityList.get(i).phone)) {
                                ToastUtils.showToast(Builder.this.context, "接收人" + (i + 1) + "手机号不正确，请输入正确的手机号！");
                                return;
                            }
                        }
                    }
                    // Confirm leaves the dialog open, so closing it on success is up to the
                    // listener.
                    if (onConfirmClickListener != null) {
                        onConfirmClickListener.onConfirm(dialog,recipientEntityList);
                    }
                }
            });
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before notifying, so the listener gets a dialog that is already
                    // closing.
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancel(dialog);
                    }
                }
            });
            iv_add_recipient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new empty entry fails validation on confirm until a phone is typed into
                    // it.
                    recipientEntityList.add(new RecipientEntity());
                    receiverUserListAdapter.notifyDataSetChanged();
                    // Rechecks the cap after adding: going from 4 to 5 rows hides the icon, so no
                    // sixth row can be added.
                    if (recipientEntityList.size() >= 5){
                        iv_add_recipient.setVisibility(View.GONE);
                    }else {
                        iv_add_recipient.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
