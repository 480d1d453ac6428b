// Stand-in for the Facebook Android SDK's com.facebook.share.widget.GameRequestDialog: a request
// needs a message; it goes to the recipients the user picks, and the stand-in's local user has no
// friends to pick, so the result's recipient list is empty.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public final class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    public GameRequestDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected Result answer(GameRequestContent content) {
        if (content.getMessage() == null || content.getMessage().isEmpty()) {
            throw new FacebookException("GameRequestContent has no message");
        }
        return new Result(new ArrayList<String>());
    }

    public static final class Result {
        private final List<String> requestRecipients;

        Result(List<String> requestRecipients) {
            this.requestRecipients = requestRecipients;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
