/*
 * Shows a non-dismissable privacy-consent dialog with a title, a numbered privacy notice, an
 * optional image and one or two buttons. Callers set the text, image and single-button mode
 * through chained setters before showing. onCreate binds the views, applies those settings, wires
 * the buttons and then writes the notice, turning the policy title into an orange link that opens
 * the policy page in BaseWebActivity. Button taps only forward to the OnClickBottomListener and
 * never close the dialog, so the listener must dismiss it.
 */
package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu99.nanami.R;
import com.lu99.nanami.tools.base.BaseWebActivity;
import com.lu99.nanami.tools.net.MyHelp;

/**
 * 权限提示
 *
 */
public class PermissionDialog extends Dialog {

    /**
     * Public and possibly null; while it is null both button taps are ignored.
     */
    public OnClickBottomListener onClickBottomListener;
    private TextView titleTv;
    private TextView messageTv;
    /**
     * Read only by refreshView; a null or empty value hides the title, leaves the message as is,
     * or puts the default button labels in place.
     */
    private String message, title, positive, negtive;
    /**
     * -1 means no image, so refreshView hides imageIv; any other value is used as a drawable
     * resource id.
     */
    private int imageResId = -1;
    /**
     * When true the negative button and its divider are hidden, leaving only the positive button.
     */
    private boolean isSingle = false;
    private Button negtiveBn;
    private Button positiveBn;
    private ImageView imageIv;
    private View columnLineView;


    /**
     * Uses the CustomDialog theme; nothing is inflated until onCreate.
     */
    public PermissionDialog(Context context) {
        super(context, R.style.CustomDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_view);
        setCanceledOnTouchOutside(false);
        // initView must run first because refreshView and initEvent use the fields it fills.
        // initEvent runs after refreshView, so its notice text replaces any message that
        // refreshView wrote on creation.
        initView();
        refreshView();
        initEvent();
    }


    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        // The link offsets in setTextInfo depend on where 《隐私权限政策》 falls in this string, so
        // editing the text before it moves the link.
        messageTv.setText("亲，感谢您对纳纳米的信任！我们依据最新的监管要求更新了《隐私权限政策》 (点击了解更新后的详细内容)，特向您说明如下：\n" +
                "1.向您提供相关基本功能，我们会收集、使用必要的信息；\n" +
                "2.基于您的明示授权，我们可能会获取您的位置（展示商家地址）、设备号信息（保障您账号安全）等信息，您有权拒绝或取消授权；\n" +
                "3.我们会采取业界先进的安全措施保护您的信息安全；\n" +
                "4.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；\n" +
                "5.您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道");
        // Runs after setText because setTextInfo reads the text already in the view and rebuilds
        // it with spans.
        setTextInfo(messageTv);
    }


    /**
     * Copies the view's current text into a SpannableStringBuilder, adds a clickable span and an
     * orange color span over a fixed range, and puts the result back into tv.
     */
    private void setTextInfo(final TextView tv) {
        String tv_string = tv.getText().toString();

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(tv_string);

        ClickableSpan dynamicSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // A transparent highlight stops the TextView from painting a colored background on
                // the link while it is pressed.
                tv.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent)); // 修改点击后的背景色
            }

            @Override
            public void onClick(View widget) {

                Intent intent=new Intent(getContext(), BaseWebActivity.class);
                // The policy page path is added to the base URL that MyHelp returns for this
                // context, and the result is passed to BaseWebActivity as the "url" extra.
                intent.putExtra("url", MyHelp.getBaseUrl(getContext())+"/index/agreement/jmprivacy");
                getContext().startActivity(intent);
            }
        };

        // 《隐私权限政策》所在的位置
        spanBuilder.setSpan(dynamicSpan, 27, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sets the text once with the click span before the color span is added.
        tv.setText(spanBuilder);
        //设置前景色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF7F00"));
        // Uses the same range as the click span. Counting from 0, 《 is char 27 and 》 is char 34,
        // so the exclusive end 35 covers all eight characters of the title.
        spanBuilder.setSpan(colorSpan, 27, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //使链接可以点击
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again after the movement method is installed, so the view ends up with both spans
        // and taps reach the ClickableSpan.
        tv.setText(spanBuilder);

    }

    /**
     * Moves the setter values onto the bound views, so it may only run after initView.
     */
    private void refreshView() {


        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            // With a message set, this plain text replaces the linked policy notice whenever
            // refreshView runs after onCreate.
            messageTv.setText(message);
        }


        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            // Default labels are used when positive or negtive is null or empty.
            positiveBn.setText("确定");
        }

        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }

        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }

        // Single mode hides the divider too, so no line is left next to a missing button.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void show() {
        // On the first show, super.show triggers onCreate, so refreshView runs twice. Later shows
        // reuse the views and pick up any setter changes made in between.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        imageIv = findViewById(R.id.image);
        columnLineView = findViewById(R.id.column_line);
    }


    /**
     * Returns this so it can be chained with the other setters before show.
     */
    public PermissionDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();
    }

    public String getMessage() {
        return message;
    }

    public PermissionDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public PermissionDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public PermissionDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public PermissionDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public PermissionDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }
}
