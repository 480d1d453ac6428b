package com.lanrevan.callback;

public interface ResultListener
{
  public abstract void onResult(String code, String message);
}
