/*
 * An OkHttp interceptor that joins the store's unexpired cookies for the request host into one
 * Cookie header, sends the request on, then files every Set-Cookie of the answer back into the
 * same store.
 */
package com.alleno.driver.API.retrofit;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the kept cookies of the host with each request and keeps the ones the answer sets.
 * isLoading is HttpControl's loading flag; nothing here reads it.
 */
public class TokenInterceptor implements Interceptor {
    private final PersistentCookieStore cookieStore;

    public TokenInterceptor(PersistentCookieStore cookieStore, boolean isLoading) {
        this.cookieStore = cookieStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        URI uri = request.url().uri();
        List<HttpCookie> cookies = cookieStore.get(uri);
        if (!cookies.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (HttpCookie cookie : cookies) {
                if (sb.length() > 0)
                    sb.append("; ");
                sb.append(cookie.getName()).append('=').append(cookie.getValue());
            }
            // header() replaces any Cookie header the request already had; two stored cookies give
            // "a=1; b=2".
            request = request.newBuilder().header("Cookie", sb.toString()).build();
        }
        Response response = chain.proceed(request);
        for (String header : response.headers("Set-Cookie")) {
            for (HttpCookie cookie : HttpCookie.parse(header)) {
                // Cookies are filed under the request host whatever Domain attribute they carry,
                // because the store keys only by URI host.
                cookieStore.add(uri, cookie);
            }
        }
        return response;
    }
}
