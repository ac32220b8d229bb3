/*
 * OkGo callback base that turns an HTTP response into a typed LujiujiuBaseEntity. A subclass must
 * name a concrete type argument, which convertResponse reads by reflection, and that argument must
 * itself be LujiujiuBaseEntity<X>. The body is parsed twice: first untyped to read code, then, if
 * code is 200, fully into the declared type. Any other code throws LujiujiuException with the
 * server message, and codes 1005 and 1012 finish all activities first.
 */
package com.lu99.nanami.net;

import com.lzy.okgo.callback.AbsCallback;
import com.yan.framelibrary.utils.ActivitysController;
import com.yan.framelibrary.utils.Convert;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class LujiujiuJsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        //以下代码是通过泛型解析实际参数,泛型必须传
        //这里我们想要拿到的泛型是第一个,所以是0,以此类推
        Type type = ((ParameterizedType) this.getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        // A plain class such as String given as the argument is rejected here.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("必须传入泛型");
        }
        return parseParameterizedType(response, (ParameterizedType) type);
    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("返回结构体body不能为null");
        }

        // An OkHttp body can be read only once, so this one string feeds both parses below.
        String jsonStr = body.string();
        Type rawType = type.getRawType();          //泛型的实际类型
        Type typeArgument = type.getActualTypeArguments()[0];  //泛型的参数

        if (rawType != LujiujiuBaseEntity.class) {
            throw new IllegalArgumentException("根部必须为LujiujiuBaseEntity");
        }

        LujiujiuBaseEntity baseEntity = Convert.fromJson(jsonStr,LujiujiuBaseEntity.class);
        String code = baseEntity.code;

        // code must be numeric text; a null or non-numeric code makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(code) == 200) {
            //noinspection unchecked
            T responseData = Convert.fromJson(jsonStr, type);
            response.close();
            return responseData;
        } else {
            //这两个状态码时关闭所有界面
            if(Integer.parseInt(code)==1005||Integer.parseInt(code)==1012){
                ActivitysController.INSTANCE.finishAll();
            }
            throw new LujiujiuException(baseEntity.message);
        }
    }

    /**
     * Only a LujiujiuException passes its server message through; null and every other error give
     * the generic network text.
     */
    protected String getErrorMessage(Throwable throwable) {
        if(throwable == null){
            return "网络异常,请稍后重试";
        }
        if(throwable instanceof LujiujiuException){
            return throwable.getMessage();
        }
        return "网络异常,请稍后重试";
    }
}
