package com.allenliu.versionchecklib.v2.callback;

/**
 * Stands in for ForceUpdateListener of AllenVersionChecker (com.allenliu.versionchecklib.v2), which is
 * served by no registry: a forced update was refused.
 */
public interface ForceUpdateListener {

    void onShouldForceUpdate();
}
