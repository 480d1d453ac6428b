/*
 * Holds shared constants and mutable static flags for the SDK. String keys cover Facebook actions,
 * user login and binding state, and payment data. Integer status codes are returned by account and
 * payment operations. Boolean switches cover login, binding, the setting screen, login language
 * and debugging. Each string key's value equals its own name, and NutsFaceBookSupport stores the
 * Facebook keys as the tag that tells its Facebook activity which action to run. The flags are
 * public and non-final, so any class may change them, and every caller shares one value for the
 * life of the process.
 */
package com.weltario.play.support;

public class NutsConstant {


    //文本字符串属性
    public static final String NUTS_FACEBOOK_RESULT = "NUTS_FACEBOOK_RESULT";
    /**
     * Tag for the no-argument invite and for the invite overload that also takes request text.
     */
    public static final String NUTS_FACEBOOK_INVITE = "NUTS_FACEBOOK_INVITE";
    public static final String NUTS_FACEBOOK_INVITE_NUM = "NUTS_FACEBOOK_INVITE_NUM";
    /**
     * Tag for the two-argument invite, which sets a link and an image but no request content.
     */
    public static final String NUTS_FACEBOOK_INVITE_DATA = "NUTS_FACEBOOK_INVITE_DATA";
    /**
     * Tag for both share methods, the one that reuses stored content and the one that takes new
     * content.
     */
    public static final String NUTS_FACEBOOK_SHARE = "NUTS_FACEBOOK_SHARE";
    public static final String NUTS_FACEBOOK_SHARE_PHOTO = "NUTS_FACEBOOK_SHARE_PHOTO";

    //绑定的判断
    public static final String NUTS_USER_FACEBOOK_BIND = "NUTS_USER_FACEBOOK_BIND";
    public static final String NUTS_USER_EMAIL_BIND = "NUTS_USER_EMAIL_BIND";

    //用户登陆状态
    public static final String NUTS_USER_FACEBOOK = "NUTS_USER_FACEBOOK";
    public static final String NUTS_USER_GOOGLE = "NUTS_USER_GOOGLE";
    public static final String NUTS_USER_NUTS = "NUTS_USER_NUTS";
    public static final String NUTS_USER_GUEST = "NUTS_USER_GUEST";
    public static final String NUTS_USER_TYPE = "NUTS_USER_TYPE";
    public static final String NUTS_USER_BEAN = "NUTS_USER_BEAN";
    public static final String NUTS_USER_BLANCE = "NUTS_USER_BLANCE";
    public static final String NUTS_USER_SETTING = "NUTS_USER_SETTING";
    public static final String NUTS_USER_BIND = "NUTS_USER_BIND";
    public static final String NUTS_USER_TICKET = "NUTS_USER_TICKET";


    //支付
    public static final String PAY_CURRENCY = "PAY_CURRENCY";
    public static final String PAY_NUTS = "PAY_NUTS";
    public static final String PAY_NUTSVALUE = "PAY_NUTSVALUE";
    public static final String PAY_GOOGLE = "PAY_GOOGLE";
    public static final String PAY_TRANSACTIONID = "PAY_TRANSACTIONID";

    public static final String NUTS_USER_ID = "NUTS_USER_ID";




    //判断闪屏是否调用了登陆
    public static String NUTS_ISLOGOGINACTIVITY = "NUTS_ISLOGOGINACTIVITY";
    /**
     * Has no initial value, so it is null until something assigns it.
     */
    public static String FacebookInviteBack;

    /**
     * Starts false, the default for a static boolean with no initializer.
     */
    public static boolean isLoginShow;

    //判断是否绑定
    public static boolean isBind = false;

    //判断是否在设置页
    public static boolean isSetting = false;

    //判断是否登陆
    public static boolean islogin = false;

    //判断是否切换账号
    public static boolean switchAccount = false;

    public static boolean isGooglePay = false;
    public static boolean isSwitchAccout = false;





    //登陆语言：英文、阿拉伯、越南
    public static boolean loginWithEN = true;
    /**
     * English is on by default while Arabic and Vietnamese are off. Nothing here keeps the three
     * exclusive, so more than one can be true at once.
     */
    public static boolean loginWithAR = false;
    public static boolean loginWithVI = false;

    //是否调试
    public static boolean isDebug = false;

    /**
     * Holds the same text as the FACEBOOKCOUNT key below, but it is not final and can be
     * reassigned.
     */
    public static String TAGTest = "FACEBOOKCOUNT";
    public static boolean FragmentTAG = false;
    public static boolean SettingTAG = false;
    public static boolean isNUtsBindFacebook = false;
    public static boolean isNUtsPayOnSucess = false;

    public static final String FACEBOOKCOUNT = "FACEBOOKCOUNT";
    public static final String GUESTCOUNT = "GUESTCOUNT";


    public static final int GOOGLE_RESULT_CODE = 101;

    public static final int SuccessCode = 1;
    public static final int ToastShowAll = 10000;
    public static final String Nuts_Pay_Success = "Nuts_Pay_Success";
    public static final String NutsConfigCheck = "NutsConfigCheck";










    //各种返回码
    public static final int status_account_exist = -1;
    /**
     * Account codes run from -1 to -17 and cover accounts, email, tickets, tokens, formats and the
     * server.
     */
    public static final int status_account_do_not_exist = -2;
    public static final int status_password_error = -3;
    public static final int status_email_exist = -4;
    public static final int status_parameter_error = -5;
    public static final int status_ticket_invalid = -6;
    public static final int status_verify_invalid = -7;
    public static final int status_account_bound = -8;
    public static final int status_game_invalid = -9;
    public static final int status_user_frozen = -10;
    public static final int status_account_error = -11;
    public static final int status_email_not_fixed = -12;
    public static final int status_token_invalid = -13;
    public static final int status_email_format_invalid = -14; // 邮箱
    public static final int status_account_format_invalid = -15;
    public static final int status_passwd_format_invalid = -16;
    public static final int status_server_invalid = -17;
    /**
     * Payment, balance and card codes run from -21 to -28, so -18 to -20 are unassigned here.
     */
    public static final int status_pay_fail = -21;
    public static final int status_pay_balance_not_enough = -22;
    public static final int status_pay_save_to_balance = -23;
    public static final int status_pay_balance_plus_deposit_not_enough = -24;
    public static final int status_deal_balance_fail = -25;
    public static final int status_production_do_not_exist = -26;
    public static final int status_card_used = -27;
    public static final int status_card_or_pass_invalid = -28;
    /**
     * At -41, this code sits apart from both ranges above.
     */
    public static final int status_email_not_exist = -41;


}
