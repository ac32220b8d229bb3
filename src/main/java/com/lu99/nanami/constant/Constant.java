/*
 * Builds request, image and upload addresses; each address method first reads the nanami.host
 * system property and, when it is non-null, uses that host instead of the fixed addresses,
 * otherwise PublicSwitch.DEBUG picks test or release values, which means release while DEBUG is
 * false.
 */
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
     * Joins by plain concatenation, so a property value V gives V/static/images/head_logo.png.
     */
    public static String COMMON_LOGO_URL() {
        return getBaseRequestUrl() + COMMON_LOGO_URL;
    }

    /*图片上传的key*/
    public static final String UPLOAD_IMAGE_OR_VIDEO_IS_SUCCESS = "upload_image_or_video_is_success";
    public static final String UPLOAD_IMAGE_ERROR_CODE = "upload_image_error_code";
    public static final String UPLOAD_IMAGE_OR_VIDEO_LIST_ENTITY = "upload_image_or_video_list_entity";


    /**
     * Every branch returns a value ending in one slash; a property value V gives V plus "/".
     */
    public static String BASE_IMAGE_URL() {
        if (LOCAL_HOST() != null) {
            //本机替身服务器：OSS客户端对IP地址按 /对象名 上传（不带桶名）
            return LOCAL_HOST() + "/";
        }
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
        if (LOCAL_HOST() != null) {
            return LOCAL_HOST();
        }
        if (PublicSwitch.DEBUG) {
            //测试环境
            return BASE_TEST_REQUEST_URL;
        } else {
            //发布环境
            return BASE_RELEASE_REQUEST_URL;
        }
    }

    /*阿里云OSS的地址和桶名*/
    public static final String OSS_ENDPOINT = "https://oss.host.example";
    public static final String OSS_BUCKET = "nanami";

    /**
     * Sharing its name with the constant is allowed because Java keeps fields and methods in
     * separate namespaces; the bucket constant is not switched by the property.
     */
    public static String OSS_ENDPOINT() {
        return LOCAL_HOST() != null ? LOCAL_HOST() : OSS_ENDPOINT;
    }

    /**
     * 本机替身服务器（stubs/server）的地址，例如 http://127.0.0.1:8080，由系统属性 nanami.host 设定。
     * 设定后请求地址、图片地址和OSS上传地址都指向它；未设定时用上面的地址。
     */
    public static final String LOCAL_HOST_PROPERTY = "nanami.host";

    /**
     * Re-read on every call, so a property set at runtime affects the next address built; null
     * means unset.
     */
    public static String LOCAL_HOST() {
        return System.getProperty(LOCAL_HOST_PROPERTY);
    }

    /**
     * FileProvider的全路径
     */
    public static final String APP_AUTHORITIES = "com.tll.lujiujiu.provider";

}
