// Stand-in for the Facebook Android SDK's com.facebook.share.widget.ShareDialog: a link needs its
// URL and a photo share needs a bitmap in every photo; what can be shared is posted under a new
// post id.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    public enum Mode { AUTOMATIC, WEB }

    public ShareDialog(Activity activity) {
        super(activity);
    }

    public void show(ShareContent content, Mode mode) {
        show(content);
    }

    @Override
    protected Sharer.Result answer(ShareContent content) {
        if (content instanceof ShareLinkContent && ((ShareLinkContent) content).getContentUrl() == null) {
            throw new FacebookException("ShareLinkContent has no content URL");
        }
        if (content instanceof SharePhotoContent) {
            if (((SharePhotoContent) content).getPhotos().isEmpty()) {
                throw new FacebookException("SharePhotoContent has no photo");
            }
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                if (photo.getBitmap() == null) {
                    throw new FacebookException("SharePhoto has no bitmap");
                }
            }
        }
        return new Sharer.Result(newPostId());
    }
}
