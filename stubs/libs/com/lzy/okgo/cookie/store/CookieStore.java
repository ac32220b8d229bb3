// Stand-in for OkGo's cookie store (com.lzy.okgo.cookie.store): the cookies the server set, kept in
// memory.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * This is a concrete in-memory class here. In OkGo, CookieStore is an interface with memory,
 * preference and database implementations.
 */
public class CookieStore {

    private final List<Cookie> cookies = new ArrayList<>();

    public synchronized void saveCookies(List<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            for (int i = cookies.size() - 1; i >= 0; i--) {
                Cookie old = cookies.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    cookies.remove(i);
                }
            }
            cookies.add(cookie);
        }
    }

    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() >= now && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    public synchronized List<Cookie> getAllCookie() {
        return new ArrayList<>(cookies);
    }

    public synchronized boolean removeAllCookie() {
        cookies.clear();
        return true;
    }
}
