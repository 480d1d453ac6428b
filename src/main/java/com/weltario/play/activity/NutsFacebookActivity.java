/*
 * Runs one Facebook action in an activity that starts with a login and ends itself once the action
 * finishes. onCreate either binds a Facebook id to the stored user or makes sure a Facebook
 * session exists. After a successful login, dispatchByTag reads the stored FacebookConfig row "1".
 * Its tag picks a game request, app invite, link share or photo share dialog. Each flow reports to
 * NutsGameSDK's Facebook callback and calls finish. Every login and dialog callback is registered
 * on the one callbackManager, which onActivityResult feeds with results.
 */
package com.weltario.play.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.weltario.play.support.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.weltario.play.bean.FacebookConfig;
import com.weltario.play.bean.SucessBean;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.fragment.NutsUserFragment;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.NutsLogger;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsSharePrefence;
import com.weltario.play.utils.NutsToast;
import com.weltario.play.view.toast.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于facebook的 激活界面. 进行facebook分享 绑定 等操作
 *
 */
public class NutsFacebookActivity extends Activity {

	/**
	 * Created in onCreate before any login or dialog registers on it; the registered callbacks
	 * fire only because onActivityResult forwards each result here.
	 */
	private CallbackManager callbackManager;

	/**
	 * Decoded in sharePhoto from the local path held in facebookConfig.
	 */
	private Bitmap shareBitmap;

	/**
	 * Set by dispatchByTag; the share and invite methods read their content from it, so they must
	 * run only after that query.
	 */
	private FacebookConfig facebookConfig;

	/**
	 * Cancel and error end the activity and report to the SDK callback; success moves on to the
	 * tagged action. onCreate also calls onSuccess directly when a valid token already exists.
	 */
	private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
		@Override
		public void onCancel() {
			finish();
			NutsGameSDK.getNutsFacebookCallback().onCancel();
		}

		@Override
		public void onError(FacebookException error) {
			finish();
			NutsGameSDK.getNutsFacebookCallback().onFail();
		}

