/*
 * Turns numeric payment result codes into user-facing messages in English, Indonesian, Thai and
 * Vietnamese. The public int fields name the codes, and four static initializer blocks, run once
 * when the class is initialized, fill one private HashMap per language keyed by those codes. In
 * each map, key 0 holds a generic unknown-error text. getMessage reads PayInitializer.language on
 * every call, picks a table by that tag, and returns the entry for the code, falling back to key 0
 * when the code is absent. The class-level SuppressLint annotation silences Android lint's
 * suggestion to use SparseArray for these Integer-keyed maps.
 */
package com.lanrevan.localization;

import android.annotation.SuppressLint;

import com.lanrevan.init.PayInitializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Charging error status code.
 *
 */
@SuppressLint("UseSparseArrays")
public class ChargeMessages {

    /**
     * These codes are public, static and not final, so they can be reassigned. Each static block
     * reads them only once, while the class is initialized, so a later change to any of them moves
     * no map entry, and getMessage called with the new number falls back to the key-0 text.
     */
    public static int CODE_SUCCESS = 200;
    
    /**
     * Like 200, the texts for 201 carry no code in parentheses in any table, and they ask the user
     * to wait rather than retry.
     */
    public static int CODE_PENDING = 201;// 请求已发送

    /**
     * In all four tables 203 maps to the same English generic failure sentence with an (error:203)
     * prefix, so no language has its own wording for it.
     */
    public static int CODE_ERROR_203 = 203;

    /**
     * In the English table, 400 and 500 both get the generic failure sentence, so only the number
     * in the prefix tells them apart.
     */
    public static int CODE_ERROR_400 = 400; // 支付异常

    /**
     * In the Thai, Indonesian and Vietnamese tables, 401 (like 400 and 502) puts its number inside
     * the sentence instead of leading with it.
     */
    public static int CODE_ERROR_401 = 401;

    /**
     * Like 203, codes 402 and 406 get only the English generic text, in every table.
     */
    public static int CODE_ERROR_402 = 402;

    /**
     * Every table's 403 text names three alternative SIM causes in one string, so the message does
     * not say which of them occurred.
     */
    public static int CODE_ERROR_403_NO_SIM = 403; // 检测SIM卡失败

    public static int CODE_ERROR_404 = 404;

    public static int CODE_ERROR_405 = 405; // 支付失败

    public static int CODE_ERROR_406 = 406;

    /**
     * In English, 407 gets the generic failure text, while the other three tables describe a
     * failed SMS send and carry no code number.
     */
    public static int CODE_ERROR_407 = 407;

    /**
     * Outside English, the 409 text has no code number either; only its wording identifies it.
     */
    public static int CODE_ERROR_409 = 409; // 产品被屏蔽

    public static int CODE_ERROR_500 = 500; // 支付异常

    public static int CODE_ERROR_501_NETWORK = 501; // 用户网络不可用

    public static int CODE_ERROR_502 = 502;

    /**
     * The 503 text asks the user to pay over the mobile network instead of wifi. Its Vietnamese
     * entry keeps an (error:503) prefix where neighbouring Vietnamese entries use just the bare
     * number.
     */
    public static int CODE_ERROR_503_WIRELESS = 503;

    // 限额
    public static int CODE_ERROR_504_DAILY_LIMIT = 504; // 超出日最大支付额度

    public static int CODE_ERROR_505_MONTHLY_LIMIT = 505;// 超出月最大支付额度

    public static int CODE_ERROR_506_BLOCKED = 506;// 该用户被屏蔽

    /**
     * The 60-second wait appears only inside the 507 texts; this class holds no timer and enforces
     * nothing.
     */
    public static int CODE_ERROR_507_REPEAT_PAYMENT = 507; // 同一用户反复重复支付

    // 验证码(pin码)错误    
    public static int CODE_ERROR_508_INVALID_PIN = 508; // pin码已失效
    
    /**
     * 508, 509 and 510 cover a PIN that was used, mistyped or expired, and every table keeps them
     * as three separate entries.
     */
    public static int CODE_ERROR_509_PIN_CODE = 509; // PIN码无效

    public static int CODE_ERROR_510_PIN_EXPIRED = 510; // 验证码(pin码)过期

    public static int CODE_ERROR_511_INPUT_FAILED = 511;// 输入失败
    
    // 532 没有绑定银行卡
    public static int CODE_ERROR_532_NO_BANK_CARD = 532;// 用户未绑定银行卡

    // 支付错误
    public static int CODE_ERROR_600 = 600;

    public static int CODE_ERROR_601_NO_BALANCE = 601; // 用户余额不足

    public static int CODE_ERROR_602_ACCOUNT_ABNORMAL = 602; // 账号状态异常

    /**
     * Outside English, the 603 text shrinks to the code plus a one-word cancel, while the English
     * one still reports a failed charge.
     */
    public static int CODE_ERROR_603_CANCELLED = 603; // 操作被取消了

    /**
     * No table has an entry for 604, so in every language it resolves to the key-0 text.
     */
    public static int CODE_ERROR_604 = 604;

    /**
     * 605 through 608 use English wording in every table, including the Thai, Indonesian and
     * Vietnamese ones.
     */
    public static int CODE_ERROR_605 = 605;

