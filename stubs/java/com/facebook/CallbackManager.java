// Stand-in for the Facebook Android SDK's com.facebook.CallbackManager. The stand-in's login and
// dialogs answer their callbacks in-process, so no activity result is ever one of theirs.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
