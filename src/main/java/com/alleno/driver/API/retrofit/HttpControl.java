/*
 * Builds one shared Retrofit client that parses XML replies as UTF-8 and exposes calls as RxJava2
 * Observables, and hands out the endpoint interfaces through createService. The OkHttp client uses
 * 15-second read and connect timeouts and two interceptors: logging first, then TokenInterceptor,
 * which gets the persistent cookie store. baseUrl is read once, in the constructor. setBaseUrl
 * therefore takes effect only if it is called before the first getInstance, and the Retrofit
 * instance never changes afterwards.
 */
package com.alleno.driver.API.retrofit;

import android.content.Context;

import com.alleno.driver.BuildConfig;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class HttpControl {
    private boolean isLoading = true;
    private Retrofit retrofit;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile HttpControl mInstance;

    public HttpControl(Context context) {
        // The cookie store is built from the Context given at first construction. Contexts passed
        // to later getInstance calls are ignored.
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(context);
        new CookieManager(persistentCookieStore, CookiePolicy.ACCEPT_ALL);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Request URLs carry passwords and tokens, so bodies are only logged in debug builds
        httpLoggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .addInterceptor(httpLoggingInterceptor).addInterceptor(new TokenInterceptor(persistentCookieStore, isLoading));


        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(XMLConverterFactory.create("utf-8"))//解析方法
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//使用RxJava作为回调适配器
                .client(builder.build())
                .build();

    }

    public static HttpControl getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HttpControl.class) {
                if (mInstance == null) {
                    mInstance = new HttpControl(context);
                }
            }
        }
        return mInstance;
    }

    private static String baseUrl = "";

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * Returns a Retrofit proxy for the annotated interface, such as UserNet.class. Each method
     * call builds a request against the base URL fixed at construction.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