    /**
     * 606, 607 and 608 all say that no advertising is available at the moment; the static blocks
     * show how their texts are assembled.
     */
    public static int CODE_ERROR_606 = 606;

    public static int CODE_ERROR_607 = 607;

    public static int CODE_ERROR_608 = 608;

    public static int CODE_ERROR_609_BANK_CARD = 609;// payment with the user's associated bank card failed

    public static int CODE_ERROR_611_BELOW_MINIMUM = 611;// users amount less than minimum

    public static int CODE_ERROR_631_WRONG_PAYMENT_INFO = 631; // wrong payment information

    public static int CODE_ERROR_634_AMOUNT_LIMIT = 634; // users pay amount is more than limit
    
    //======================================================
    // error messages
    //======================================================
    
    private static Map MESSAGES_EN = new HashMap();
    
    /**
     * Each table is a raw HashMap from an autoboxed Integer code to a String. getMessage casts the
     * value back to String, which holds because only String values are put.
     */
    private static Map MESSAGES_TH = new HashMap();
    
    /**
     * Only the static blocks below write to these private tables, and getMessage only reads them.
     */
    private static Map MESSAGES_VI = new HashMap();

	/**
	 * The Indonesian table is filled by the second static block, before the Thai one. The order of
	 * the blocks does not matter, since each writes only its own map.
	 */
	private static Map MESSAGES_ID = new HashMap();
    
    static {
    	
    	// Key 0 is not a real result code; it holds the fallback text that getMessage returns for
    	// any code missing from the table. Every table sets it first, and in all four it is this
    	// same English sentence.
    	String errorTips = "(unknown error)Charging Failed, Please try again later, or contact 02-5550100.";
    	// new String makes a separate String object with the same characters. getMessage returns
    	// it as is, and a caller comparing with equals sees no difference from the literal.
    	MESSAGES_EN.put(0, new String(errorTips));
    	
        MESSAGES_EN.put(CODE_SUCCESS, "Charging Success");
        
        // msg and errorTips are reused for one entry after another. This works because put stores
        // the reference held at that moment, and a later reassignment of the local leaves any
        // stored entry unchanged.
        String msg = "request has send,please wait for finish this payment,may be a while delay.";
        MESSAGES_EN.put(CODE_PENDING, msg); // 请求已发送
        
        // From here most failure texts begin with their code in parentheses. In this English table
        // many of them are the same generic sentence with only that number changed, for example
        // 203, 400 to 407, 409, 500 and 502.
        errorTips = "(error:203)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_203, new String(errorTips));
        errorTips = "(error:400)Charging Failed, Please try again later, or contact 02-5550100."; 
        MESSAGES_EN.put(CODE_ERROR_400, new String(errorTips)); // 400 支付异常
        errorTips = "(error:401)Charging Failed, Please try again later, or contact 02-5550100."; 
        MESSAGES_EN.put(CODE_ERROR_401, new String(errorTips));
        errorTips = "(error:402)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_402, new String(errorTips));

        // The 403 text is written out in full rather than built from the generic sentence, and
        // starts with (403) instead of (error:403).
        msg = "(403)The user has no SIM card 2. Non-supported SIM card type. 3. The carriers do not support SIM card";
        MESSAGES_EN.put(CODE_ERROR_403_NO_SIM, msg); // 检测SIM卡失败
        errorTips = "(error:404)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_404, new String(errorTips));
        errorTips = "(error:405)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_405, new String(errorTips)); // 支付失败
        errorTips = "(error:406)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_406, new String(errorTips));
        errorTips = "(error:407)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_407, new String(errorTips));
        errorTips = "(error:409)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_409, new String(errorTips)); // 产品被屏蔽

        errorTips = "(error:500)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_500, new String(errorTips)); // 支付异常
        
        msg  = "(501)Network connection error.Please check you network state.";
        MESSAGES_EN.put(CODE_ERROR_501_NETWORK, msg); // 网络未连接
        errorTips = "(error:502)Charging Failed, Please try again later, or contact 02-5550100.";
        // Unlike its neighbours, 502 is put directly rather than through new String; the stored
        // characters are the same either way.
        MESSAGES_EN.put(CODE_ERROR_502, errorTips);
        
        msg = "(error:503)Charging Failed,Please use the wireless network, do not use wifi.If you have problems, please contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_503_WIRELESS, msg);
        
        // 限额
        msg = "(error:504)Sorry, you have paid for this game more than daily limitation, please try again tomorrow. If you have problems, please contact 02-5550100. ";
        // 504 and 505 only choose a text telling the user to come back the next day or month;
        // nothing in this class tracks spending against a limit.
        MESSAGES_EN.put(CODE_ERROR_504_DAILY_LIMIT, msg); // 日限额 
        msg = "(error:505)Sorry, you have paid for this game more than monthly limitation, please try again next month. If you have problems, please contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_505_MONTHLY_LIMIT, msg); // 月限额
        msg = "(error:506)Sorry, you are in the block list, please contact 02-5550100 if you need.";
        MESSAGES_EN.put(CODE_ERROR_506_BLOCKED, msg); // 屏蔽
        msg = "(error:507)Sorry, you cannot repeat payment within 60 sec, please try again later.";
        MESSAGES_EN.put(CODE_ERROR_507_REPEAT_PAYMENT, msg); // 反复重复支付

        // 验证码(pin码)错误 
        msg = "(error:508)The PIN you input is invalid or has been used.";
        MESSAGES_EN.put(CODE_ERROR_508_INVALID_PIN, msg); // pin码已失效
        msg = "(error:509)Sorry, your PIN code is invalid, please confirm and try again.";
        MESSAGES_EN.put(CODE_ERROR_509_PIN_CODE, msg); // PIN码无效
        msg = "(error:510)The PIN you input has expired.";
        MESSAGES_EN.put(CODE_ERROR_510_PIN_EXPIRED, msg); // 验证码(pin码)过期
        msg = "(error:511)Sorry. input failed, Please try again later";
        MESSAGES_EN.put(CODE_ERROR_511_INPUT_FAILED, msg); // 输入失败

        msg = "(532)The user does not bind the bank card.Please bind the bank card and try again.";
        MESSAGES_EN.put(CODE_ERROR_532_NO_BANK_CARD, msg); // 用户未绑定银行卡

        // 支付错误
        msg = "(error:600)Charging Failed, Please try again later, or contact 02-5550100. ";
        MESSAGES_EN.put(CODE_ERROR_600, msg);
        msg = "(error:601)Sorry, you have no enough balance, please do topup and try again.";
        MESSAGES_EN.put(CODE_ERROR_601_NO_BALANCE, msg); // 余额不足
        msg = "(error:602)Sorry, your account status is abnormal, please contact 02-5550100";
        MESSAGES_EN.put(CODE_ERROR_602_ACCOUNT_ABNORMAL, msg); // 账号异常状态
        msg = "(603)Charging Failed , You have to cancel the operation";
        MESSAGES_EN.put(CODE_ERROR_603_CANCELLED, msg); // 取消支付
        // Nothing is put for 604 between 603 and 605, which is why that code falls back to key 0.
        errorTips = "(error:605)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_605,errorTips );
        // pendingOrFailed holds the shared tail of the 606 and 607 texts. Each entry is its code
        // prefix concatenated with that tail, so 606 becomes (error:606) followed by the tail, and
        // 607 becomes (error:607) followed by the same tail.
        String  pendingOrFailed = "There is not advertising for a moment,Please try again later, or contact 02-5550100.";
        String errorHead = "(error:606)";
        String advertising = errorHead+pendingOrFailed;
        MESSAGES_EN.put(CODE_ERROR_606,advertising );
        advertising = "(error:607)"+pendingOrFailed;
        MESSAGES_EN.put(CODE_ERROR_607,advertising );
        advertising = "(error:608)There is not advertising for a moment\uff0cPlease try again later, or contact 02-5550100.";
        MESSAGES_EN.put(CODE_ERROR_608,advertising );
        msg = "(609)Bank card associated with the user payment failed";
        MESSAGES_EN.put(CODE_ERROR_609_BANK_CARD,msg );
        msg = "(611)User consumption amount is less than system required.";
        MESSAGES_EN.put(CODE_ERROR_611_BELOW_MINIMUM,msg );
        msg = "(631)Customer enter wrong payment information (account information or OTP)";
        MESSAGES_EN.put(CODE_ERROR_631_WRONG_PAYMENT_INFO,msg );
        msg = "(634)Sorry, you paid more than money limitation, please try little money. If you have problems, please contact 02-5550100. ";
        MESSAGES_EN.put(CODE_ERROR_634_AMOUNT_LIMIT, msg); // 金额限额
    }
    
