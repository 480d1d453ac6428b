/*
 * Answers whether a runtime permission is currently denied by comparing ContextCompat's check
 * against PERMISSION_DENIED.
 */
package com.weltario.play.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private final Context appContext;

    public PermissionChecker(Context context) {
        // Holding the application context rather than the passed activity keeps the checker from
        // retaining that activity.
        this.appContext = context.getApplicationContext();
    }

    public boolean isDenied(String permission) {

        // 判断是否有此权限 返回结果为-1 则需要请求权限
        return ContextCompat.checkSelfPermission(this.appContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
