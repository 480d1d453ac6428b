// Stand-in for the Facebook Android SDK's com.facebook.share.widget.AppInviteDialog: an invite
// needs its app link; the result's data tells the invite went out with that link and image.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.AppInviteContent;

public final class AppInviteDialog extends FacebookDialogBase<AppInviteContent, AppInviteDialog.Result> {
    public AppInviteDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected Result answer(AppInviteContent content) {
        if (content.getApplinkUrl() == null || content.getApplinkUrl().isEmpty()) {
            throw new FacebookException("AppInviteContent has no app link URL");
        }
        Bundle data = new Bundle();
        data.putBoolean("didComplete", true);
        data.putString("applinkUrl", content.getApplinkUrl());
        data.putString("previewImageUrl", content.getPreviewImageUrl());
        return new Result(data);
    }

    public static final class Result {
        private final Bundle data;

        Result(Bundle data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "AppInviteDialog.Result" + data;
        }
    }
}
