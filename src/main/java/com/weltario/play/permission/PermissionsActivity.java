/*
 * Runs one runtime-permission request in its own activity and reports the outcome through the
 * SDK's permission callback. A caller launches it with startForResult, which stores the permission
 * name as an intent extra, and onCreate rejects any launch without that extra and arms
 * pendingCheck. onResume then asks PermissionChecker whether the permission is denied, requesting
 * it with request code 1 or reporting agreement at once. onRequestPermissionsResult reports
 * agreement or refusal and finishes.
 */
package com.weltario.play.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltario.play.support.NutsGameSDK;

public class PermissionsActivity extends Activity {

    private PermissionChecker checker;
    /**
     * When true, the next onResume checks the permission. A refusal clears it, so a resume after
     * the system dialog does not ask again.
     */
    private boolean pendingCheck;
    private String permission;

    public PermissionsActivity() {
    }

    /**
     * requestCode only tags the activity result for the caller; the permission request inside
     * always uses the fixed code 1.
     */
    public static void startForResult(Activity activity, int requestCode, String permission) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("com.weltario.play.permission.extra_permission", permission);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    public String getPermission() {
        return this.getIntent().getStringExtra("com.weltario.play.permission.extra_permission");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Failing here matters because onResume reads this extra and would otherwise hand a null
        // permission to the checker.
        if (this.getIntent() == null || !this.getIntent().hasExtra("com.weltario.play.permission.extra_permission")) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        } else {
            LinearLayout li = new LinearLayout(this);
            li.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            li.setLayoutParams(lp);
            this.checker = new PermissionChecker(this);
            this.pendingCheck = true;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.d("PermissionsChecker:", "requestCode:" + requestCode);
        // Only code 1, the one used by requestPermission, is handled; other codes are logged and
        // ignored.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; ++i) {
                // Only one permission is requested, so normally one entry arrives. A granted match
                // reports agreement, and any other entry is reported as refusal.
                if (permissions[i].equals(this.permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    this.pendingCheck = true;
                    this.grantAndFinish();
                } else {
                    NutsGameSDK.getNutsPermissionCallback().onRefused();
                    this.pendingCheck = false;
                    this.finish();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.pendingCheck) {
            this.permission = this.getPermission();
            if (this.checker.isDenied(this.permission)) {
                this.requestPermission(this.permission);
            } else {
                this.grantAndFinish();
            }
        } else {
            // A skipped check re-arms the flag, so only the single resume right after a refusal
            // skips checking.
            this.pendingCheck = true;
        }

    }

    private void requestPermission(String permission) {

        Log.d("PermissionsChecker:", "requestPermissions");

        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);

    }

    private void grantAndFinish() {

        // Result code 0 is set for the launcher's onActivityResult before the callback runs and
        // the activity closes.
        this.setResult(0);
        NutsGameSDK.getNutsPermissionCallback().onAgree();
        this.finish();
    }
}