    static {
       
        // The Indonesian table follows the same order as the English one. Key 0, 203, 402, 406 and
        // 605 to 608 keep English wording here, while the rest are in Indonesian.
        String errorTips = "(unknown error)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_ID.put(0, new String(errorTips));
        
        MESSAGES_ID.put(CODE_SUCCESS, "Pengisian berhasil");
        
        String msg = "Permintaan sudah dikirim, tunggu sampai bayaran diselasaikan,memang terjadi sedikit delay.";
        MESSAGES_ID.put(CODE_PENDING, msg); // 请求已发送
        
        errorTips = "(error:203)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_ID.put(CODE_ERROR_203, new String(errorTips));
        // The Indonesian 400, 401 and 502 texts put the code after the verb inside the sentence,
        // unlike most entries, which lead with it.
        errorTips = "gagal mengisi(400), nanti silakan coba lagi , atau hubungi 02-5550100"; 
        MESSAGES_ID.put(CODE_ERROR_400, errorTips); // 400 支付异常
        errorTips = "gagal mengisi(401), nanti silakan coba lagi , atau hubungi 02-5550100"; 
        MESSAGES_ID.put(CODE_ERROR_401, errorTips);
        errorTips = "(error:402)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_ID.put(CODE_ERROR_402, new String(errorTips));

        msg = "(403)Pengguna tidak punya Kartu SIM 2. tidak ditunjang kartu SIM tipe. 3. Pembawa tidak menunjang kartu SIM";
        MESSAGES_ID.put(CODE_ERROR_403_NO_SIM, msg); // 检测SIM卡失败
        // 404, 405 and 500 share one Indonesian sentence that differs only in the leading code.
        errorTips = "(404)Pengisian gagal, tolong coba lagi beberapa saat, atau kontak 02-5550100.";
        MESSAGES_ID.put(CODE_ERROR_404, errorTips);
        errorTips = "(405)Pengisian gagal, tolong coba lagi beberapa saat, atau kontak 02-5550100.";
        MESSAGES_ID.put(CODE_ERROR_405, errorTips); // 支付失败
        errorTips = "(error:406)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_ID.put(CODE_ERROR_406, new String(errorTips));
        // 407 and 409 here carry no code number at all; only the text identifies the case.
        errorTips = "Kirim SMS error,Tolong coba lagi beberapa saat.";
        MESSAGES_ID.put(CODE_ERROR_407, errorTips);
        errorTips = "Status produksi dibatasi, tolong kontak 02-5550100.";
        MESSAGES_ID.put(CODE_ERROR_409, errorTips); // 产品被屏蔽

        errorTips = "(500)Pengisian gagal, tolong coba lagi beberapa saat, atau kontak 02-5550100.";
        MESSAGES_ID.put(CODE_ERROR_500, errorTips); // 支付异常
        
        msg  = "(501)Jaringan koneksi error. Tolong periksa keadaan jaringan anda.";
        MESSAGES_ID.put(CODE_ERROR_501_NETWORK, msg); // 网络未连接
        errorTips = "gagal mengisi(502), nanti silakan coba lagi , atau hubungi 02-5550100";
        MESSAGES_ID.put(CODE_ERROR_502, errorTips);
        
        msg = "(503)Pengguna tidak diperbolehkan untuk mengakses jaringan hanya mendukung penagihan jaringan nirkabel, tidak mendukung wifi.";
        MESSAGES_ID.put(CODE_ERROR_503_WIRELESS, msg);
        
        // 限额
        msg = "(504)Maaf, anda telah membayar untuk game ini lebih batasan hariannya, tolong coba lagi pada besok. Atau kontak 02-5550100.";
        MESSAGES_ID.put(CODE_ERROR_504_DAILY_LIMIT, msg); // 日限额 
        msg = "(505)Maaf, anda telah membayar untuk game ini lebih batasan bulanannya, tolong coba lagi pada bulan depan. Atau kontak 02-5550100.";
        MESSAGES_ID.put(CODE_ERROR_505_MONTHLY_LIMIT, msg); // 月限额
        msg = "(506)Maaf, anda kena dalam daftar blokir, tolong kontak 02-5550100 jika anda ingin.";
        MESSAGES_ID.put(CODE_ERROR_506_BLOCKED, msg); // 屏蔽
        msg = "(507)Maaf, anda tidak bisa mengulangi pembayaran selama 60 detik, tolong coba beberapa saat.";
        MESSAGES_ID.put(CODE_ERROR_507_REPEAT_PAYMENT, msg); // 反复重复支付

        // 验证码(pin码)错误 
        msg = "(508)Pin tidak valid atau telah digunakan.";
        MESSAGES_ID.put(CODE_ERROR_508_INVALID_PIN, msg); // pin码已失效
        msg = "(509)Maaf, Pin kode anda tidak valid, tolong memastikan dan coba lagi.";
        MESSAGES_ID.put(CODE_ERROR_509_PIN_CODE, msg); // PIN码无效
        msg = "(510)Pin yang anda masuki telah kadaluarsa.";
        MESSAGES_ID.put(CODE_ERROR_510_PIN_EXPIRED, msg); // 验证码(pin码)过期
        msg = "(511)Maaf.Masukan gagal, tolong coba lagi beberapa saat.";
        MESSAGES_ID.put(CODE_ERROR_511_INPUT_FAILED, msg); // 输入失败

        msg = "(532)Pengguna tidak terpaut dengan kartu bank. Tolong gunakan kartu bank dan coba lagi.";
        MESSAGES_ID.put(CODE_ERROR_532_NO_BANK_CARD, msg); // 用户未绑定银行卡

        // 支付错误
        msg = "(600)Pengisisan gagal ,Tolong coba lagi beberapa saat, atau kontak 02-5550100.";
        MESSAGES_ID.put(CODE_ERROR_600, msg);
        msg = "(601)Maaf, tidak cukup saldo.Tolong mengisi ulang saldo anda dan coba lagi.";
        MESSAGES_ID.put(CODE_ERROR_601_NO_BALANCE, msg); // 余额不足
        msg = "(602)Maaf, status akun anda abnormal, tolong kontak 02-5550100";
        MESSAGES_ID.put(CODE_ERROR_602_ACCOUNT_ABNORMAL, msg); // 账号异常状态
        msg = "(603)Batal.";
        MESSAGES_ID.put(CODE_ERROR_603_CANCELLED, msg); // 取消支付
        // The 605 to 608 texts here are English and are assembled the same way as in the English
        // table, with the shared tail reused for 606 and 607.
        errorTips = "(error:605)Charging Failed , Please try again later, or contact 02-5550101.";
        MESSAGES_ID.put(CODE_ERROR_605,errorTips );
        String  pendingOrFailed = "There is not advertising for a moment,Please try again later, or contact 02-5550101.";
        String errorHead = "(error:606)";
        String advertising = errorHead+pendingOrFailed;
        MESSAGES_ID.put(CODE_ERROR_606,advertising );
        advertising = "(error:607)"+pendingOrFailed;
        MESSAGES_ID.put(CODE_ERROR_607,advertising );
        advertising = "(error:608)There is not advertising for a moment\uff0cPlease try again later, or contact 02-5550101.";
        MESSAGES_ID.put(CODE_ERROR_608,advertising );
        msg = "(609)Kartu bank yang terkait dengan pembayaran pengguna gagal";
        MESSAGES_ID.put(CODE_ERROR_609_BANK_CARD,msg );
        msg = "(611)Jumlah konsumsi pengguna kurang dari pada yang diperlukan sistem.";
        MESSAGES_ID.put(CODE_ERROR_611_BELOW_MINIMUM,msg );
        msg = "(631)Penlanggan masuk pembayaran informasi yang salah (Informasi akun atau OTP).";
        MESSAGES_ID.put(CODE_ERROR_631_WRONG_PAYMENT_INFO,msg );
        // The Indonesian 634 text advises trying again the next day, whereas the English one
        // suggests paying a smaller amount.
        msg = "(634)Maaf, jumlah pembayaran dibanjiri. tolong coba lagi pada besok. Atau kontak 02-5550100.";
        MESSAGES_ID.put(CODE_ERROR_634_AMOUNT_LIMIT, msg); // 金额限额
    }
    
