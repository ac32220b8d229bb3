/*
 * Shows the income figures for one chosen month and lets the user switch months through a
 * year-month picker. onCreate reads the starting month from the Intent, builds the picker,
 * requests the figures and then attaches the click handlers. currentSelectTime is the shared
 * state: the picker callback overwrites it, updates the title and calls getMonthSaleInfo, which
 * sends it as the time parameter. Each 200 response fills the four amount views and sets RESULT_OK
 * for the caller.
 */
package com.lu99.nanami.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.MonthSaleInfoEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MonthSaleInfoActivity extends BaseActivity {

    @BindView(R.id.tv_month_title)
    TextView tv_month_title;   //选择的月份
    @BindView(R.id.iv_calendar)
    ImageView iv_calendar;
    @BindView(R.id.tv_month_sale_profit)
    TextView tv_month_sale_profit;
    @BindView(R.id.tv_sales)
    TextView tv_sales;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_service_price)
    TextView tv_service_price;
    @BindView(R.id.tv_tixian)
    TextView tv_tixian;

    /**
     * Intent extra with the starting month; it goes into the same time parameter as the picker's
     * year-month string, so it is expected in that form.
     */
    public static final String TIME = "time";
    private TimePickerView pvTime; //时间选择器
    /**
     * Month currently shown; read from TIME at start and replaced by each picker selection.
     */
    private String currentSelectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_sale_info);
        ButterKnife.bind(this);

        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("收益详情");
        toolbar_arrow.setOnClickListener(v -> finish());

        currentSelectTime = getIntent().getStringExtra(TIME);
        tv_month_title.setText(currentSelectTime+"月可返");

        //初始化时间选择器
        initTimePicker();
        // Requests the figures for the Intent month; pvTime is built just above, before the
        // handlers that show it are attached.
        getMonthSaleInfo();
        initListener();
    }

    private void initListener(){
        iv_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ButtonClickUtils.notTwoClick() is false, so the picker is not
                // opened; the title handler below uses the same check.
                if(!ButtonClickUtils.notTwoClick()) return;
                pvTime.show();
            }
        });

        tv_month_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ButtonClickUtils.notTwoClick()) return;
                pvTime.show();
            }
        });

        tv_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(MonthSaleInfoActivity.this, "功能正在完善中");
            }
        });
    }

    private void getMonthSaleInfo(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("time", currentSelectTime);
        newGsonRequest request = new newGsonRequest<MonthSaleInfoEntity>(this, "/franchisee/home/wallet", false, MonthSaleInfoEntity.class, params, (MonthSaleInfoEntity t) -> {
            // Here the code is compared as a number.
            if(t.code == 200){
                tv_month_sale_profit.setText(t.data.back_amount);
                tv_sales.setText(t.data.totalAmount);
                tv_cost.setText(t.data.totalCostPrice);
                tv_service_price.setText(t.data.servicePrice);

                // Set on each 200 response, including reloads after a new month is picked; any
                // other code leaves the result and the views unchanged.
                setResult(RESULT_OK);
            }
        }, (VolleyError e) -> {
            // A failure only shows a toast; the old figures stay on screen, while the title
            // already shows the new month when the request came from the picker.
            ToastUtils.showToast(MonthSaleInfoActivity.this, "网络异常，请先检查网络");
        });
        Application.volleyQueue.add(request);
    }

    private void initTimePicker(){
        Calendar currentCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is the first month; this start and the current time
        // bound the picker's range.
        startCalendar.set(1900, 0, 23);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats the chosen date as a four-digit year, a dash and a two-digit month in
                // the default locale; that string both titles the screen and is sent as time.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                currentSelectTime = format.format(date);
                tv_month_title.setText(currentSelectTime + "月可返");
                // Each confirmed selection triggers a new request for that month.
                getMonthSaleInfo();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年和月
                .isDialog(true) //是否显示为对话框样式
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setSubmitColor(getResources().getColor(R.color.base_color))
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(getResources().getColor(R.color.base_color))
                .setTitleText("选择月份")
                .isAlphaGradient(true)
                .setDate(currentCalendar)
                .setRangDate(startCalendar,currentCalendar)//起始终止年月日设定
                .setCancelColor(getResources().getColor(R.color.base_hui_txt))//取消按钮文字颜色
                .build();

        // A dialog exists because isDialog(true) was set; it is restyled to span the full width at
        // the bottom with a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // The dim amount runs from 0 to 1, so 0.3 darkens the screen behind the picker
                // only lightly.
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Only defers to BaseActivity.
     */
    @Override
    public void to_next() {
        super.to_next();
    }
}
