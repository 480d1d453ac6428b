package com.weltario.play.callback;

public interface LogOutCallback {
    void onResult(boolean success);
}
