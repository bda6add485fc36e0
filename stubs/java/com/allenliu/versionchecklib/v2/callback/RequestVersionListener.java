package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Stands in for RequestVersionListener of AllenVersionChecker (com.allenliu.versionchecklib.v2), which
 * is served by no registry: the answer to the version request, and what the dialog shows for it.
 */
public interface RequestVersionListener {

    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
