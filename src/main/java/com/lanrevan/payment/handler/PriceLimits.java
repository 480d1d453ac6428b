package com.lanrevan.payment.handler;

/**
 * Limits of the SMS price table (set by PriceTier.parsePriceList).
 */
public class PriceLimits {
	/** The lowest price the table holds. */
	public static int minimum = 0;
}
