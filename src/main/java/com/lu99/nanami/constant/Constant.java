package com.lu99.nanami.constant;

import com.lu99.nanami.common.PublicSwitch;

public class Constant {

    /*测试阿里巴巴OSS图片下载地址*/
    public static final String BASE_TEST_IMAGE_URL = "https://images-test.app.example/";

    /*发布阿里巴巴OSS图片下载地址*/
    public static final String BASE_RELEASE_IMAGE_URL = "https://images.app.example/";

    public static final String BASE_CDN_RELEASE_IMAGE_URL = "https://cdn.app.example/";

    //APP图片地址
    public static final String COMMON_LOGO_URL = "/static/images/head_logo.png";

    /**
     * The logo path is joined to the request host, not the image host; the path begins with a
     * slash and the hosts end without one, so no separator is added.
     */
    public static String COMMON_LOGO_URL() {
        return getBaseRequestUrl() + COMMON_LOGO_URL;
    }

    /*图片上传的key*/
    public static final String UPLOAD_IMAGE_OR_VIDEO_IS_SUCCESS = "upload_image_or_video_is_success";
    public static final String UPLOAD_IMAGE_ERROR_CODE = "upload_image_error_code";
    public static final String UPLOAD_IMAGE_OR_VIDEO_LIST_ENTITY = "upload_image_or_video_list_entity";


    /**
     * Test image host when DEBUG is true, the release image host otherwise.
     */
    public static String BASE_IMAGE_URL() {
        if (PublicSwitch.DEBUG) {
            //测试环境
            return BASE_TEST_IMAGE_URL;
        } else {
            //发布环境
            return BASE_RELEASE_IMAGE_URL;
        }
    }

    /*测试请求地址*/
    public static final String BASE_TEST_REQUEST_URL = "https://api-test.app.example";
    /*正式请求地址*/
    public static final String BASE_RELEASE_REQUEST_URL = "https://api.app.example";

    /*获取请求地址*/
    public static String getBaseRequestUrl() {
        // Request hosts carry no trailing slash, so any path appended to them must begin with one.
        if (PublicSwitch.DEBUG) {
            //测试环境
            return BASE_TEST_REQUEST_URL;
        } else {
            //发布环境
            return BASE_RELEASE_REQUEST_URL;
        }
    }

    /**
     * FileProvider的全路径
     */
    public static final String APP_AUTHORITIES = "com.tll.lujiujiu.provider";

}