    static {
    	
    	// The Thai table mirrors the others: key 0, 203, 402, 406 and 605 to 608 stay English, and
    	// the remaining entries are in Thai.
    	String errorTips = "(unknown error)Charging Failed, Please try again later, or contact 02-5550100.";
    	MESSAGES_TH.put(0, new String(errorTips));
    	
        MESSAGES_TH.put(CODE_SUCCESS, "เติมเงินสำเร็จ");
        
        String msg = "ได้ส่งข้อมูลไปแล้ว กรุณารอสักครู่";
        MESSAGES_TH.put(CODE_PENDING, msg); // 请求已发送
        
        errorTips = "(error:203)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_TH.put(CODE_ERROR_203, new String(errorTips));
        // As in the Indonesian table, 400, 401 and 502 embed the code inside the Thai sentence
        // rather than leading with it.
        errorTips = "ขออภัยค่ะ การซื้อล้มเหลว(400) กรุณาลองใหม่ในภายหลัง หรือติดต่อ 02-5550101"; 
        MESSAGES_TH.put(CODE_ERROR_400, errorTips); // 400 支付异常
        errorTips = "ขออภัยค่ะ การซื้อล้มเหลว(401) กรุณาลองใหม่ในภายหลัง หรือติดต่อ 02-5550101"; 
        MESSAGES_TH.put(CODE_ERROR_401, errorTips);
        errorTips = "(error:402)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_TH.put(CODE_ERROR_402, new String(errorTips));

        msg = "(403)ผู้เล่นคนนี้ไม่มีบัตรSIM 2. ไม่มีบัตรSIMที่สนับสนุนได้. 3. ผู้ให้บริการไม่สามารถใช้บัตรSIMนี้";
        MESSAGES_TH.put(CODE_ERROR_403_NO_SIM, msg); // 检测SIM卡失败
        errorTips = "(404)การเติมเงินล้มเหลว กรุณาลองเติมใหม่ หรือติดต่อ  02-5550100.";
        MESSAGES_TH.put(CODE_ERROR_404, errorTips);
        errorTips = "(405)การเติมเงินล้มเหลว กรุณาลองเติมใหม่ หรือติดต่อ  02-5550100";
        MESSAGES_TH.put(CODE_ERROR_405, errorTips); // 支付失败
        errorTips = "(error:406)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_TH.put(CODE_ERROR_406, new String(errorTips));
        // 407 and 409 get Thai texts without a code number, so lookups for them return a sentence
        // with no number the user could report.
        errorTips = "ส่งข้อความล้มเหลว กรุณาลองเติมใหม่ ";
        MESSAGES_TH.put(CODE_ERROR_407, errorTips);
        errorTips = "สถานะสินค้าที่ถูกจำกัด กรุณาติดต่อ 02-5550100.";
        MESSAGES_TH.put(CODE_ERROR_409, errorTips); // 产品被屏蔽

        errorTips = "(500)การเติมเงินล้มเหลว  กรุณาลองเติมใหม่  หรือติดต่อ 02-5550100.";
        MESSAGES_TH.put(CODE_ERROR_500, errorTips); // 支付异常
        
        msg  = "(501)การเชื่อมต่ออินเทอร์เน็ตล้มเหลว กรุณาตรวจเช็คอินเทอร์เน็ตของคุณ";
        MESSAGES_TH.put(CODE_ERROR_501_NETWORK, msg); // 网络未连接
        errorTips = "ขออภัยค่ะ การซื้อล้มเหลว(502) กรุณาลองใหม่ในภายหลัง หรือติดต่อ02-5550100";
        MESSAGES_TH.put(CODE_ERROR_502, errorTips);
        
        msg = "(503)ผู้ใช้บริการจะไม่ได้รับอนุญาตในการเข้าถึงเครือข่ายสนับสนุนเฉพาะการเรียกเก็บเงินเครือข่ายไร้สายไม่สนับสนุนไร้สาย";
        MESSAGES_TH.put(CODE_ERROR_503_WIRELESS, msg);
        
        // 限额
        msg = "(504)ขออภัย คุณได้เติมเงินถึงจำกัดในวันนี้  กรุณาลองเติมใหม่พรุ่งนี้ หรือติดต่อ 02-5550100.";
        MESSAGES_TH.put(CODE_ERROR_504_DAILY_LIMIT, msg); // 日限额 
        msg = "(505)ขออภัย คุณได้เติมเงินถึงจำกัดในเดือนนี้  กรุณาลองเติมใหม่ในเดือนหน้า หรือติดต่อ 02-5550100.";
        MESSAGES_TH.put(CODE_ERROR_505_MONTHLY_LIMIT, msg); // 月限额
        msg = "(506)ขออภัย บัญชีของคุณถูกปล็อก สามารถติดต่อ 02-5550100 ถ้าต้องการ";
        MESSAGES_TH.put(CODE_ERROR_506_BLOCKED, msg); // 屏蔽
        msg = "(507)ขออภัย  คุณไม่สามารถเติมเงินหลายครั้งภัยใน 60 วินาที กรุณารอสักครู่ค่อยเติมใหม่ ";
        MESSAGES_TH.put(CODE_ERROR_507_REPEAT_PAYMENT, msg); // 反复重复支付

        // 验证码(pin码)错误 
        msg = "(508)pinไม่ถูกต้องหรือว่าถูกใช้ไปแล้ว";
        MESSAGES_TH.put(CODE_ERROR_508_INVALID_PIN, msg); // pin码已失效
        msg = "(509)ขออภัย PINของคุณที่ใข้ไม่ถูกต้อง กรุณาตรวจเช็คและลองเติมใหม่";
        MESSAGES_TH.put(CODE_ERROR_509_PIN_CODE, msg); // PIN码无效
        msg = "(510)PINที่ใช้หมดอายุแล้ว";
        MESSAGES_TH.put(CODE_ERROR_510_PIN_EXPIRED, msg); // 验证码(pin码)过期
        msg = "(511)ขออภัย ป้อมรหัสล้มเหลว กรุณารอสักครู่ค่อยเติมใหม่";
        MESSAGES_TH.put(CODE_ERROR_511_INPUT_FAILED, msg); // 输入失败

        msg = "(532)คุณยังไม่ได้ผูกบัตรธนาคาร กรุณาผูกแล้วลองเติมใหม่";
        MESSAGES_TH.put(CODE_ERROR_532_NO_BANK_CARD, msg); // 用户未绑定银行卡

        // 支付错误
        msg = "(600)เติมเงินล้มเหลว กรุณาลองเติมใหม่ หรือติดต่อ  02-5550100";
        MESSAGES_TH.put(CODE_ERROR_600, msg);
        msg = "(601)ขออภัย ยอดเงินไม่เพียงพอ โปรดเติมเงินแล้วลองใหม่";
        MESSAGES_TH.put(CODE_ERROR_601_NO_BALANCE, msg); // 余额不足
        msg = "(602)ขออภัย  สถานะบัญชีของคุณผิดปกติ สามารถติดต่อ 02-5550100";
        MESSAGES_TH.put(CODE_ERROR_602_ACCOUNT_ABNORMAL, msg); // 账号异常状态
        msg = "(603)ยกเลิก";
        MESSAGES_TH.put(CODE_ERROR_603_CANCELLED, msg); // 取消支付
        // The Thai 605 text repeats its code, once in the prefix and once after the words Charging
        // Failed.
        errorTips = "(error:605)Charging Failed (605), Please try again later, or contact 02-5550100.";
        MESSAGES_TH.put(CODE_ERROR_605,errorTips );
        String  pendingOrFailed = "There is not advertising for a moment,Please try again later, or contact 02-5550100.";
        String errorHead = "(error:606)";
        String advertising = errorHead+pendingOrFailed;
        MESSAGES_TH.put(CODE_ERROR_606,advertising );
        advertising = "(error:607)"+pendingOrFailed;
        MESSAGES_TH.put(CODE_ERROR_607,advertising );
        advertising = "(error:608)There is not advertising for a moment\uff0cPlease try again later, or contact 02-5550100.";
        MESSAGES_TH.put(CODE_ERROR_608,advertising );
        msg = "(609)บัตรเครดิตธนาคารที่เกี่ยวข้องกับการชำระเงินของผู้ใช้ล้มเหลว";
        MESSAGES_TH.put(CODE_ERROR_609_BANK_CARD,msg );
        msg = "(611)ปริมาณการบริโภคของผู้ใช้น้อยกว่าระบบที่จำเป็น";
        MESSAGES_TH.put(CODE_ERROR_611_BELOW_MINIMUM,msg );
        msg = "(631)ลูกค้าป้อนข้อมูลการชำระเงินที่ไม่ถูกต้อง ";
        MESSAGES_TH.put(CODE_ERROR_631_WRONG_PAYMENT_INFO,msg );
        msg = "(634)ขออภัยจำนวนเงินที่ชำระเกินขีด จำกัด  กรุณาลองเติมใหม่พรุ่งนี้ หรือติดต่อ 02-5550100.";
        MESSAGES_TH.put(CODE_ERROR_634_AMOUNT_LIMIT, msg); // 金额限额


    }
    
