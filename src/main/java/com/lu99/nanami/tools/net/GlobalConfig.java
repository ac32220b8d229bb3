/*
 * Static accessors that read and write two SharedPreferences files through an application context
 * set once by init. init must run before any other call, because every accessor goes through that
 * static context. Objects are stored as Gson JSON strings and rebuilt on each read, so each read
 * returns a new object, or null when nothing was saved. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background.
 */
package com.lu99.nanami.tools.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lu99.nanami.entity.UserDetailEntity;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.tools.dbmaster.AppConfigDB;

/**
 * 全局状态，保存在SharedPreferences中：用户文件（token、用户信息等，退出登录时整个清空）和应用文件（隐私协议等）。
 */
public class GlobalConfig {

    private static final String USER_PREF = "app_user";
    private static final String APP_PREF = "app_config";
    /**
     * Holds the application context, so keeping it in a static field does not keep an activity
     * alive.
     */
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static SharedPreferences getAppUserSharedpref() {
        return context.getSharedPreferences(USER_PREF, Context.MODE_PRIVATE);
    }

    private static SharedPreferences app() {
        return context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
    }

    public static String getAccess_token() {
        // An empty string means there is no token; newGsonRequest then sends no Authorization
        // header.
        return getAppUserSharedpref().getString("access_token", "");
    }

    public static void setAccess_token(String token) {
        getAppUserSharedpref().edit().putString("access_token", token).apply();
    }

    public static UserEntity getUserEntity() {
        return new Gson().fromJson(getAppUserSharedpref().getString("user", null), UserEntity.class);
    }

    public static void setUserEntity(UserEntity user) {
        getAppUserSharedpref().edit().putString("user", new Gson().toJson(user)).apply();
    }

    public static UserDetailEntity getUserDetailInfo() {
        return new Gson().fromJson(getAppUserSharedpref().getString("user_detail", null), UserDetailEntity.class);
    }

    public static void setUserDetailInfo(UserDetailEntity detail) {
        getAppUserSharedpref().edit().putString("user_detail", new Gson().toJson(detail)).apply();
    }

    public static boolean getIsFranch() {
        return getAppUserSharedpref().getBoolean("is_franch", false);
    }

    public static void setIsFranch(boolean isFranch) {
        getAppUserSharedpref().edit().putBoolean("is_franch", isFranch).apply();
    }

    /*登录用户所属加盟商的id*/
    public static String getFranch_id() {
        UserEntity user = getUserEntity();
        // Concatenating with "" turns franch_id into text whatever its type. With no saved user,
        // or a user without data, the result is an empty string rather than null.
        return user == null || user.data == null ? "" : "" + user.data.franch_id;
    }

    public static boolean getIs_Permission() {
        return app().getBoolean("is_permission", false);
    }

    public static void setIs_Permission(boolean accepted) {
        app().edit().putBoolean("is_permission", accepted).apply();
    }

    public static boolean getIs_Normal_Image() {
        return app().getBoolean("is_normal_image", false);
    }

    public static void setIs_Normal_Image(boolean normal) {
        app().edit().putBoolean("is_normal_image", normal).apply();
    }

    public static String getSpaceID() {
        // Returns null, not an empty string, when no space has been chosen.
        return getAppUserSharedpref().getString("space_id", null);
    }

    public static void setSpaceID(String spaceId) {
        getAppUserSharedpref().edit().putString("space_id", spaceId).apply();
    }

    /*每个空间待上传内容列表的JSON*/
    public static String getUploadImageVideoEntityListData(String spaceId) {
        // The key is built per space, e.g. space 12 uses upload_list_12; a space with nothing
        // saved yields an empty string.
        return getAppUserSharedpref().getString("upload_list_" + spaceId, "");
    }

    public static void setUploadImageVideoEntityListData(String spaceId, String json) {
        getAppUserSharedpref().edit().putString("upload_list_" + spaceId, json).apply();
    }

    public static AppConfigDB getAppConfig() {
        // Read from the app file rather than the user file; returns null when no config was saved.
        return new Gson().fromJson(app().getString("app_config", null), AppConfigDB.class);
    }

    public static void setCurrentContentId(String contentId) {
        getAppUserSharedpref().edit().putString("current_content_id", contentId).apply();
    }

    public static void setCurrentPublishUserId(int userId) {
        getAppUserSharedpref().edit().putInt("current_publish_user_id", userId).apply();
    }
}
