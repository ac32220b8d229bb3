// Stand-in for OkGo's com.lzy.okgo.callback.Callback: converts the raw OkHttp answer (off the main
// thread), then hears of success and of the end of the request on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onFinish();
}
