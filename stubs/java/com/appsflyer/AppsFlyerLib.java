// Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerLib (ad attribution; not served here).
// It sends nothing: it records the dev key it is started with and each event it gets, in order,
// and logs them.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private final List<String> recorded = new ArrayList<String>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void startTracking(Application application, String devKey) {
        this.devKey = devKey;
        record("startTracking " + application.getPackageName() + " " + devKey);
    }

    public synchronized void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        record("trackEvent " + eventName + " " + eventValues + (devKey == null ? " (not started)" : ""));
    }

    /** What this stand-in has been given so far, one line per call. */
    public synchronized List<String> getRecorded() {
        return Collections.unmodifiableList(new ArrayList<String>(recorded));
    }

    private void record(String line) {
        recorded.add(line);
        Log.i("AppsFlyerLib", line);
    }
}