		@Override
		public void onSuccess(LoginResult loginResult) {
			dispatchByTag();
		}
	};

	// 通过tag 确定做什么事情 看是分享还是什么的
	private void dispatchByTag() {
		// Always reads the row with id "1". A null row or null tag reports failure and finishes. A
		// tag matching none of the four strings takes no branch, so this method neither reports
		// nor finishes.
		facebookConfig = DatabaseManager.getInstance().getDao(FacebookConfig.class).queryById("1");
		NutsLogger.d("facebookConfig:" + facebookConfig);
		if (facebookConfig != null && facebookConfig.getTAG() != null) {
			if (facebookConfig.getTAG().equals("NUTS_FACEBOOK_INVITE")) {
				sendGameRequest();
			} else if (facebookConfig.getTAG().equals("NUTS_FACEBOOK_INVITE_DATA")) {
				sendAppInvite();
			} else if (facebookConfig.getTAG().equals("NUTS_FACEBOOK_SHARE")) {
				shareLink();
			} else if (facebookConfig.getTAG().equals("NUTS_FACEBOOK_SHARE_PHOTO")) {
				sharePhoto();
			}
		} else {
			NutsGameSDK.getNutsFacebookCallback().onFail();
			finish();
		}
	}

	// 绑定facebook 到 nuts账号
	private void bindFacebook(final Activity activity) {
		// Login runs through the support LoginManager, whose TokenCallback hands back the Facebook
		// name and id instead of a LoginResult.
		LoginManager loginManager = new LoginManager(activity);
		loginManager.setLoginListener(new NutsUserFragment.TokenCallback() {
			@Override
			public void onTokenReceived(String name, String facebookId) {
				// Cleared as soon as a token arrives, so a later onCreate takes the login and
				// dispatch path rather than binding again.
				NutsConstant.isNUtsBindFacebook = false;
				UserConfig userConfig = DatabaseManager.getInstance().getDao(UserConfig.class).queryById("1");
				// With no stored user row, nothing further happens here: no request is sent and no
				// SDK callback is reported.
				if (userConfig != null) {
					NutsGameUtils.showProgrssDialog(activity, true, StringResources.getInstance().getString("50"));
					NutsGameSDK.getInstance().NUtsBindFacebook(new ResponseCallback() {
						@Override
						public void onError(Exception e) {
							NutsFacebookActivity.this.finish();
							NutsGameSDK.getNutsFacebookCallback().onFail();
							NutsGameUtils.hideProgressDialog();
							NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("nuts_service_err"), 4);
						}

						@Override
						public void onSuccess(String result) {
							SucessBean sucessBean = NutsGameUtils.getInstance().StringToBaen(result, SucessBean.class);
							NutsGameUtils.hideProgressDialog();
							// Only the success code reports onSuccess(null) with a success toast.
							// Code -29 shows string "51". Any other code goes to showServiceInfo;
							// both failure cases report onFail.
							if (sucessBean.getCode() == NutsConstant.SuccessCode) {
								NutsFacebookActivity.this.finish();
								Toasty.success(NutsFacebookActivity.this, StringResources.getInstance().getString("bindFacebookSucess")).show();
								NutsGameSDK.getNutsFacebookCallback().onSuccess(null);
							} else {
								NutsFacebookActivity.this.finish();
								NutsGameSDK.getNutsFacebookCallback().onFail();
								if (sucessBean.getCode() == -29) {
									NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("51"), 3);
								} else {
									NutsGameUtils.showServiceInfo(activity, sucessBean.getCode());
								}
							}
						}

					}, facebookId, userConfig.getTicket(), "facebook");
				}
			}
		});
		// The token listener is set first so it is in place when this login returns.
		loginManager.loginWithFacebook(callbackManager);
	}

	/**
	 * facebook 分享本地图片
	 */
	private void sharePhoto() {
		// The bitmap is built from the file path in the config and shared through the web dialog
		// mode.
		shareBitmap = BitmapFactory.decodeFile(facebookConfig.getBitmapLocal());
		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

			@Deprecated
			@Override
			public void onCancel() {
				NutsGameSDK.getNutsFacebookCallback().onCancel();
				NutsFacebookActivity.this.finish();
			}

			@Override
			public void onError(FacebookException error) {
				NutsLogger.d("FacebookException:" + error.toString());
				NutsGameSDK.getNutsFacebookCallback().onFail();
				NutsFacebookActivity.this.finish();
			}

			@Override
			public void onSuccess(Sharer.Result result) {
				NutsGameSDK.getNutsFacebookCallback().onSuccess(null);
				NutsFacebookActivity.this.finish();
			}
		});
		SharePhoto photo = new SharePhoto.Builder().setBitmap(shareBitmap).build();
		SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
		shareDialog.show(content, ShareDialog.Mode.WEB);
	}

	/**
	 * facebook 分享网页链接
	 */
	private void shareLink() {
		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onCancel() {
				NutsLogger.d("facebookShare:onCancel");
				NutsGameSDK.getNutsFacebookCallback().onCancel();
				NutsFacebookActivity.this.finish();
			}

			@Override
			public void onError(FacebookException error) {
				NutsLogger.d("facebookShare:onError");
				NutsGameSDK.getNutsFacebookCallback().onFail();
				NutsFacebookActivity.this.finish();
			}

			@Override
			public void onSuccess(Sharer.Result result) {
				NutsLogger.d("facebookShare:onSuccess-->" + result.getPostId());
				NutsGameSDK.getNutsFacebookCallback().onSuccess(null);
				NutsFacebookActivity.this.finish();
			}
		});
		// All four link fields come from the config; the image and link strings go through
		// Uri.parse.
		ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle(facebookConfig.getFacebookShareTitle()).setContentDescription(facebookConfig.getFacebookShareDescription())
				.setImageUrl(Uri.parse(facebookConfig.getFacebookShareImage())).setContentUrl(Uri.parse(facebookConfig.getFacebookShareLink())).build();
		shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
	}

	private void sendGameRequest() {
		// Sends a request with a fixed message. On success it stores newly invited ids and returns
		// them to the SDK callback.
		GameRequestDialog gameRequestDialog = new GameRequestDialog(this);
		gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onCancel() {
				NutsGameSDK.getNutsFacebookCallback().onCancel();
				NutsFacebookActivity.this.finish();
			}

			@Override
			public void onError(FacebookException error) {
				NutsGameSDK.getNutsFacebookCallback().onFail();
				NutsFacebookActivity.this.finish();

			}

			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				Bundle bundle = new Bundle();
				// Previously invited friends are kept as maps with an "id" entry under the
				// shared-preference key "mysqlss"; the list is read, extended and written back.
				List maps = NutsSharePrefence.getInfo(getApplicationContext(), "mysqlss");
				List<String> recipients = result.getRequestRecipients();
				List<Map<String, String>> newInvites = new ArrayList<Map<String, String>>();
				for (int i = 0; i < maps.size(); i++) {
					Map<String, String> invite = (Map<String, String>) maps.get(i);
					String invitedId = invite.get("id");
					// Checks the stored id against the text of the whole recipient list, then
					// removes the exact element. Example: recipients [A1, B2], stored [{id:A1}]
					// leaves recipients [B2].
					if (recipients.toString().contains(invitedId)) {
						recipients.remove(invitedId);
					}
				}

				// Whatever recipients remain are wrapped as {id: ...} maps. In the example,
				// {id:B2} is appended, so the stored list becomes [{id:A1},{id:B2}].
				for (int i = 0; i < recipients.size(); i++) {
					Map<String, String> newInvite = new HashMap<String, String>();
					newInvite.put("id", recipients.get(i));
					newInvites.add(newInvite);
				}
				maps.addAll(newInvites);

				NutsSharePrefence.saveInfo(getApplicationContext(), "mysqlss", maps);
				// "FriendArr" carries only the recipients left after the filter, so the example
				// reports [B2].
				bundle.putStringArray("FriendArr", recipients.toArray(new String[recipients.size()]));
				NutsGameSDK.getNutsFacebookCallback().onSuccess(bundle);
				NutsFacebookActivity.this.finish();
			}
		});
		GameRequestContent content = new GameRequestContent.Builder().setMessage("come play with me").build();
		gameRequestDialog.show(content);
	}

	/**
	 * facebook 模仿邀请好友 响应回调
	 */
	private void sendAppInvite() {
		AppInviteDialog appInviteDialog = new AppInviteDialog(this);
		appInviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() {
			@Override
			public void onCancel() {
				NutsGameSDK.getNutsFacebookCallback().onCancel();
				NutsFacebookActivity.this.finish();
			}

			@Override
			public void onError(FacebookException error) {
				NutsGameSDK.getNutsFacebookCallback().onFail();
				NutsFacebookActivity.this.finish();
			}

			@Override
			public void onSuccess(AppInviteDialog.Result result) {
				NutsLogger.d("FacebookInvite:" + result);
				NutsGameSDK.getNutsFacebookCallback().onSuccess(null);
				NutsFacebookActivity.this.finish();
			}
		});
		// The app link and preview image both come from the config loaded in dispatchByTag.
		AppInviteContent content = new AppInviteContent.Builder().setApplinkUrl(facebookConfig.getFacebookInviteLink()).setPreviewImageUrl(facebookConfig.getFacebookInviteImage()).build();
		appInviteDialog.show(content);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Once the callback manager exists, a result other than OK finishes the activity after the
		// dialog callbacks run; an OK one leaves the flow it moves on (share, invite, bind) to finish it.
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
			if (resultCode != RESULT_OK) {
				finish();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NutsGameUtils.FullScreen(this);
		// The SDK is initialised and the callback manager created before either branch, because
		// both branches register callbacks on it.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();

		// A static flag chooses between the binding flow and the login-then-dispatch flow.
		if (NutsConstant.isNUtsBindFacebook) {
			bindFacebook(this);
			Log.d("TAG", "FacebookBind");
		} else {

			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			// A token counts as logged in only if it is non-null and not expired. The LoginResult
			// is rebuilt from its granted and declined permissions, and the login dialog is
			// skipped.
			boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
			if (isLoggedIn) {
				LoginResult lr = new LoginResult(accessToken, accessToken.getPermissions(), accessToken.getDeclinedPermissions());
				loginCallback.onSuccess(lr);
			} else {
				com.facebook.login.LoginManager manager = com.facebook.login.LoginManager.getInstance();
				manager.registerCallback(callbackManager, loginCallback);
				// Asks for public_profile and user_status; the result comes back through
				// onActivityResult to callbackManager and then to loginCallback.
				manager.logInWithReadPermissions(this, Arrays.asList("public_profile", "user_status"));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