    static {
        
        // The Vietnamese table is built last, in the same shape. Key 0, 203, 402, 406 and 605 to
        // 608 remain English.
        String errorTips = "(unknown error)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_VI.put(0, new String(errorTips));
        
        MESSAGES_VI.put(CODE_SUCCESS, "Nạp thành công");
        
        String msg = "Đã gửi yêu cầu, vui lòng đợi giao dịch hoàn thành.";
        MESSAGES_VI.put(CODE_PENDING, msg); // 请求已发送
        
        errorTips = "(error:203)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_VI.put(CODE_ERROR_203, new String(errorTips));
        // The 400, 401 and 502 texts here are written without Vietnamese diacritics, unlike the
        // other Vietnamese entries, and put the code inside the sentence.
        errorTips = "Thanh toan khong thanh cong (400), vui long thu lai hoac lien he so 0455550102.";
        MESSAGES_VI.put(CODE_ERROR_400, errorTips); // 400 支付异常
        errorTips = "Thanh toan khong thanh cong (401), vui long thu lai hoac lien he so 0455550102."; 
        MESSAGES_VI.put(CODE_ERROR_401, errorTips);
        errorTips = "(error:402)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_VI.put(CODE_ERROR_402, new String(errorTips));

        msg = "(403)Tài khoản không có SIM card2. Không hỗ trợ SIM card. 3.Nhà cung cấp không hỗ trợ SIM card";
        MESSAGES_VI.put(CODE_ERROR_403_NO_SIM, msg); // 检测SIM卡失败
        errorTips = "(404)Nạp thất bại, hãy thử lại hoặc liên hệ 02-5550100.";
        MESSAGES_VI.put(CODE_ERROR_404, errorTips);
        errorTips = "(405)Nạp thất bại, hãy thử lại hoặc liên hệ 02-5550100.";
        MESSAGES_VI.put(CODE_ERROR_405, errorTips); // 支付失败
        errorTips = "(error:406)Charging Failed, Please try again later, or contact 02-5550100.";
        MESSAGES_VI.put(CODE_ERROR_406, new String(errorTips));
        errorTips = "Lỗi gửi SMS, vui lòng thử lại sau.";
        MESSAGES_VI.put(CODE_ERROR_407, errorTips);
        errorTips = "Sản phẩm bị hạn chế, hãy liên hệ 02-5550100.";
        MESSAGES_VI.put(CODE_ERROR_409, errorTips); // 产品被屏蔽

        errorTips = "(500)Nạp thất bại, hãy thử lại hoặc liên hệ 02-5550100.";
        MESSAGES_VI.put(CODE_ERROR_500, errorTips); // 支付异常
        
        msg  = "(501)Lỗi kết nối. Hãy kiểm tra lại đường truyền.";
        MESSAGES_VI.put(CODE_ERROR_501_NETWORK, msg); // 网络未连接
        errorTips = "Thanh toan khong thanh cong (502), vui long thu lai hoac lien he so 0455550102.";
        MESSAGES_VI.put(CODE_ERROR_502, errorTips);
        
        msg = "(error:503)Người dùng không được phép truy cập vào mạng chỉ hỗ trợ thanh toán mạng không dây, không hỗ trợ wifi.";
        MESSAGES_VI.put(CODE_ERROR_503_WIRELESS, msg);
        
        // 限额
        msg = "(504)Hôm nay bạn đã nạp tiền vào game vượt quá giới hạn, hãy thử lại vào ngày mai, hoặc liên hệ 02-5550100.";
        MESSAGES_VI.put(CODE_ERROR_504_DAILY_LIMIT, msg); // 日限额 
        msg = "(505)Tháng này bạn đã nạp tiền vào game vượt quá giới hạn, hãy thử lại vào tháng sau, hoặc liên hệ 02-5550100.";
        MESSAGES_VI.put(CODE_ERROR_505_MONTHLY_LIMIT, msg); // 月限额
        msg = "(506)Rất tiếc bạn đã bị block, vui lòng liên hệ 02-5550100 để được hỗ trợ.";
        MESSAGES_VI.put(CODE_ERROR_506_BLOCKED, msg); // 屏蔽
        msg = "(507)Rất tiếc, bạn không thể lặp lại thao tác trong 60 giây, hãy thử lại";
        MESSAGES_VI.put(CODE_ERROR_507_REPEAT_PAYMENT, msg); // 反复重复支付

        // 验证码(pin码)错误 
        msg = "(508)Pin không hợp lệ hoặc đã sử dụng.";
        MESSAGES_VI.put(CODE_ERROR_508_INVALID_PIN, msg); // pin码已失效
        msg = "(509)PIN code của bạn không hợp lệ, vui lòng xác nhận và thử lại.";
        MESSAGES_VI.put(CODE_ERROR_509_PIN_CODE, msg); // PIN码无效
        msg = "(510)PIN đã hết hạn.";
        MESSAGES_VI.put(CODE_ERROR_510_PIN_EXPIRED, msg); // 验证码(pin码)过期
        msg = "(511)Lỗi nhập, vui lòng thử lại sau";
        MESSAGES_VI.put(CODE_ERROR_511_INPUT_FAILED, msg); // 输入失败

        msg = "(532)Tài khoản chưa kết nối thẻ ngân hàng. Vui lòng kết nối thẻ và thử lại.";
        MESSAGES_VI.put(CODE_ERROR_532_NO_BANK_CARD, msg); // 用户未绑定银行卡

        // 支付错误
        msg = "(600)Nạp thất bại, vui lòng thử lại hoặc liên hệ 02-5550100.";
        MESSAGES_VI.put(CODE_ERROR_600, msg);
        msg = "(601)Rất tiếc, số dư không đủ, vui lòng nạp tiền và thử lại.";
        MESSAGES_VI.put(CODE_ERROR_601_NO_BALANCE, msg); // 余额不足
        msg = "(602)Tài khoản của bạn có vấn đề, vui lòng liên hệ 02-5550100";
        MESSAGES_VI.put(CODE_ERROR_602_ACCOUNT_ABNORMAL, msg); // 账号异常状态
        msg = "(603)Hủy.";
        MESSAGES_VI.put(CODE_ERROR_603_CANCELLED, msg); // 取消支付
        errorTips = "(error:605)Charging Failed , Please try again later, or contact 02-5550101.";
        MESSAGES_VI.put(CODE_ERROR_605,errorTips );
        String  pendingOrFailed = "There is not advertising for a moment,Please try again later, or contact 0455550102.";
        String errorHead = "(error:606)";
        String advertising = errorHead+pendingOrFailed;
        MESSAGES_VI.put(CODE_ERROR_606,advertising );
        advertising = "(error:607)"+pendingOrFailed;
        MESSAGES_VI.put(CODE_ERROR_607,advertising );
        advertising = "(error:608)There is not advertising for a moment\uff0cPlease try again later, or contact 0455550102.";
        MESSAGES_VI.put(CODE_ERROR_608,advertising );
        msg = "(609)Tài khoản nạp tiền kết nối thẻ ngân hàng thất bại";
        MESSAGES_VI.put(CODE_ERROR_609_BANK_CARD,msg );
        msg = "(611)Số tiền chi trả thấp hơn số hệ thống yêu cầu.";
        MESSAGES_VI.put(CODE_ERROR_611_BELOW_MINIMUM,msg );
        msg = "(631)Nhập sai thông tin thanh toán (Thông tin tài khoản hoặc OTP)";
        MESSAGES_VI.put(CODE_ERROR_631_WRONG_PAYMENT_INFO,msg );
        // Like the Indonesian one, the Vietnamese 634 text advises a later retry, here the next
        // month, instead of a smaller amount.
        msg = "(634)Xin lỗi, số tiền thanh toán vượt quá giới hạn,hãy thử lại vào tháng sau, hoặc liên hệ 02-5550100.";
        MESSAGES_VI.put(CODE_ERROR_634_AMOUNT_LIMIT, msg); // 金额限额
    }
    
