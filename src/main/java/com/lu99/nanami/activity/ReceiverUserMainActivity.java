/*
 * Recipient's home screen: it shows the logged-in user's name and avatar from GlobalConfig, and
 * three entries open the class list, the goods list or the add-goods screen. Every tap goes
 * through the app-wide ButtonClickUtils throttle. The back key needs two presses within two
 * seconds to close the screen.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Home of a recipient (接收人) account, the counterpart of HomeActivity: the recipient's schools and
 * classes, the franchise's goods, and adding goods to the recipient's class spaces.
 */
public class ReceiverUserMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_user_main);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        UserEntity user = GlobalConfig.getUserEntity();
        // Without a stored user or its data, the header keeps the layout's default name and
        // avatar.
        if (user != null && user.data != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(user.data.name != null ? user.data.name : user.data.phone);
            // logo is appended to the base image URL, and the gray-orange logo drawable is shown
            // if loading fails.
            GlideApp.with(this).load(Constant.BASE_IMAGE_URL() + user.data.logo)
                    .error(getResources().getDrawable(R.drawable.logo_square_gray_orange_bg_icon))
                    .into((QMUIRadiusImageView) findViewById(R.id.avatar_url));
        }
        findViewById(R.id.class_list_view).setOnClickListener(this);
        findViewById(R.id.goods_list_view).setOnClickListener(this);
        findViewById(R.id.add_goods_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap within 500 ms of the last accepted tap anywhere in the app is ignored.
        if (!ButtonClickUtils.notTwoClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.class_list_view:
                startActivity(new Intent(this, ReceiverClassListForSchoolActivity.class));
                break;
            case R.id.goods_list_view:
                startActivity(new Intent(this, ReceiverGoodsListActivity.class));
                break;
            case R.id.add_goods_view:
                startActivity(new Intent(this, AddGoodsActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Presses at 10000 and 11500 ms close the screen, since 1500 is not over 2000. A press at
        // 12500 ms would instead show the hint again and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出" + getString(R.string.app_name), Toast.LENGTH_LONG).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
