// Stand-in for OkGo's com.lzy.okgo.request.base.Request: a request's url, tag, headers and params,
// sent through the served OkHttp client; the answer is converted by the callback off the main thread
// and delivered (onSuccess, then onFinish) on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T> {

    protected final String url;
    private Object tag;
    private final HttpHeaders headers = new HttpHeaders();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, File> fileParams = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public Request<T> params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return this;
    }

    public Request<T> params(String key, File file) {
        fileParams.put(key, file);
        return this;
    }

    protected abstract okhttp3.Request.Builder newRequestBuilder();

    public void execute(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request.Builder builder = newRequestBuilder().tag(tag);
        for (Map.Entry<String, String> header : headers.getHeadersMap().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                Log.w("OkGo", url + " failed", e);
                // A network failure only reaches onFinish here, whereas OkGo first calls the
                // callback's onError.
                main.post(callback::onFinish);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                Throwable error = null;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    error = t;
                } finally {
                    response.close();
                }
                if (call.isCanceled()) return;
                final T result = body;
                final Throwable failure = error;
                main.post(() -> {
                    if (failure == null) {
                        callback.onSuccess(new com.lzy.okgo.model.Response<>(result));
                    } else {
                        // A conversion error is only logged here, whereas OkGo reports it to the
                        // callback's onError before onFinish.
                        Log.w("OkGo", url + " failed", failure);
                    }
                    callback.onFinish();
                });
            }
        });
    }
}
