// Stand-in for OkGo's com.lzy.okgo.model.HttpHeaders: the headers a request sends.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
    }

    public Map<String, String> getHeadersMap() {
        return headers;
    }
}
