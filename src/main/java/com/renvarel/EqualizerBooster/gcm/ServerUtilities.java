package com.renvarel.EqualizerBooster.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.renvarel.EqualizerBooster.Object.Constant;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers this device with the app's server. Blocks on the network, so call it off the main
 * thread.
 */
public final class ServerUtilities {
    private ServerUtilities() {
    }

    /**
     * Posts the registration with the device fields kept in Constant, marks the device registered
     * on the server when the server accepts it, and broadcasts the outcome under "message" to
     * MainActivity's receiver.
     */
    public static void register(Context context, String name, String email, String regId) {
        String message;
        try {
            String body = "name=" + enc(name) + "&email=" + enc(email) + "&regId=" + enc(regId)
                    + "&device_id=" + enc(Constant.DeviceId) + "&device_token=" + enc(Constant.DeviceToken)
                    + "&device_email=" + enc(Constant.email) + "&country=" + enc(Constant.track_country)
                    + "&package_name=" + enc(Constant.package_name);
            HttpURLConnection conn = (HttpURLConnection) new URL(Constant.SERVER_URL + "register").openConnection();
            // Bounded, since the AsyncTask running this holds up the app's other AsyncTasks.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            int status;
            try {
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                status = conn.getResponseCode();
            } finally {
                conn.disconnect();
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Post failed with error code " + status);
            }
            GCMRegistrar.setRegisteredOnServer(context, true);
            message = "Device registered on the server";
        } catch (IOException e) {
            Log.e("ServerUtilities", "register failed", e);
            message = "Could not register device on the server: " + e.getMessage();
        }
        Intent intent = new Intent("com.infinity.wallpaper.DISPLAY_MESSAGE");
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }

    private static String enc(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
