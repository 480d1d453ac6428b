package com.lanrevan.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanrevan.payment.handler.ResultParser;

public class PayUtils {
    // Every third character followed by every fourth character of the input.
    public static String interleaveChars(String input) {
        String allChars = null;
        if(!TextUtils.isEmpty(input)) {
            StringBuilder ls = new StringBuilder();
            int len = input.length();

            char c;
            for(int i = 0; i < len; i += 3) {
                c = input.charAt(i);
                ls.append(c);
            }

            for(int j = 0; j < len; j += 4) {
                c = input.charAt(j);
                ls.append(c);
            }

            allChars = ls.toString();
        }

        return allChars;
    }

    public static void openUrlInStore(Activity activity, String url) {
        try {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            launchIntent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            launchIntent.setData(Uri.parse(url));
            activity.startActivity(launchIntent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                activity.startActivity(intent);
            }catch (Exception e1){
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                activity.startActivity(intent);
            }
        }
    }

    public static boolean verifyChecksum(ResultParser.MapResult result) {
        String status = result.getOptString("status");
        String tid = result.getOptString("tid");
        String checksum = result.getOptString("checksum");
        String clearText = "tid="+tid+"&"+"status="+status;
        String salt = interleaveChars(clearText);
        String token = clearText+salt;
        String sign = HashUtils.hash(token);
        return sign.equals(checksum);
    }

    public static String leadingDigits(String string){
        int len = string.length();
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<len;i++) {
            char ch = string.charAt(i);
            if (ch<'0' || ch>'9') {
                break;
            }
            sb.append(ch);
        }
        return sb.toString();
    }
}
