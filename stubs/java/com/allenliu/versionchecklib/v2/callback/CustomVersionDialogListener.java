package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Stands in for CustomVersionDialogListener of AllenVersionChecker (com.allenliu.versionchecklib.v2),
 * which is served by no registry: the app's own update dialog.
 */
public interface CustomVersionDialogListener {

    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
