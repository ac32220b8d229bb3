/*
 * Static helpers over OkGo for GET and POST requests, plus cookie and cancellation utilities. Each
 * request is tagged, so cancelRequestByTag can drop every request that shares a tag. The plain
 * post and get copy the caller's params and add an Authorization form parameter taken from
 * GlobalConfig. The file post sends the token as a header instead, and postObject only turns its
 * values into strings and adds no token.
 */
package com.lu99.nanami.net;

import com.lu99.nanami.tools.net.GlobalConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class NetworkRequester {

    public static <T> void post(Object tag, String url, Map<String, String> params, Callback<T> callback){
        PostRequest request = OkGo.post(url);
        request.tag(tag);
        request.params(generateParams(params));
        request.execute(callback);
    }

    public static <T> void postObject(Object tag, String url, Map<String, Object> params, Callback<T> callback){
        PostRequest request = OkGo.post(url);
        request.tag(tag);
        request.params(generateObjectParams(params));
        request.execute(callback);
    }

    public static <T> void post(Object tag, String url, Map<String, String> params, String fileKey, File file, Callback<T> callback){
        PostRequest request = OkGo.post(url);
        request.tag(tag);
        HttpHeaders httpHeaders=request.getHeaders();
        // Here the token goes in a header rather than in the form parameters, and params is passed
        // through without a copy.
        httpHeaders.put("Authorization", GlobalConfig.getAccess_token());
        request.params(params);
        request.params(fileKey,file).execute(callback);
    }


    public static <T> void get(Object tag, String url, Map<String, String> params, Callback<T> callback){
        GetRequest request = OkGo.get(url);
        request.tag(tag);
        request.params(generateParams(params));
        request.execute(callback);
    }

    public static void removeAllCookie(){
        OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
    }

    /**
     * Returns true as soon as any stored cookie's expiry time is before now; an empty cookie store
     * gives false.
     */
    public static boolean isCookieExpired(){
        List<Cookie> cookies = OkGo.getInstance().getCookieJar().getCookieStore().getAllCookie();
        for(Cookie cookie:cookies){
            if(cookie.expiresAt()<System.currentTimeMillis()){
                return true;
            }
        }
        return false;
    }

    public static void cancelRequestByTag(Object tag){
        OkGo.getInstance().cancelTag(tag);
    }

    public static Map<String, String> generateParams(Map<String, String> params){
        if(params == null){
            params = new HashMap<>();
        }

        // Works on a copy, so the caller's map is left unchanged, and any Authorization key it
        // holds is overwritten; null input yields a map holding only the token.
        Map<String, String> paramMap=new HashMap<>(params);
        paramMap.put("Authorization", GlobalConfig.getAccess_token());
        return paramMap;
    }

    public static Map<String, String> generateObjectParams(Map<String, Object> objParams){
        if(objParams == null){
            objParams = new HashMap<>();
        }

        Map<String, String> paramMap=new HashMap<>();
        for (Map.Entry<String, Object> entry : objParams.entrySet()) {
            // String.valueOf turns 3 into "3" and a null value into the text "null".
            paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return paramMap;
    }
}
