package com.weltario.play.callback;

public interface NutsInitCallbak {
    void initComplete(boolean success);
}
