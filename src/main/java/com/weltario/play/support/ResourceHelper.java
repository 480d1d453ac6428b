/*
 * Looks up a resource id by name and type in the app's own package; getIdentifier returns 0 when
 * nothing matches.
 */
package com.weltario.play.support;

import android.content.Context;

// 资源获取辅助类
public class ResourceHelper {

    public static int getResourceId(Context context, String name, String type) {
        return context.getResources()
                .getIdentifier(name, type, context.getPackageName());
    }

}
