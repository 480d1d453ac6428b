/*
 * Callback that receives an error code and its message text.
 */
package com.lanrevan.callback;

public interface ErrorListener
{
  public abstract void onError(int code, String message);
}
