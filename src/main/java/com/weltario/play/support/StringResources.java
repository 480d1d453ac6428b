package com.weltario.play.support;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's texts by key, one column per language. A language without its own column uses the
 * first (English); a key without a text is returned as it is. The negative keys are the server's
 * status codes (NutsConstant.status_*).
 */
public class StringResources {

    private static final List<String> LANGUAGES = Arrays.asList("en", "th_th");
    private static final Map<String, String[]> TEXTS = new HashMap<String, String[]>();
    private static StringResources instance;
    private int column;

    private static void text(String key, String... texts) {
        TEXTS.put(key, texts);
    }

    static {
        text("5", "Could not send the verification code, please check the e-mail address.", "ส่งรหัสยืนยันไม่สำเร็จ กรุณาตรวจสอบอีเมล");
        text("14", "Payment failed", "ชำระเงินไม่สำเร็จ");
        text("19", "Payment successful", "ชำระเงินสำเร็จ");
        text("20", "Guest account", "บัญชีผู้เยี่ยมชม");
        text("21", "Sending the verification code...", "กำลังส่งรหัสยืนยัน...");
        text("22", "The verification code has been sent to your e-mail.", "ส่งรหัสยืนยันไปยังอีเมลของคุณแล้ว");
        text("23", "OK", "ตกลง");
        text("24", "Network error, please try again.", "เครือข่ายขัดข้อง กรุณาลองใหม่อีกครั้ง");
        text("25", "Submitting...", "กำลังส่งข้อมูล...");
        text("26", "Get code", "รับรหัส");
        text("27", "Claiming the reward...", "กำลังรับรางวัล...");
        text("28", "Reward claimed", "รับรางวัลสำเร็จ");
        text("29", "Could not claim the reward", "รับรางวัลไม่สำเร็จ");
        text("30", "A guest account must be bound to a Nuts account first.", "บัญชีผู้เยี่ยมชมต้องผูกกับบัญชี Nuts ก่อน");
        text("33", "Please enter your password", "กรุณากรอกรหัสผ่าน");
        text("34", "Registering...", "กำลังสมัครสมาชิก...");
        text("42", "Loading...", "กำลังโหลด...");
        text("44", "Verification code", "รหัสยืนยัน");
        text("45", "Facebook", "Facebook");
        text("46", "Bind Facebook", "ผูกบัญชี Facebook");
        text("50", "Binding...", "กำลังผูกบัญชี...");
        text("51", "This Facebook account is already bound to another account.", "บัญชี Facebook นี้ผูกกับบัญชีอื่นแล้ว");
        text("account_message", "Tap an account to sign in; the switch picks the account for automatic sign-in.", "แตะบัญชีเพื่อเข้าสู่ระบบ สวิตช์ใช้เลือกบัญชีที่เข้าสู่ระบบอัตโนมัติ");
        text("autoLogin", "This account now signs in automatically", "บัญชีนี้จะเข้าสู่ระบบอัตโนมัติ");
        text("bindFacebookSucess", "Facebook bound successfully", "ผูกบัญชี Facebook สำเร็จ");
        text("bindGoogle", "Bind Google", "ผูกบัญชี Google");
        text("bindSucess", "Bound successfully", "ผูกบัญชีสำเร็จ");
        text("cancel", "Cancel", "ยกเลิก");
        text("cardnull", "Please enter the card number", "กรุณากรอกหมายเลขบัตร");
        text("comenuts", ", welcome to Nuts!", " ยินดีต้อนรับสู่ Nuts!");
        text("exit", "Exit", "ออก");
        text("exitmessage", "Exit the game?", "ต้องการออกจากเกมหรือไม่?");
        text("google.not.support", "Google Play is not available on this device", "อุปกรณ์นี้ไม่รองรับ Google Play");
        text("googles", "Google", "Google");
        text("guestlogin", "Guest sign-in", "เข้าสู่ระบบแบบผู้เยี่ยมชม");
        text("nuts_email", "E-mail", "อีเมล");
        text("nuts_service_err", "Service error, please try again later.", "บริการขัดข้อง กรุณาลองใหม่ภายหลัง");
        text("nutsgood", "Signed in", "เข้าสู่ระบบสำเร็จ");
        text("nutspayinfo", "Questions about a payment? Write to our fan page.", "มีปัญหาการชำระเงิน ติดต่อเราได้ที่แฟนเพจ");
        text("playto", "Create a Nuts account", "สร้างบัญชี Nuts");
        text("pwInfo", "Reset your password with a code sent to your bound e-mail?", "รีเซ็ตรหัสผ่านด้วยรหัสที่ส่งไปยังอีเมลที่ผูกไว้หรือไม่?");
        text("pwInfomessage", "Password changed, please sign in again.", "เปลี่ยนรหัสผ่านแล้ว กรุณาเข้าสู่ระบบอีกครั้ง");
        text("pwsome", "The passwords do not match", "รหัสผ่านไม่ตรงกัน");
        text("sdk_initial_error", "Could not reach the server, please check the network.", "เชื่อมต่อเซิร์ฟเวอร์ไม่ได้ กรุณาตรวจสอบเครือข่าย");
        text("switchAccount", "Switch account", "สลับบัญชี");
        text("tourist_signin_alert", "You are playing as a guest: bind an account to keep your progress.", "คุณกำลังเล่นแบบผู้เยี่ยมชม ผูกบัญชีเพื่อเก็บข้อมูลการเล่น");
        text("welcom", "Hello ", "สวัสดี ");
        text("welcom_guest", "Hello guest, welcome to Nuts!", "สวัสดีผู้เยี่ยมชม ยินดีต้อนรับสู่ Nuts!");
        text("welcomfacebook", "Hello Facebook player", "สวัสดีผู้เล่น Facebook");
        text("nutsplay_viewstring_Bind_Account", "Bind account", "ผูกบัญชี");
        text("nutsplay_viewstring_ResetPassword", "Forgot password?", "ลืมรหัสผ่าน?");
        text("nutsplay_viewstring_account_id", "User ID:", "รหัสผู้ใช้:");
        text("nutsplay_viewstring_account_tips", "Account (6-20 letters, digits or _)", "บัญชี (ตัวอักษร ตัวเลข หรือ _ 6-20 ตัว)");
        text("nutsplay_viewstring_bindemail", "Bind e-mail", "ผูกอีเมล");
        text("nutsplay_viewstring_cardno", "Card serial number", "หมายเลขซีเรียลบัตร");
        text("nutsplay_viewstring_cardpass", "Card PIN", "รหัส PIN ของบัตร");
        text("nutsplay_viewstring_cardpay", "Prepaid card", "บัตรเติมเงิน");
        text("nutsplay_viewstring_choose_payment_style", "Choose a payment method", "เลือกวิธีชำระเงิน");
        text("nutsplay_viewstring_confirm", "Confirm", "ยืนยัน");
        text("nutsplay_viewstring_cscenter", "Customer service", "ฝ่ายบริการลูกค้า");
        text("nutsplay_viewstring_enter_game", "Enter game", "เข้าเกม");
        text("nutsplay_viewstring_giftcard", "Invite friends", "ชวนเพื่อน");
        text("nutsplay_viewstring_password_tips", "Password (6-20 letters or digits)", "รหัสผ่าน (ตัวอักษรหรือตัวเลข 6-20 ตัว)");
        text("nutsplay_viewstring_pay_consume_coin", "Price:", "ราคา:");
        text("nutsplay_viewstring_pay_ncoin_balance", "Ncoin balance:", "ยอด Ncoin คงเหลือ:");
        text("nutsplay_viewstring_recharge", "Top up", "เติมเงิน");
        text("nutsplay_viewstring_repeatpassword", "Repeat password", "ยืนยันรหัสผ่าน");
        text("nutsplay_viewstring_signin", "Sign in", "เข้าสู่ระบบ");
        text("nutsplay_viewstring_signining", "Signing in...", "กำลังเข้าสู่ระบบ...");
        text("nutsplay_viewstring_signining_fb", "Signing in with Facebook...", "กำลังเข้าสู่ระบบด้วย Facebook...");
        text("nutsplay_viewstring_signout", "Sign out", "ออกจากระบบ");
        text("nutsplay_viewstring_signup", "Register", "สมัครสมาชิก");
        text("nutsplay_viewstring_touristsignin", "Play as guest", "เล่นแบบผู้เยี่ยมชม");
        text("nutsplay_viewstring_usercenter", "User centre", "ศูนย์ผู้ใช้");
        text("-1", "This account already exists", "บัญชีนี้มีอยู่แล้ว");
        text("-2", "This account does not exist", "ไม่พบบัญชีนี้");
        text("-3", "Wrong password", "รหัสผ่านไม่ถูกต้อง");
        text("-4", "This e-mail is already in use", "อีเมลนี้ถูกใช้แล้ว");
        text("-5", "Invalid request", "คำขอไม่ถูกต้อง");
        text("-6", "Your session has expired, please sign in again", "เซสชันหมดอายุ กรุณาเข้าสู่ระบบอีกครั้ง");
        text("-7", "Invalid verification code", "รหัสยืนยันไม่ถูกต้อง");
        text("-8", "This account is already bound", "บัญชีนี้ถูกผูกแล้ว");
        text("-9", "Invalid game", "เกมไม่ถูกต้อง");
        text("-10", "This account is frozen", "บัญชีนี้ถูกระงับ");
        text("-11", "Account error", "บัญชีผิดพลาด");
        text("-12", "No e-mail is bound to this account", "บัญชีนี้ยังไม่ได้ผูกอีเมล");
        text("-13", "Invalid token", "โทเค็นไม่ถูกต้อง");
        text("-14", "Please enter a valid e-mail address", "กรุณากรอกอีเมลให้ถูกต้อง");
        text("-15", "The account must be 6-20 letters, digits or _", "บัญชีต้องเป็นตัวอักษร ตัวเลข หรือ _ 6-20 ตัว");
        text("-16", "The password must be 6-20 letters or digits", "รหัสผ่านต้องเป็นตัวอักษรหรือตัวเลข 6-20 ตัว");
        text("-17", "Invalid game server", "เซิร์ฟเวอร์เกมไม่ถูกต้อง");
        text("-21", "Payment failed", "ชำระเงินไม่สำเร็จ");
        text("-22", "Not enough balance", "ยอดเงินไม่เพียงพอ");
        text("-23", "The amount was added to your balance", "เพิ่มจำนวนเงินเข้ายอดคงเหลือแล้ว");
        text("-24", "Balance and card value together are not enough", "ยอดคงเหลือรวมกับมูลค่าบัตรไม่เพียงพอ");
        text("-25", "Could not update the balance", "ปรับยอดเงินไม่สำเร็จ");
        text("-26", "This product does not exist", "ไม่พบสินค้านี้");
        text("-27", "This card has already been used", "บัตรนี้ถูกใช้แล้ว");
        text("-28", "Wrong card number or PIN", "หมายเลขบัตรหรือรหัส PIN ไม่ถูกต้อง");
        text("-41", "This e-mail does not exist", "ไม่พบอีเมลนี้");
    }

    public static StringResources getInstance() {
        if (instance == null) {
            instance = new StringResources();
        }
        return instance;
    }

    public void setLanguage(String language) {
        column = Math.max(0, LANGUAGES.indexOf(language == null ? "" : language.toLowerCase()));
    }

    public String getString(String key) {
        String[] texts = TEXTS.get(key);
        return texts == null ? key : texts[column];
    }
}
