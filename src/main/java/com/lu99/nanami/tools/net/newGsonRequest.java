/*
 * Request subclass whose four constructors all lead into the full one. That constructor builds the
 * final URL before super is called, because Volley fixes the URL at construction. Volley then
 * calls getHeaders, getParams and parseNetworkResponse off the main thread. It ends by calling
 * deliverResponse or deliverError on the main thread, and both close the optional loading dialog
 * before handing off, so the dialog closes on success and on error alike.
 */
package com.lu99.nanami.tools.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lu99.nanami.constant.Constant;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley请求：path接在请求地址后面，POST时params作为表单字段（GET时作为查询参数），
 * 带上保存的token（Authorization头），返回的JSON由Gson解析成cls，在主线程回调listener；
 * 网络错误、HTTP错误和解析错误都回调errorListener。showLoading为true时请求期间显示加载框。
 */
public class newGsonRequest<T> extends Request<T> {

    private final Class<T> cls;
    /**
     * Kept as given and turned into strings on each use, so the values may be numbers or other
     * objects; each one becomes String.valueOf of itself.
     */
    private final Map<String, ?> params;
    private final Response.Listener<T> listener;
    /**
     * Created only when requested and when the context is a live Activity; null otherwise and
     * after it has been dismissed.
     */
    private QMUITipDialog loading;

    public newGsonRequest(Context ctx, String path, boolean showLoading, Class<T> cls, Map<String, ?> params,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(ctx, Method.POST, path, showLoading, cls, params, listener, errorListener);
    }

    public newGsonRequest(Context ctx, String path, Class<T> cls, Map<String, ?> params,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(ctx, Method.POST, path, false, cls, params, listener, errorListener);
    }

    public newGsonRequest(Context ctx, int method, String path, Class<T> cls, Map<String, ?> params,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(ctx, method, path, false, cls, params, listener, errorListener);
    }

    public newGsonRequest(Context ctx, int method, String path, boolean showLoading, Class<T> cls, Map<String, ?> params,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // url is static because it has to run before super, and a constructor may not touch
        // instance state before that call.
        super(method, url(method, path, params), errorListener);
        this.cls = cls;
        this.params = params;
        this.listener = listener;
        // A tip dialog needs an activity window, so an application context or a finishing activity
        // skips it.
        if (showLoading && ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            loading = new QMUITipDialog.Builder(ctx)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            loading.show();
        }
    }

    private static String url(int method, String path, Map<String, ?> params) {
        String url = Constant.getBaseRequestUrl() + path;
        // POST leaves the address unchanged and sends params as the form body through getParams;
        // only GET with at least one param gets a query string.
        if (method == Method.GET && params != null && !params.isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : strings(params).entrySet()) {
                // The first pair gets ? and later pairs get &; e.g. {page=1, q=a b} gives
                // ?page=1&q=a%20b, with the pairs in HashMap iteration order.
                query.append(query.length() == 0 ? "?" : "&").append(android.net.Uri.encode(e.getKey()))
                        .append('=').append(android.net.Uri.encode(e.getValue()));
            }
            url += query;
        }
        return url;
    }

    private static Map<String, String> strings(Map<String, ?> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // String.valueOf turns a null value into the text null instead of throwing.
                map.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return map;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // For POST, Volley encodes this map as the form body; an empty map sends no fields.
        return strings(params);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // The token is read each time headers are built, so a token saved after the request was
        // created is still sent.
        String token = GlobalConfig.getAccess_token();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", token);
        }
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The bytes are always decoded as UTF-8, whatever charset the response headers name.
            String json = new String(response.data, StandardCharsets.UTF_8);
            T result = new Gson().fromJson(json, cls);
            // Gson returns null for an empty body, and this is reported as a ParseError so the
            // listener never receives null.
            if (result == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            // A malformed body becomes a ParseError, which reaches the errorListener through
            // deliverError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The dialog is dismissed first so it is gone before the listener runs, since the listener
        // may open new UI or finish the activity.
        dismissLoading();
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        dismissLoading();
        // super passes the error to the errorListener given to the constructor.
        super.deliverError(error);
    }

    private void dismissLoading() {
        // dismiss can throw once the activity's window is gone; the exception is swallowed so that
        // delivery still reaches the listener.
        if (loading != null && loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (Exception ignored) {
                // 页面已关闭
            }
        }
        // Clearing the field makes a second call do nothing.
        loading = null;
    }
}
