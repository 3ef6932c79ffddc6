/*
 * Returns the beta build's HTTP base URL, preferring a base URL saved in preferences under
 * "NetworkUrlKey" and falling back to a fixed test-server address when none is saved.
 */
package com.talvira.common.config.network;

import android.text.TextUtils;

import com.talvira.framework.BaseApp;
import com.talvira.framework.config.NetworkConfig;
import com.talvira.framework.utils.PreferenceUtil;

public class BetaNetworkConfig extends NetworkConfig {


    @Override
    public String httpBaseUrl() {
        String url = (String) PreferenceUtil.get(BaseApp.Companion.getInstance().getApplicationContext(), "NetworkUrlKey", "");
        // An absent preference returns the empty default, and an empty saved string is treated the
        // same way.
        if (TextUtils.isEmpty(url)) {
            url = "https://api.test.clinic-app.example/";
        }
        return url;
    }

}
