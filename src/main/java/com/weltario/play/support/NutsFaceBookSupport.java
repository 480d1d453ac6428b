/*
 * Starts Facebook invite and share flows by writing the request into one persisted FacebookConfig
 * record and then opening NutsFacebookActivity. The constructor initializes the Facebook SDK if
 * needed and loads the record with id "1", or creates one with that id. Each public method sets
 * the record's action TAG and whatever data it was given, saves the record and starts the
 * activity. The Intent carries no extras, so the saved record is the only data handed over.
 */
package com.weltario.play.support;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.weltario.play.activity.NutsFacebookActivity;
import com.weltario.play.bean.FacebookConfig;
import com.weltario.play.db.DatabaseManager;

public class NutsFaceBookSupport {
    private Activity mActivity;
    private com.facebook.CallbackManager callbackManager;
    /**
     * Single persisted row with id "1" that every method mutates and re-saves; fields not set by a
     * call keep values from earlier calls.
     */
    private FacebookConfig mFacebookConfig;

    public NutsFaceBookSupport(Activity activity) {
        this.mActivity = activity;
        //初始化  如果初始化FACEBOOK不成功 就先初始化
        if (!FacebookSdk.isInitialized()) {
            // SDK initialization and app-event activation run only when the SDK reports it is not
            // yet initialized.
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
            com.facebook.appevents.AppEventsLogger.activateApp(activity);
        }

        callbackManager = com.facebook.CallbackManager.Factory.create();
        // A missing row yields a fresh config with id "1", so later saves write that same row.
        mFacebookConfig = DatabaseManager.getInstance().getDao(FacebookConfig.class).findById("1");
        if (mFacebookConfig == null) {
            mFacebookConfig = new FacebookConfig();
            mFacebookConfig.setId("1");
        }
    }

    public void FacebookInvite() {
        if (mFacebookConfig.getFacebookInviteLink() != null && mFacebookConfig.getFacebookInviteLink().length() < 10) {
            ;
        }

        // Reuses whatever invite link and image earlier calls stored, changing only the action
        // tag.
        mFacebookConfig.setTAG(NutsConstant.NUTS_FACEBOOK_INVITE);
        DatabaseManager.getInstance().getDao(FacebookConfig.class).save(mFacebookConfig);

        Intent intent = new Intent(mActivity, NutsFacebookActivity.class);
        mActivity.startActivity(intent);

    }

    public void FacebookInvite(String FacebookInviteLink, String FacebookInviteImage, String requestContent) {
        // Tags the action NUTS_FACEBOOK_INVITE and stores the request text as well as the link and
        // image.
        mFacebookConfig.setTAG(NutsConstant.NUTS_FACEBOOK_INVITE);
        mFacebookConfig.setFacebookInviteLink(FacebookInviteLink);
        mFacebookConfig.setFacebookInviteImage(FacebookInviteImage);
        mFacebookConfig.setRequestContent(requestContent);
        DatabaseManager.getInstance().getDao(FacebookConfig.class).save(mFacebookConfig);
        Intent intent = new Intent(mActivity, NutsFacebookActivity.class);
        mActivity.startActivity(intent);
    }

    public void FacebookInvite(String FacebookInviteLink, String FacebookInviteImage) {
        // Uses the NUTS_FACEBOOK_INVITE_DATA tag and leaves any previously stored request text
        // untouched.
        mFacebookConfig.setTAG(NutsConstant.NUTS_FACEBOOK_INVITE_DATA);
        mFacebookConfig.setFacebookInviteLink(FacebookInviteLink);
        mFacebookConfig.setFacebookInviteImage(FacebookInviteImage);
        DatabaseManager.getInstance().getDao(FacebookConfig.class).save(mFacebookConfig);
        Intent intent = new Intent(mActivity, NutsFacebookActivity.class);
        mActivity.startActivity(intent);
    }

    public void FacebookShare() {
        // The share starts only if a stored link has at least 10 characters; a 9-character link or
        // none means nothing happens.
        if (mFacebookConfig.getFacebookShareLink() != null && mFacebookConfig.getFacebookShareLink().length() >= 10) {
            mFacebookConfig.setTAG(NutsConstant.NUTS_FACEBOOK_SHARE);
            DatabaseManager.getInstance().getDao(FacebookConfig.class).save(mFacebookConfig);
            Intent intent = new Intent(mActivity, NutsFacebookActivity.class);
            mActivity.startActivity(intent);
        }

    }

    public void FacebookShare(String ContentTitle, String ContentUrl, String ImageUrl, String ContentDescription) {

        // Stores the content URL as the share link, so a later no-argument FacebookShare can
        // repeat this share.
        mFacebookConfig.setTAG(NutsConstant.NUTS_FACEBOOK_SHARE);
        mFacebookConfig.setFacebookShareTitle(ContentTitle);
        mFacebookConfig.setFacebookShareLink(ContentUrl);
        mFacebookConfig.setFacebookShareImage(ImageUrl);
        mFacebookConfig.setFacebookShareDescription(ContentDescription);
        DatabaseManager.getInstance().getDao(FacebookConfig.class).save(mFacebookConfig);
        Intent intent = new Intent(mActivity, NutsFacebookActivity.class);
        mActivity.startActivity(intent);

    }

    public void FacebookSharePhoto(String sharePhotoData) {
        mFacebookConfig.setTAG(NutsConstant.NUTS_FACEBOOK_SHARE_PHOTO);
        // The photo data string is kept in the bitmapLocal field of the shared record.
        mFacebookConfig.setBitmapLocal(sharePhotoData);
        DatabaseManager.getInstance().getDao(FacebookConfig.class).save(mFacebookConfig);
        Intent intent = new Intent(mActivity, NutsFacebookActivity.class);
        mActivity.startActivity(intent);
    }

}
