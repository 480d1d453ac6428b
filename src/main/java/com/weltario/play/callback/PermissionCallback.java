package com.weltario.play.callback;

public interface PermissionCallback {
    void onAgree();
    void onRefused();
}
