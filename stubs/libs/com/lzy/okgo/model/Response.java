// Stand-in for OkGo's com.lzy.okgo.model.Response: the converted answer handed to onSuccess.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
