package com.weltario.play.support;

import android.content.Context;

import com.weltario.play.bean.SDKConfig;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.utils.Md5Util;
import com.weltario.play.utils.NutsGameUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * SDK 后台接口请求
 */
public class NutsApiClient {
	private String appId;
	private String appKey;
	private String token;
	private String packageName ="com.weltario.play";

	/**
	 * Instantiates a new api client.
	 *
	 * @param context
	 *            the context
	 */
	public NutsApiClient(Context context) {
		SDKConfig sdkConfig = DatabaseManager.getInstance().getDao(SDKConfig.class).queryById("1");
		NutsLogger.d("NutsAPI:"+sdkConfig.getApp_id());
		appId = sdkConfig.getApp_id();
		appKey = sdkConfig.getApp_key();
		token = SdkConfig.getToken();
		packageName=context.getPackageName();

	}

	private static long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * SDK初始化
	 *
	 * @param callback
	 *            the callback
	 */
	public void initSdk(ResponseCallback callback) {
		Map<String,Object> map = new TreeMap<String,Object>();

		long time = currentTimeSeconds();
		map.put("clientID", appId);
		map.put("time", time);

		String mac_str = appId + time + appKey;
		String mac = Md5Util.md5(mac_str);// API 签名校验码

		map.put("mac", mac);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/init.do", map, callback);
	}

	/**
	 * SDK日志上传
	 *
	 * @param callback
	 *            the callback
	 * @param userId
	 *            the user id
	 * @param logContent
	 *            the log content
	 */
	public void pushLog(ResponseCallback callback, int userId, String logContent) {
		Map<String,Object> map = new TreeMap<String,Object>();

		map.put("token", token);
		map.put("clientID", appId);
		map.put("packageName", packageName);
		map.put("clientType", "android");
		map.put("userid", userId);
		map.put("gameId", appId);
		map.put("logContent", logContent);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/pushLog.do", map, callback);
	}

	/**
	 * 授权登录（OAuth 请求）
	 *
	 * @param callback
	 *            the callback
	 * @param oatuhid
	 *            the oatuhid
	 */
	public void oauthLogin(ResponseCallback callback, String oatuhid) {
		Map<String,Object> map = new TreeMap<String,Object>();

		map.put("clientID", appId);
		map.put("token", token);
		map.put("oauthSource", "android");
		map.put("oauthId", oatuhid);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/oauth.do", map, callback);
	}

	/**
	 * 查看邀请奖励 API
	 *
	 * @param callback
	 *            the callback
	 * @param ticket
	 *            the ticket
	 * @param level
	 *            the level
	 */
	public void inviteBonus(ResponseCallback callback, String ticket, int level) {
		Map<String,Object> map = new TreeMap<String,Object>();

		map.put("clientID", appId);
		map.put("token", token);
		map.put("ticket", ticket);
		map.put("bonusLevel", level);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/inviteBonus.do", map, callback);
	}

	/**
	 * 后台账户登录（帐号登录）
	 *
	 * @param callback
	 *            the callback
	 * @param account
	 *            the account
	 * @param secound
	 *            the secound
	 */
	public void backendSignin(ResponseCallback callback, String account, String secound) {
		Map<String,Object>  map = new TreeMap<String,Object> ();

		map.put("clientID", appId);
		map.put("token", token);
		map.put("account", account);
		map.put("second", secound);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/backendSignin.do", map, callback);
	}

	/**
	 * 邮箱验证码校验
	 *
	 * @param callback
	 *            the callback
	 * @param ticket
	 *            the ticket
	 * @param email
	 *            the email
	 * @param code
	 *            the code
	 */
	public void verifyEmailByCode(ResponseCallback callback, String ticket, String email, String code) {
		Map<String,Object>  map = new TreeMap<String,Object> ();

		long time = currentTimeSeconds();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("ticket", ticket);
		map.put("email", email);
		map.put("code", code);

		map.put("time", time);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/backendVerifyEmailByCode.do", map, callback);
	}

	/**
	 * 第三方平台绑定帐号
	 *
	 * @param callback
	 *            the callback
	 * @param oatuhid
	 *            the oatuhid
	 * @param passwd
	 *            the passwd
	 * @param account
	 *            the account
	 * @param oatuhsource
	 *            the oatuhsource
	 */
	public void bindThirdAccount(ResponseCallback callback, String oatuhid, String passwd, String account,
			String oatuhsource) {

		Map<String,Object>  map = new TreeMap<String,Object> ();

		long time = currentTimeSeconds();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("oauthSource", oatuhsource);
		map.put("oauthId", oatuhid);
		map.put("time", time);
		map.put("passwd", passwd);
		map.put("account", account);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/thirdBindAccount.do", map, callback);
	}

