package com.lu99.nanami;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.lu99.nanami.tools.imageHelp.BaseImageLoader;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.previewlibrary.ZoomMediaLoader;
import com.yan.framelibrary.utils.ActivitysController;

import java.io.File;

/**
 * 全局Application：创建Volley请求队列，初始化本地配置。
 */
public class Application extends android.app.Application {

    public static RequestQueue volleyQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfig.init(this);
        // HurlStack directly: Volley.newRequestQueue also links the Apache HttpClient stack of old Androids
        volleyQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        volleyQueue.start();
        // the preview screens load their pictures through this loader
        ZoomMediaLoader.getInstance().init(new BaseImageLoader());
        // keeps the open screens, which LujiujiuJsonCallback closes when the sign-in has expired
        registerActivityLifecycleCallbacks(ActivitysController.INSTANCE);
    }
}
