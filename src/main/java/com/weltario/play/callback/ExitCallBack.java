package com.weltario.play.callback;

public interface ExitCallBack {
    void exit();
    void cancel();
}
