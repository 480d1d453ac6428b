package com.weltario.play.callback;

public interface NutsDialogCallback {
    void onCancel();
    void inGame();
    void bind();
}
