/*
 * Returns the debug build's HTTP base URL, preferring a base URL saved in preferences under
 * "NetworkUrlKey" and otherwise using the base URL that DefaultNetworkConfig supplies.
 */
package com.talvira.common.config.network;

import android.text.TextUtils;

import com.talvira.framework.BaseApp;
import com.talvira.framework.config.DefaultNetworkConfig;
import com.talvira.framework.utils.PreferenceUtil;

public class DebugNetworkConfig extends DefaultNetworkConfig {


    @Override
    public String httpBaseUrl() {
        String url = (String) PreferenceUtil.get(BaseApp.Companion.getInstance().getApplicationContext(), "NetworkUrlKey", "");
        if (TextUtils.isEmpty(url)) {
            url = super.httpBaseUrl();
        }

        return url;
    }
}
