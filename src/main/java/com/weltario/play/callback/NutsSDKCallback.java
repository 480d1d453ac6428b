package com.weltario.play.callback;

import android.os.Bundle;

public interface NutsSDKCallback {
    void onSuccess(Bundle bundle);
    void onCancel();
    void onFail();
}
