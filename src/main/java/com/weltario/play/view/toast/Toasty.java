package com.weltario.play.view.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltario.play.support.ResourceHelper;

/**
 * Toasts with an icon on a frame coloured by their kind (layout toast_layout).
 */
public class Toasty {

    public static Toast success(Context context, CharSequence message) {
        return custom(context, message, "ic_check_white_48dp", 0xFF388E3C);
    }

    public static Toast custom(Context context, CharSequence message, String icon, int color) {
        View layout = LayoutInflater.from(context).inflate(ResourceHelper.getResourceId(context, "toast_layout", "layout"), null);
        View root = layout.findViewById(ResourceHelper.getResourceId(context, "toast_root", "id"));
        root.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        ((ImageView) layout.findViewById(ResourceHelper.getResourceId(context, "toast_icon", "id")))
                .setImageResource(ResourceHelper.getResourceId(context, icon, "drawable"));
        ((TextView) layout.findViewById(ResourceHelper.getResourceId(context, "toast_text", "id"))).setText(message);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
