/*
 * Returns a constant base URL and never reads the saved preference override.
 */
package com.talvira.common.config.network;

import com.talvira.framework.config.NetworkConfig;

public class ReleaseNetworkConfig extends NetworkConfig {


    @Override
    public String httpBaseUrl() {
        return "https://api.clinic-app.example/";
    }
}
