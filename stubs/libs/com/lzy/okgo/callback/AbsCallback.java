// Stand-in for OkGo's com.lzy.okgo.callback.AbsCallback: a Callback whose onFinish does nothing unless
// overridden.
package com.lzy.okgo.callback;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onFinish() {
    }
}
