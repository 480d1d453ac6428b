package com.weltario.play.callback;

import android.os.Bundle;

public interface NutsPayCallback {
    void onSuccess(Bundle bundle);
    void onFail(String message);
    void onCancel();
}