    // get msg
    public static String getMessage(int code) {
    	
    	// The check order matters: "th" is tested first, then the Indonesian tags, then the
    	// Vietnamese ones, and anything else falls through to English. The comparison ignores
    	// case, so "TH", "Th" and "th" all pick the Thai table. If language is null, calling
    	// equalsIgnoreCase on it throws NullPointerException before any table is consulted.
    	if(PayInitializer.language.equalsIgnoreCase("th")) {
    		// A code that has no entry in this table, such as 604, gets the generic "unknown
    		// error" text of key 0.
    		return (String) (MESSAGES_TH.containsKey(code) ? MESSAGES_TH.get(code) : MESSAGES_TH.get(0));
    	}

    	// Indonesian is matched by both id, its ISO 639-1 code, and in, the legacy code that
    	// java.util.Locale has long used for Indonesian. Because this is a static method, calling
    	// it first triggers class initialization, so all four tables are complete before any
    	// lookup.
    	if(PayInitializer.language.equalsIgnoreCase("id") || PayInitializer.language.equalsIgnoreCase("in")) {
    		return (String) (MESSAGES_ID.containsKey(code) ? MESSAGES_ID.get(code) : MESSAGES_ID.get(0));
    	}

    	// Vietnamese is matched by vi, its language code, and also by vn, Vietnam's country code.
    	// Any other value skips all three branches and ends in the English table.
    	if(PayInitializer.language.equalsIgnoreCase("vn") || PayInitializer.language.equalsIgnoreCase("vi")) {
    		// containsKey and get each look up the code, and the fallback get(0) returns the
    		// generic text. Because every table holds key 0 with a String value, the result is not
    		// null and the cast succeeds. For example, code 507 with language vi returns the
    		// 60-second text, and code 999 returns the key-0 sentence.
    		return (String) (MESSAGES_VI.containsKey(code) ? MESSAGES_VI.get(code) : MESSAGES_VI.get(0));
    	}
    	
    	// default language is EN
    	return (String) (MESSAGES_EN.containsKey(code) ? MESSAGES_EN.get(code) : MESSAGES_EN.get(0));
    }
    
    
}
