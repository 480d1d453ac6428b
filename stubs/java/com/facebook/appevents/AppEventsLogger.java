// Stand-in for the Facebook Android SDK's com.facebook.appevents.AppEventsLogger: records app
// activations in the log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "fb_mobile_activate_app " + context.getPackageName());
    }
}
