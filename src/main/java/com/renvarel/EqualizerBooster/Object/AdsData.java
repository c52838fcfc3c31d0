package com.renvarel.EqualizerBooster.Object;

/**
 * One promoted app as the server's get_apps lists it; appIcon is the icon's URL.
 */
public class AdsData {
    public String appId, packageName, appName, appIcon;
}