	/**
	 * 后台支付请求
	 *
	 * @param callback
	 *            the callback
	 * @param ticket
	 *            the ticket
	 * @param serverCode
	 *            the server code
	 * @param cardtype
	 *            the cardtype
	 * @param cardno
	 *            the cardno
	 * @param cardpass
	 *            the cardpass
	 * @param gameExt
	 *            the game ext
	 * @param prepareValue
	 *            the prepare value
	 */
	public void pay(ResponseCallback callback, String ticket, String serverCode,
					String cardtype, String cardno, String cardpass, String gameExt, int prepareValue, String referenceId) {
		Map<String,Object>  map = new TreeMap<String,Object> ();

		long time = currentTimeSeconds();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("ticket", ticket);
		map.put("serverCode", serverCode);// 游戏内的充值区服编号

		map.put("cardtype", cardtype);
		map.put("cardno", cardno);
		map.put("cardpass", cardpass);
		map.put("gameExt", gameExt);
		map.put("prepareValue", prepareValue);
		map.put("referenceId", referenceId);
		map.put("time", time);
		map.put("language", SdkConfig.getLanguage());

		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/pay.do", map, callback);
	}

	/**
	 * 经销商三方商品列表信息
	 *
	 * @param callback
	 *            the callback
	 */
	public void getThirdProductList(ResponseCallback callback) {
		Map<String,Object>  map = new TreeMap<String,Object> ();

		map.put("clientID", appId);
		map.put("token", token);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/thirdProductList.do", map, callback);
	}

	/**
	 * 游戏APP查询用户信息（余额）
	 *
	 * @param callback
	 *            the callback
	 * @param ticket
	 *            the ticket
	 */
	public void getBalance(ResponseCallback callback, String ticket) {
		Map<String,Object>  map = new TreeMap<String,Object> ();

		long time = currentTimeSeconds();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("ticket", ticket);
		map.put("time", time);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/balance.do", map, callback);
	}

	/**
	 * 邮箱绑定
	 *
	 * @param callback
	 *            the callback
	 * @param ticket
	 *            the ticket
	 * @param email
	 *            the email
	 */
	public void bindEmail(ResponseCallback callback, String ticket, String email) {
		Map<String,Object>  map = new TreeMap<String,Object> ();

		long time = currentTimeSeconds();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("ticket", ticket);
		map.put("email", email);
		map.put("time", time);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/backendBindEmail.do", map, callback);
	}

	/**
	 * 帐号绑定第三方平台
	 *
	 * @param callback
	 *            the callback
	 * @param oatuhid
	 *            the oatuhid
	 * @param ticket
	 *            the ticket
	 * @param oatuhsource
	 *            the oatuhsource
	 */
	public void bindAccountThird(ResponseCallback callback, String oatuhid, String ticket, String oatuhsource) {
		Map<String,Object>  map = new TreeMap<String,Object> ();

		long time = currentTimeSeconds();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("oauthSource", oatuhsource);
		map.put("oauthId", oatuhid);
		map.put("time", time);
		map.put("ticket", ticket);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/accountBindThird.do", map, callback);
	}

	/**
	 * 第三方平台绑定帐号
	 *
	 * @param callback
	 *            the callback
	 * @param oatuhid
	 *            the oatuhid
	 * @param passwd
	 *            the passwd
	 * @param account
	 *            the account
	 * @param oatuhsource
	 *            the oatuhsource
	 */
	public void bindThirdAccountAlt(ResponseCallback callback, String oatuhid, String passwd, String account,
			String oatuhsource) {

		Map<String,Object>  map = new TreeMap<String,Object> ();

		long time = currentTimeSeconds();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("oauthSource", oatuhsource);
		map.put("oauthId", oatuhid);
		map.put("time", time);
		map.put("passwd", passwd);
		map.put("account", account);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/thirdBindAccount.do", map, callback);
	}

	/**
	 * 查询后台账户是否存在
	 *
	 * @param callback
	 *            the callback
	 * @param account
	 *            the account
	 */
	public void checkAccountExist(ResponseCallback callback, String account) {

		Map<String,Object> map = new TreeMap<String,Object> ();

		map.put("clientID", appId);
		map.put("token", token);
		map.put("account", account);
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/backendAccountExist.do", map, callback);
	}

	/**
	 * 授权登录（OAuth 请求）V2
	 *
	 * @param callback
	 *            the callback
	 * @param oatuhid
	 *            the oatuhid
	 * @param OauthSource
	 *            the oauth source
	 */
	public void oauthLoginWithSource(ResponseCallback callback, String oatuhid, String OauthSource) {
		Map<String,Object>  map = new TreeMap<String,Object> ();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("oauthSource", OauthSource);
		map.put("oauthId", oatuhid);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/oauth.do", map, callback);
	}

