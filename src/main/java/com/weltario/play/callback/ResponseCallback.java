package com.weltario.play.callback;

public interface ResponseCallback {
    void onSuccess(String response);
    void onError(Exception e);
}
