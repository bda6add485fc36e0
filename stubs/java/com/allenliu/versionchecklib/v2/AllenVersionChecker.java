package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;

/**
 * Stands in for AllenVersionChecker (com.allenliu.versionchecklib.v2), which is served by no registry:
 * the entry to a version request, see DownloadBuilder.
 */
public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder requestVersion() {
        return new DownloadBuilder();
    }
}
