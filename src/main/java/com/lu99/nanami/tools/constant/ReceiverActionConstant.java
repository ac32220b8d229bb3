/*
 * Holds the intent action strings for broadcasts about deleted collected images, a changed phone
 * number, saved pictures, space info or list changes, stopped uploads and finished uploads. A
 * sender and its receivers must use the same constant, because intent filters match the action
 * string exactly.
 */
package com.lu99.nanami.tools.constant;

public class ReceiverActionConstant {

    /**
     * 删除收藏图片成功
     */
    public static final String ACTION_DELETE_COLLECT_IMAGE_SUCCESS    = "com.tll.lujiujiu.action_delete_collect_image_success";

    /**
     * 更换手机号成功
     */
    public static final String ACTION_PHONE_CHANGE_SUCCESS            = "com.tll.lujiujiu.action_phone_change_success";

    /**
     * 保存图片成功
     */
    public static final String ACTION_SAVE_PICTURE_BOX_SUCCESS        = "com.tll.lujiujiu.action_save_picture_box_success";

    /**
     * 空间信息变更成功
     */
    public static final String ACTION_SPACE_INFO_CHANGE_SUCCESS       = "com.tll.lujiujiu.action_space_info_change_success";

    /**
     * 空间列表变化
     */
    public static final String ACTION_SPACE_LIST_CHANGE               = "com.tll.lujiujiu.action_space_list_change";

    /**
     * 停止图片/视频上传
     */
    public static final String ACTION_STOP_UPLOAD_PUBLISH_SERVICE_SUCCESS = "com.tll.lujiujiu.action_stop_upload_publish_service_success";

    /**
     * 默认空间图片上传成功
     */
    public static final String ACTION_UPLOAD_SPACE_IMAGE_VIDEO_DEFAULT_SUCCESS = "com.tll.lujiujiu.action_upload_space_image_video_default_success";

    /**
     * 空间图片上传成功
     */
    public static final String ACTION_UPLOAD_SPACE_IMAGE_VIDEO_SUCCESS        = "com.tll.lujiujiu.action_upload_space_image_video_success";
}