	/**
	 * 后台账户注册（帐号登录）
	 *
	 * @param callback
	 *            the callback
	 * @param account
	 *            the account
	 * @param secound
	 *            the secound
	 * @param AESsecound
	 *            the AESsecound
	 */
	public void backendSignup(ResponseCallback callback, String account, String secound, String AESsecound) {
		Map<String,Object>  map = new TreeMap<String,Object> ();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("account", account);
		map.put("second", secound);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/backendSignup.do", map, callback);
	}

	/**
	 * Google后台Play订单生成
	 *
	 * @param callback
	 *            the callback
	 * @param ticket
	 *            the ticket
	 * @param referenceId
	 *            the referenceId
	 * @param serverCode
	 *            the serverCode
	 * @param gameExt
	 *            the gameExt
	 */
	public void applyGoogleIap(ResponseCallback callback, String ticket, String referenceId, String serverCode,
			String gameExt) {
		Map<String,Object>  map = new TreeMap<String,Object> ();

		map.put("clientID", appId);
		map.put("token", token);
		if(ticket!=null&&ticket.length()>8){
			map.put("ticket", ticket);
		}

		map.put("referenceId",referenceId);
		map.put("serverCode",serverCode);// 游戏内的充值区服编号
		map.put("gameExt",gameExt);

		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/applyGoogleIap.do", map, callback);
	}

	/**
	 * 提交Play订单信息
	 *
	 * @param callback
	 *            the callback
	 * @param purchase
	 *            the purchase
	 */
	public void notifyGooglePurchase(ResponseCallback callback, String purchase) {
		Map<String,Object>  map = new TreeMap<String,Object> ();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("Purchase", purchase);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/Pay/Notify/googleiap.do", map, callback);
	}

	/**
	 * 游戏APP获取商品详细信息
	 *
	 * @param callback
	 *            the callback
	 *            ticket
	 */
	public void getProductInfo(ResponseCallback callback,  String ticket, String  referenceId) {
		Map<String,Object>  map = new TreeMap<String,Object> ();
		map.put("clientID", appId);
		map.put("token", token);
		if(ticket!=null&&ticket.length()>8){
			map.put("ticket", ticket);
		}
		map.put("referenceId",referenceId);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/productInfo.do", map, callback);
	}

	/**
	 * 游戏APP查询用户登陆绑定账号
	 *
	 * @param callback
	 *            the callback
	 * @param ticket
	 *            the ticket
	 * @param oatuhsource
	 *            the oatuhsource
	 */

	public void oauthAccount(ResponseCallback callback, String ticket, String oatuhid, String oatuhsource) {
		Map<String,Object>  map = new TreeMap<String,Object> ();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("ticket", ticket);
		map.put("oauthSource", oatuhsource);
		map.put("oauthId", oatuhid);
		map.put("language", SdkConfig.getLanguage());

		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/oauthAccount.do", map, callback);
	}

	/**
	 * 游戏APP获取邀请信息
	 *
	 * @param callback
	 *            the callback
	 * @param ticket
	 *            the ticket
	 */
	public void getInviteInfo(ResponseCallback callback, String ticket) {
		Map<String,Object>  map = new TreeMap<String,Object> ();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("ticket", ticket);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/inviteInfo.do", map, callback);
	}

	/**
	 * 游戏APP通过邀请码提交邀请信息
	 *
	 * @param callback
	 *            the callback
	 * @param ticket
	 *            the ticket
	 */
	public void pushInvite(ResponseCallback callback, String ticket, String receiver) {
		Map<String,Object>  map = new TreeMap<String,Object> ();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("ticket", ticket);
		map.put("receiver", receiver);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/pushInvite.do", map, callback);
	}


	/**
	 * 账户找回密码（ 邮件验证码修改密码）
	 * @param callback
	 *            the callback
	 * @param email
	 *            the email
	 * @param code
	 *            the code
	 * @param secound
	 * 				the secound
	 */
	public void resetPasswordByCode(ResponseCallback callback, String email, String code,String secound) {
		Map<String,Object>  map = new TreeMap<String,Object> ();

		long time = currentTimeSeconds();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("email", email);
		map.put("code", code);
		map.put("secound", secound);

		map.put("time", time);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/backendResetPasswordByCode.do", map, callback);
	}

	/**
	 * 发送重置密码邮件
	 * @param callback
	 *            the callback
	 * @param email
	 *            the email
	 */
	public void sendResetPasswordEmail(ResponseCallback callback, String email) {
		Map<String,Object>  map = new TreeMap<String,Object> ();

		long time = currentTimeSeconds();
		map.put("clientID", appId);
		map.put("token", token);
		map.put("email", email);
		map.put("time", time);
		map.put("language", SdkConfig.getLanguage());
		NutsGameUtils.HttpgetWtthdata("https://api.sdk-service.example/SDKV2/backendResetPasswordEmailSend.do", map, callback);
	}


}
