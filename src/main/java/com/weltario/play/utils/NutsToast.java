package com.weltario.play.utils;

import android.content.Context;

import com.weltario.play.view.toast.Toasty;

/**
 * The SDK's toast. type: 1 success, 2 warning, 3 info, 4 error.
 */
public class NutsToast {

    private static NutsToast instance;

    public static NutsToast getInstence() {
        if (instance == null) {
            instance = new NutsToast();
        }
        return instance;
    }

    public void ToastShow(Context context, String message, int type) {
        switch (type) {
            case 2:
                Toasty.custom(context, message, "ic_warning_white_48dp", 0xFFFFA900).show();
                break;
            case 3:
                Toasty.custom(context, message, "ic_info_outline_white_48dp", 0xFF3F51B5).show();
                break;
            case 4:
                Toasty.custom(context, message, "ic_clear_white_48dp", 0xFFD50000).show();
                break;
            default:
                Toasty.success(context, message).show();
        }
    }
}
