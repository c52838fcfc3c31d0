/*
 * Downloads the promoted-app list once for each start command and copies every entry into
 * Database. The HTTP callbacks arrive after onStartCommand has returned, so no row exists yet when
 * it returns. The filled flag in AdvertisementServicePreference is written only after every entry
 * has parsed.
 */
package com.renvarel.EqualizerBooster.ServiceBroadcast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renvarel.EqualizerBooster.FiveStar.Database;
import com.renvarel.EqualizerBooster.Object.AdsData;
import com.renvarel.EqualizerBooster.Object.Constant;
import com.renvarel.EqualizerBooster.gcm.AdvertisementServicePreference;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the promoted apps from the server's get_apps and stores them in Database, then records
 * in AdvertisementServicePreference that the database is filled. Stops itself once the request
 * ends; a failed request or an unreadable answer leaves the flag as it was.
 */
public class AdsService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The request is asynchronous, so this method returns before any callback below has run.
        new AsyncHttpClient().get(Constant.SERVER_URL + "get_apps", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                // The database is opened before parsing so each row is inserted as it is read, and
                // the finally block closes it even when parsing throws.
                Database db = new Database(AdsService.this).open();
                try {
                    // The answer must be a JSON object whose "apps" array holds objects with
                    // app_id, package_name, app_name and app_icon strings. A missing key throws
                    // JSONException.
                    JSONArray apps = new JSONObject(new String(body)).getJSONArray("apps");
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        AdsData data = new AdsData();
                        data.appId = app.getString("app_id");
                        data.packageName = app.getString("package_name");
                        data.appName = app.getString("app_name");
                        data.appIcon = app.getString("app_icon");
                        // Rows inserted before a parse error stay stored while the flag stays
                        // unset, so a later start fetches the whole list again.
                        db.insertApp(data);
                    }
                    // Reached only after the loop ends, so an empty "apps" array still sets the
                    // flag.
                    new AdvertisementServicePreference(AdsService.this).SetDatabse(true);
                } catch (JSONException e) {
                    Log.e("AdsService", "" + e.getMessage());
                } finally {
                    db.close();
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                Log.e("AdsService", "" + error);
            }

            @Override
            public void onFinish() {
                // onFinish follows success and failure alike, so the service always ends after one
                // request.
                stopSelf();
            }
        });
        // If the process dies mid-request the service is not restarted; only the next explicit
        // start, such as the alarm's, fetches again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
