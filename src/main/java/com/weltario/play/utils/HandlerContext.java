/*
 * Stores a context and a Handler bound to the constructing thread's Looper.
 */
package com.weltario.play.utils;

import android.content.Context;
import android.os.Handler;

public class HandlerContext {

	private Context context;
	private Handler handler;

	public HandlerContext(Context context) {
		handler = new Handler();
		this.context = context;
	}

}
