package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.alleno.driver.R;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stands in for DownloadBuilder of AllenVersionChecker (com.allenliu.versionchecklib.v2), which is
 * served by no registry. The request URL is fetched over HTTP off the main thread; the JVM system
 * property driver.versionUrl, when set, takes its place. On the main thread the answer goes to the
 * listener and the app's own dialog is shown: its commit button hands the file to Android's
 * DownloadManager (progress and the finished file are in its notification), its cancel button and
 * back cancel it and call the force-update listener. The library's own downloading dialog and silent
 * download are not rebuilt: the app asks for the one and turns the other off.
 */
public class DownloadBuilder {

    private static final String APK = "update.apk";

    private String requestUrl;
    private String downloadUrl;
    private boolean forceRedownload;
    private RequestVersionListener requestVersionListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private ForceUpdateListener forceUpdateListener;

    public DownloadBuilder setRequestUrl(String url) {
        requestUrl = System.getProperty("driver.versionUrl", url);
        return this;
    }

    public DownloadBuilder request(RequestVersionListener listener) {
        requestVersionListener = listener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        return this;
    }

    public DownloadBuilder setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    public void excuteMission(Context context) {
        Observable.fromCallable(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(requestUrl).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showDialog(context, requestVersionListener.onRequestVersionSuccess(result)),
                        e -> requestVersionListener.onRequestVersionFailure(e.getMessage()));
    }

    private void showDialog(Context context, UIData data) {
        Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, data);
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(v -> {
            dialog.dismiss();
            download(context, downloadUrl != null ? downloadUrl : data.getDownloadUrl());
        });
        dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> {
            if (forceUpdateListener != null) {
                forceUpdateListener.onShouldForceUpdate();
            }
        });
        dialog.show();
    }

    private void download(Context context, String url) {
        if (forceRedownload) {
            new File(context.getExternalFilesDir(null), APK).delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalFilesDir(context, null, APK)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
