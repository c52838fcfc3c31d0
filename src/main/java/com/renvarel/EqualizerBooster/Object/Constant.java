package com.renvarel.EqualizerBooster.Object;

/**
 * Device fields that getgcm fills and the server posts carry, and the server's base address.
 */
public class Constant {
    /** Base address of the ads-removal server; the start and the tests point it at the stub. */
    public static String SERVER_URL = "https://api.example/adsremover/index.php/adsremover/";
    public static String DeviceId = "";
    public static String DeviceToken = "";
    public static String email = "";
    public static String track_country = "";
    public static String package_name = "";
}
