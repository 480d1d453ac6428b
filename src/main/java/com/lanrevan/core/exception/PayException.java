package com.lanrevan.core.exception;

import com.lanrevan.localization.Messages;

/**
 * The payment SDK's checked error: a ChargeMessages code and a message.
 */
public class PayException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int code;

	public PayException(int code, String message) {
		super(message);
		this.code = code;
	}

	public PayException(Throwable cause, int code, String template, Object[] params) {
		super(Messages.formatTemplate(template, params), cause);
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	public int getErrorCode() {
		return this.code;
	}
}
