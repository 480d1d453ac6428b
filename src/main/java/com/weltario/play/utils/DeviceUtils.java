package com.weltario.play.utils;

import android.content.Context;

import java.util.UUID;

/**
 * The id of this installation: made once (32 hex digits) and kept in the SDK's preferences. It is
 * the guest login's oauthId and the tracking machine id, so both names return the same id.
 */
public class DeviceUtils {

    public static synchronized String getDeviceId(Context context) {
        NutsSharePrefence prefs = new NutsSharePrefence(context);
        String id = prefs.loadString("NutsDeviceId");
        if (StringUtil.isBlank(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.saveString("NutsDeviceId", id);
        }
        return id;
    }

    public static String getMachineId(Context context) {
        return getDeviceId(context);
    }
}
