package com.lanrevan.ui2;

/**
 * Declared as PayUIActivity.payChannelHelper, which nothing sets or reads.
 */
class PayChannelHelper {
}
