package com.lu99.nanami;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lu99.nanami.tools.net.GlobalConfig;

/**
 * 全局Application：创建Volley请求队列，初始化本地配置。
 */
public class Application extends android.app.Application {

    public static RequestQueue volleyQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfig.init(this);
        volleyQueue = Volley.newRequestQueue(this);
    }
}
