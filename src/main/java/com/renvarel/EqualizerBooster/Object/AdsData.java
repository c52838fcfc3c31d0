package com.renvarel.EqualizerBooster.Object;

public class AdsData {
    public String appId, packageName, appName, appIcon;
}
