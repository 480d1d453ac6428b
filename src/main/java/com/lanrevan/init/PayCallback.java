package com.lanrevan.init;

import java.io.Serializable;

public abstract class PayCallback implements Serializable {
	public static final long serialVersionUID = -5761748248140226646L;

	public abstract void onFinished(BlueMessage message);

	public abstract String onPrepared();
	
}
