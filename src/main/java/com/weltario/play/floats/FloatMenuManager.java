package com.weltario.play.floats;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltario.play.activity.NutsLoginActivity;
import com.weltario.play.activity.NutsPayActivity;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.StringResources;

/**
 * The SDK's floating button over the game (layout nuts_float_menu). A tap on the logo opens or
 * closes its menu of nuts_menu_item entries: user centre, invite gifts and customer service.
 * It needs the overlay permission (SYSTEM_ALERT_WINDOW); without it no button is shown.
 */
public class FloatMenuManager {

    private static FloatMenuManager instance;

    private WindowManager windowManager;
    private View floatView;
    private LinearLayout menu;

    public static synchronized FloatMenuManager getInstance() {
        if (instance == null) {
            instance = new FloatMenuManager();
        }
        return instance;
    }

    public void startFloatView(final Context context) {
        if (floatView != null || (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context))) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        floatView = LayoutInflater.from(context).inflate(ResourceHelper.getResourceId(context, "nuts_float_menu", "layout"), null);
        menu = (LinearLayout) floatView.findViewById(ResourceHelper.getResourceId(context, "ywGameMenu", "id"));

        addItem(context, "nuts_us_setting", "nutsplay_viewstring_usercenter", null);
        addItem(context, "nuts_us_git", "nutsplay_viewstring_giftcard", "Facebook");
        addItem(context, "nuys_us_help", "nutsplay_viewstring_cscenter", "NutsCustomer");

        floatView.findViewById(ResourceHelper.getResourceId(context, "ywGameLogo", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        windowManager.addView(floatView, params);
    }

    /**
     * An item opens NutsPayActivity with the given Action extra, or with none the user centre,
     * which needs a signed-in user; without one it opens the login screen.
     */
    private void addItem(final Context context, String icon, String text, final String action) {
        View item = LayoutInflater.from(context).inflate(ResourceHelper.getResourceId(context, "nuts_menu_item", "layout"), menu, false);
        ((ImageView) item.findViewById(ResourceHelper.getResourceId(context, "menuLogoImg", "id")))
                .setImageResource(ResourceHelper.getResourceId(context, icon, "drawable"));
        ((TextView) item.findViewById(ResourceHelper.getResourceId(context, "menuLogoInfo", "id")))
                .setText(StringResources.getInstance().getString(text));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(View.GONE);
                Intent intent;
                if (action == null) {
                    intent = new Intent(context, NutsLoginActivity.class);
                    UserConfig user = DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");
                    if (user != null && user.getTicket() != null) {
                        intent.putExtra("NUTS_USER_SETTING", "NUTS_USER_SETTING");
                    }
                } else {
                    intent = new Intent(context, NutsPayActivity.class).putExtra("Action", action);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        menu.addView(item);
    }

    public void showFloatingView() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatingView() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
