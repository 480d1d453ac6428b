package com.weltario.play.callback;

public interface NutsDialogInfoCallback {
    void onResult(boolean isOk);
}
