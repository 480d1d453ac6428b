/*
 * Returns user-facing text from a fixed table of four language rows and can fill placeholders in
 * it. getMessage reads PayInitializer.language and PayInitializer.countryCode on every call, picks
 * one row of translations, and indexes it by the message key. getFormattedMessage takes that
 * string and writes caller values into its "{}" and "[]" slots. formatTemplate does the same
 * substitution on a string the caller supplies. All state is static and nothing is cached, so a
 * change to the PayInitializer fields shows up on the next lookup.
 */
package com.lanrevan.localization;

import com.lanrevan.init.PayInitializer;

import java.util.regex.Matcher;

/**
 * Static helpers only; every method reads the shared translations table and the language fields in
 * PayInitializer, so no instance is ever needed.
 */
public class Messages {

    // Thai, Indonesian or Vietnamese table by language code or country calling code, English otherwise
    public static String getMessage(byte messageKey) {
        // The branches are tested in order and each one ORs a language test with a country-code
        // test, so the country code can win over a later language match. For example, language
        // "id" with countryCode 66 returns the Thai row, because the first branch already matches.
        // PayInitializer.language must be non-null, since equalsIgnoreCase is called on it
        // directly.
        if (PayInitializer.language.equalsIgnoreCase("th")
                || PayInitializer.countryCode == 66) {
            // Row 1 is the Thai table. Because messageKey is a signed byte, a key of 0 to 127
            // indexes a slot. A negative key, or one past the row's length, throws
            // ArrayIndexOutOfBoundsException.
            return translations[1][messageKey];
        } else if (PayInitializer.language.equalsIgnoreCase("id")
                || PayInitializer.language.equalsIgnoreCase("in")
                || PayInitializer.countryCode == 62) {
            // Both "id" and "in" select the Indonesian row. The Indonesian country calling code 62
            // does too, whatever the language is.
            return translations[2][messageKey];
        } else if (PayInitializer.language.equalsIgnoreCase("vn")
                || PayInitializer.language.equalsIgnoreCase("vi")
                || PayInitializer.countryCode == 84) {
            // "vn" and "vi" both select the Vietnamese row, as does country code 84. This branch
            // is only reached when neither the Thai nor the Indonesian test matched.
            return translations[3][messageKey];
        } else {
            // Any language not matched above, including an empty language, falls back to row 0.
            return translations[0][messageKey];
        }
    }

    // Each param fills the next "{}" and then the next "[]"; stops as soon as one of them is missing
    public static String getFormattedMessage(byte messageKey, Object... params) {
        // Holds the working copy of the message. Each pass of the loop replaces it with a new
        // string in which one more slot is filled.
        String messageTemplate;
        // With no params the stored text comes back unchanged, literal "{}" included. For example,
        // key 16 gives back just "{}".
        if (params.length == 0) {
            return getMessage(messageKey);
        }
        // Starts from the same language row that getMessage would choose, so placeholders are
        // filled in the user's language.
        messageTemplate = getMessage(messageKey).toString();
        // Each param is written into at most two places: first the leftmost remaining "{}", then
        // the leftmost remaining "[]". A param is never consumed by only a "[]". Passing a null
        // array instead of varargs makes params.length throw NullPointerException.
        for (Object obj : params) {
            // The checks run on the string as already filled. A param whose text contains "{}" or
            // "[]" can therefore itself be overwritten by a later param.
            if (messageTemplate.contains("{}")) {
                // quoteReplacement keeps a "$" or "\" in the param literal.
                messageTemplate = messageTemplate.replaceFirst("\\{\\}", Matcher.quoteReplacement(String.valueOf(obj)));
            } else {
                // Once no "{}" is left, any params still unused are ignored. For example,
                // "protocol error: {}" with params "timeout" and "x" yields "protocol error:
                // timeout", and "x" is dropped.
                break;
            }
            // No table entry shown contains "[]", so for table messages this test fails right
            // after the first fill. The loop then ends after one param, even when a template has
            // several "{}".
            if (messageTemplate.contains("[]")) {
                // The brackets are escaped because "[" opens a character class in a regex. The
                // same param value that filled "{}" is written here, not the next param.
                messageTemplate = messageTemplate.replaceFirst("\\[\\]", Matcher.quoteReplacement(String.valueOf(obj)));
            } else {
                // Leaving here ends the loop as well, so a second "{}" is never reached when no
                // "[]" is present. For example, "{} and {}" with params "a" and "b" gives "a and
                // {}".
                break;
            }
        }
        // The result may still contain unfilled "{}" slots if there were fewer params than slots.
        // Callers see them as literal text.
        return messageTemplate;
    }

    /**
     * The same substitution as getFormattedMessage, applied to any caller string instead of a
     * table entry. The language fields are not read here, so it works without PayInitializer set.
     * For example, "Send request {}0%" with param 5 gives "Send request 50%".
     */
    public static String formatTemplate(String str, Object... params) {
        // With no params, str is returned unchanged even if it is null. Once params are given, a
        // null str throws NullPointerException at the first contains call.
        if (params.length == 0) {
            return str;
        }
        // Strings are immutable, so the caller's str is never changed; only the local reference
        // moves to each new filled copy.
        String messageTemplate = str;
        // Each value is written into the first "{}" and then the first "[]". Processing stops at
        // the first missing slot of either kind, exactly as in getFormattedMessage.
        for (Object obj : params) {
            if (messageTemplate.contains("{}")) {
                messageTemplate = messageTemplate.replaceFirst("\\{\\}", Matcher.quoteReplacement(String.valueOf(obj)));
            } else {
                break;
            }
            if (messageTemplate.contains("[]")) {
                messageTemplate = messageTemplate.replaceFirst("\\[\\]", Matcher.quoteReplacement(String.valueOf(obj)));
            } else {
                break;
            }
        }
        return messageTemplate;
    }

    /**
     * Rows are selected by position in getMessage: 0 English, 1 Thai, 2 Indonesian, 3 Vietnamese.
     * Reordering rows, or inserting or removing an entry in only one row, shifts every later key
     * for that language. A key is a column index, so each row must keep the same order and length
     * for a key to mean the same text everywhere. Entry 16 in every row is just "{}", so
     * getFormattedMessage with key 16 returns its first param unchanged. The array is final, but
     * its elements are not, so any code can overwrite an entry at runtime.
     */
    public static final String[][] translations = {
            // English
            {"OK", "Cancel", "For example : 66123456789", "Please enter your phone number.",
                    "Please enter the code received from the text.", "Format sample to enter the code: 1234.",
                    "Sending...", "please input your card number", "CardNo cannot be empty", "Card number",
                    "Send request {}0%", "Request is sent successfully, please wait for the results", "send error!",
                    "sent Success! ", "sent Failed!", "sdk has not init", "{}", "Success", "NOT GOOG RESPONSE",
                    "Please check net state", "Message sent OK!", "request sent", "message sent fail",
                    "return params not right", "User Cancel", "unsupported operator", "get AIS generator key error",
                    "protocol error: {}", "io error: {}", "UnsupportedEncodingException: {}", "ParseException : {}",
                    " calbback should not be null", "the CardNo is error", "Please Input Card No.",
                    "the price list of .ref file is error !  (isShowDialog=true, price = 0) is Ok?",
                    "The cost will be charged to your mobile phone bill", "do not have enough money",
                    "Do you want to buy the goods, Please select your payment ?",
                    "SIM is Error ",
                    "Charging Failed, Please try again later, or contact 02-5550100.",
                    "There is no ad for a moment, Please try again later, or contact 02-5550100.",
                    "Repeat confirm", "Pelease check card NO. and Serial NO.", "Please try it several minutes later",
                    "Parameter error,please contack to  customer service", "Try again",
                    "Tis payment may send a meesage in first time.",
                    "Would you like to pay this?",
                    "you need to go to BANK or ATM device to finished this payment.",
                    "For OTC min 50000 max 4000000. For ATM, min 50000 max 3000000.",
                    "Please instal LINE and LINEPay then try again",
                    "here is your Trading code,please finish this payment in time",
                    "Please go to ATM  to complete this payment.",
                    "Please go to Bank to complete this payment",
                    "phone number cannot be empty",
                    "Please reply the confirmation code when you receive.such as ",
                    "Your number does not correct.",
                    "Your number is not {} number.",
                    "Please enter verification code.",
                    "Verification code error,please replace it to retry",
                    "Verification success",
                    "You have not bind bank card,please bind card first",
                    "Click to bind bank card",
                    "Please input Serial No.",
                    "Please input a {} number.",
                    "Please enter the number in this phone",
                    "Payment price:",
                    "Payment fee:",
                    "Payment channel:",
                    "Payment code:",
                    "Description:",
                    "Pay Success",
                    "Waiting Complete",
                    "Pay Fail",
                    "Phone number",
                    "Verification code",
                    "send",
                    "retry",
                    "Submit",
                    "Card NO.",
                    "Serial NO.",
                    "Please input the Card NO.",
                    "Please input the Serial NO.",
                    "Payment",
                    "The Card NO. can not be empty!",
                    "The Serial NO. can not be empty!",
                    "Will send a text message to finish this payment. ",
                    "Will open the LINE app to finish this payment. ",
                    "Support most of Bank in Vietnam.",
                    "Catatan：Transaksi dapat juga melalui Mandiri & BCA Mobile Banking. Support semua ATM bank.",
                    "Catatan : Silahkan Lakukan Pembayaran di Alfa Group (Alfamart, Alfamidi, LAWSON, DAN+DAN)",
                    "Dukungan Mandri Bank.",
                    "Support SCB,KBank,BBL,KTB.",
                    //领取百分币
                    "How to get the BlueCoins?",
                    "Exchange ratio",
                    "Price",
                    "Channel",
            },
            //thailand
            {"ตกลง", "ยกเลิก", "ตัวอย่างเช่น : 66123456789", "กรุณาใส่เบอร์โทรศัพท์",
                    "กรุณาใส่รหัสที่ได้รับจากข้อความ", "ตัวอย่างรูปแบบการใส่รหัส : 1234",
                    "กำลังโหลด", "กรุณาใส่เลขบัตร", "เลขบัตรเว้นว่างไม่ได้", "เลขบัตร",
                    "กำลังทำรายการ {}0%", "ทำรายการสำเร็จ กรุณารอผลตอบกลับ", "ส่งผิดพลาด!",
                    "สำเร็จ! ", "ล้มเหลว!", "sdk ไม่init", "{}", "สำเร็จ",
                    "ตอบกลับไม่ดี",
                    "กรุณาตรวจสอบอินเทอร์เน็ต", "ส่งข้อมูลแล้ว",
                    "ส่งคำขอแล้ว",
                    "ส่งข้อความล้มเหลว",
                    "ตัวแปลตอบกลับไม่ถูกต้อง",
                    "ยกเลิกโดยผู้ใช้", "ไม่รองรับผู้ให้บริการนี้",
                    "AISสร้างรหัสผิดพลาด",
                    "โปรโตคอลผิดพลาด: {}",
                    "io ผิดพลาด: {}",
                    "ไม่รองรับการแปลงรหัสนี้: {}",
                    "ยกเว้นส่วนนี : {}",
                    "ไม่ควรเว้นช่องว่างไว",
                    "เลขบัตรผิด ",
                    "กรุณาใส่เลขบัตรของท่าน",
                    "รายละเอียดราคาใน .ref ผิดพลาด! (isShowDialog=true, price = 0) is Ok?",
                    "ค่าใช้จ่ายจะรวมไปในใบแจ้งค่าบริการโทรศัพท์",
                    "เงินในบัญชีไม่พอ",
                    "ต้องการซื้อของ กรุณาเลือกช่องทางการชำระเงิน ?",
                    "ไม่มีซิมการ์ดหรือซิมการ์ดมีปัญหา",
                    "ขออภัยค่ะ การซื้อล้มเหลว  กรุณาลองใหม่ในภายหลัง หรือติดต่อ 025550199",
                    "ขณะนี้ยังไม่มีโฆษณา, กรุณาลองใหม่อีกครั้ง, หรือติดต่อ 025550199.",
                    "การยืนยันซ้ำ",
                    "กรุณาตรวจสอบ Card No และ Serial No.",
                    "กรุณาลองใหม่อีกครั้งในอีกไม่กี่นาที",
                    "พารามิเตอร์ ผิดพลาด, กรุณาติดต่อแผนกบริการลูกค้า,025550199",
                    "กรุณาลองใหม่",
                    "คุณจะได้รับข้อความแจ้งเตือนเมื่อเติมเงินครั้งแรก ",
                    "คุณต้องการชำระเงินหรือไม่?",
                    "you need to go to BANK or ATM device to complete this payment.",
                    "For OTC min 50000 max 4000000. For ATM, min 50000 max 3000000.",
                    "กรุณาติดตั้ง Line และ Linpay ก่อนลองใหม่อีกครั้ง",
                    "คุณจะได้รับข้อความระบุ Trading Code, กรุณาทำรายการให้เสร็จภายในเวลา.",
                    "กรุณาไปที่ตู้ ATM ของ BCA เพื่อทำรายการต่อให้สำเร็จ.",
                    "กรุณาไปที่แบงค์ หรือ 7-Eleven เพื่อทำรายการต่อให้สำเร็จ.",
                    "ไม่สามารถเว้นว่างเบอร์โทรศัพท์",
                    "Please reply the confirmation code after received.such as ",
                    "Your number does not correct.",
                    "หมายเลขของคุณไม่ได้ {} จำนวน.",
                    "กรุณากรอกรหัสยืนยัน.",
                    "รหัสไม่ถูกต้องโปรดลองอีกครั้งแทนที่",
                    "รับรองความถูกต้องเป็นที่ประสบความสำเร็จ",
                    "คุณไม่ได้ทำการผูกบัตรธนาคาร โปรดทำการผูกบัตรก่อน",
                    "ยังไม่ได้ผูกบัตรคลิก",
                    "โปรดใส่หมายเลขบัตร .",
                    "Please input a {} number.",
                    "Please enter the number in this phone",
                    "Payment price:",
                    "Payment fee:",
                    "Payment channel:",
                    "Payment code:",
                    "Description:",
                    "การชำระเงินที่ประสบความสำเร็จ",
                    "รอให้เสร็จสิ้น",
                    "ความล้มเหลวที่จะจ่าย",
                    "Phone number",
                    "Verification code",
                    "send",
                    "retry",
                    "เสนอ",
                    "หมายเลขPIN",
                    "หมายเลขบัตร",
                    "ขอพิมหมายเลขPIN",
                    "ขอพิมหมายเลขบัตร",
                    "การชำระเงิน",
                    "หมายเลขPINว่าง ขอพิมอีกครั้ง",
                    "หมายเลขบัตรว่าง ขอพิมอีกครั้ง",
                    "จะมีข้อขวามส่งมาเพื่อทำรายการให้สำเร็จ",
                    "จะมีข้อขวามส่งมาไปที่หน้าLINEเพื่อทำรายการให้สำเร็จ",
                    "Nó hỗ trợ hầu hết các ngân hàng của Việt Nam.",
                    "Catatan：Transaksi dapat juga melalui Mandiri & BCA Mobile Banking. Support semua ATM bank.",
                    "Catatan : Silahkan Lakukan Pembayaran di Alfa Group (Alfamart, Alfamidi, LAWSON, DAN+DAN)",
                    "Dukungan Mandri Bank.",
                    "ไช้ได้กับ SCB,KBank,BBL,KTB",
                    //领取百分币
                    "วิธีการรับ BlueCoins หรือไม่",
                    "อัตราแลกเปลี่ยน",
                    "ราคา",
                    "ช่อง",
            },
            //indonesian
            {"OK", "Batal", "Contohnya : 66123456789", "Isi\u00a0nomor\u00a0ponsel\u00a0untuk\u00a0lanjut.",
                    "Mohon masukkan kode yang diterima dari SMS.", "contoh format untuk memasukkan kode: 1234.",
                    "Memuat…", "Tolong masukkan kode voucher anda", "kode voucher tidak boleh kosong",
                    "kode voucher", "Mengirim permintaan {}0%",
                    "Permintaan telah berhasil terkirim, mohon tunggu sebentar untuk hasilnya", "kesalahan pengiriman!",
                    "pengiriman berhasil! ", "pengiriman gagal!", "sdk has not init", "{}", "berhasil",
                    "NOT GOOG RESPONSE", "Mohon diperiksa koneksi internet anda", "Kirim pesan OK!",
                    "permintaan terkirim", "kirim pesan gagal",
                    "parameter pengembalian tidak benar", "dibatalkan pengguna",
                    "tidak didukung oleh operator", "mengambil AIS generator kesalahan kunci",
                    "kesalahan protokol: {}", "kesalahan io: {}",
                    "UnsupportedEncodingException: {}", "ParseException : {}",
                    "handler, payListener or Activity should not be null",
                    "kesalahan kode voucher", "Silahkan masukkan kode voucher",
                    "the price list of .ref file is error !  (isShowDialog=true, price = 0) is Ok?",
                    "biaya akan dibebankan ke tagihan telepon seluler Anda",
                    "pulsa tidak mencukupi",
                    "untuk melanjutkan pembelian barang, silakan pilih pembayaran Anda?",
                    "SIM is Error ",
                    "gagal mengisi, nanti silakan coba lagi , atau hubungi 02-5550100",
                    "Tidak ada iklan untuk sesaat, Coba lagi nanti, atau hubungi 02-5550100.",
                    "konfirmasi ulang", "Silakan periksa nomer voucher dan nomer Serial",
                    "Silakan coba beberapa menit lagi ", "kesalahan parameter, silahkan hubungi customer service",
                    "coba lagi",
                    "Gunakan pembayaran Baidu dapat mengirim pesan di awal.",
                    "Apakah Anda ingin membayar ini?",
                    "Anda harus pergi ke BANK atau mesin ATM untuk menyelesaikan pembayaran ini.",
                    "Untuk OTC, min 50.000 max 4.000.000. Untuk ATM, min 50.000 max 3.000.000.",
                    "Silakan install Line dan Line Pay lalu coba lagi",
                    "Anda akan menerima pesan yang berisi kode rahasia, harap menyelesaikan pembayaran ini sebelum waktu habis.",
                    "Silahkan selesaikan pembayaran ini menggunakan ATM ",
                    "Silahkan selesaikan pembayaran ini melalui BANK",
                    "nomer telpon tidak boleh kosong",
                    "Silahkan balas kode konfirmasi yang anda terima.mirip ",
                    "nomor yang anda masukkan tidak benar",
                    "Nomor Anda tidak {} jumlah.",
                    "Masukkan kode verifikasi.",
                    "Kode salah, coba lagi diganti",
                    "Verification success",
                    "Anda belum mengikat kartu bank, silakan mengikat kartu pertama",
                    "Klik dasi Kartu",
                    "Silahkan masukan serial number anda.",
                    "Tolong masukkan nomor {} anda.",
                    "Tolong masukan nomor handphone anda",
                    "Biaya Pembayaran:",
                    "Biaya Transaksi:",
                    "Channel Pembayaran:",
                    "Kode Pembayaran:",
                    "Description:",
                    "pembayaran yang berhasil",
                    "Menunggu Selesai",
                    "bayar Gagal",
                    "Nomor telepon",
                    "Kode verifikasi",
                    "mengirim",
                    "mencoba kembali",
                    "menyerahkan",
                    "Nomor Kartu (PIN).",
                    "Nomor Serial.",
                    "Silahkan masukan nomor kartu.",
                    "Silahkan masukan nomor serial.",
                    "Pembayaran",
                    "Nomor Kartu kosong, Silahkan masukan nomor kartu anda.",
                    "Nomor Serial kosong, silahkan masukan nomor serial anda.",
                    "Akan membuka aplikasi SMS untuk mengirim pesan teks.",
                    "Akan membuka aplikasi GARIS untuk menyelesaikan pembayaran ini.",
                    "Support most of Bank in Vietnam.",
                    "Catatan：Transaksi dapat juga melalui Mandiri & BCA Mobile Banking. Support semua ATM bank.",
                    "Catatan : Silahkan Lakukan Pembayaran di Alfa Group (Alfamart, Alfamidi, LAWSON, DAN+DAN)",
                    "Dukungan Mandri Bank.",
                    "Support SCB,KBank,BBL,KTB.",
                    "Bagaimana mendapatkan BlueCoins？",
                    "Rasio konversi",
                    "harga",
                    "saluran",
            },
            //vietnamese
            {"Đồng ý", "Hủy", "Ví dụ 66123456789", "Vui lòng nhập s", "Vui lòng nhập mã bạn vùa nhận được.",
                    "Phông chữ để nhập mã : 1234.", "Loading...", "Vui lòng nhập số của bạn", "Số thẻ không được để trống",
                    "số thẻ", "Gửi yêu cầu {}0%", "Yêu cầu đã gửi thành công, vui lòng chờ kết quả", "Gửi lỗi!",
                    "Gửi thành công! ", "Gửi thất bại!", "Sdk không khởi tạo lệnh", "{}", "Thành công",
                    "Phản ứng không tốt", "Vui lòng kiểm tra tình trạng mạng lưới", "Tin nhắn đã gửi!",
                    "yêu cầu đã gửi", "Tin nhắn đã gửi thất bại", "Dòng lệnh không đúng", "Người dùng hủy",
                    "Nhà mạng không hỗ trợ", "Nhận từ khóa AIS lỗi", "Lỗi giao thức: {}",
                    "Lỗi io: {}", "UnsupportedEncodingException: {}", "Ngoại trừ lỗi từ, cú pháp : {}",
                    "người điều khiển, chú ý hoặc hoạt động không nên bị vô hiệu hóa", "Số thẻ bị lỗi ",
                    "Vui lòng nhập mã thẻ.",
                    "Vui lòng nhập mã thẻ !  (isShowDialog=true, price = 0) là ok?",
                    "Phí sẽ được tính vào hóa đơn điện thoại của bạn",
                    "Không đủ tiền",
                    "Bạn muốn mua hàng hóa, Vui lòng lựa chọn hình thức thanh toán của bạn?",
                    "SIM lỗi ",
                    "Nạp tiền thất bại, Vui lòng thử lại sau hoặc liên hệ theo số: 02-5550100.",
                    "Không có quảng cáo vào lúc này, Vui lòng thử lại sau hoặc liên hệ theo số: 02-5550100.",
                    "Xác nhận lại", "Vui long kiểm tra số thẻ và số serial",
                    "Vui lòng thử lại sau một vài phút nữa",
                    "Lệnh lỗi, vui lòng liên hệ với bộ phận khách hàng",
                    "Thử lại", "This payment may send a meesage in first time",
                    "Bạn có muốn thanh toán không?",
                    "Bạn cần phải tới ngân hàng hoặc cây ATM để hoàn thành việc thanh toán",
                    "Cho OTC tối thiểu là 50000 và tối đa là 4000000, cho ATM tối thiểu là 50000 và tối đa là 3000000",
                    "Vui lòng cài đặt Line hoặc Line pay sau đó thử lại",
                    "Bạn sẽ nhận được tin nhắn bao gồm mã giao dịch, và kết thúc thanh toán.",
                    "Vui lòng đến ATM hoặc BCA để hoàn thành thanh toán.",
                    "Vui lòng đến quấy giao dịch của 7-Eleven để hoàn thanh thanh toán",
                    "Số điện thoại không được để trống",
                    "Please reply the confirmation code when you receive.such as ",
                    "Your number does not correct.",
                    "Số của bạn không phải là {} số.",
                    "Vui lòng nhập mã xác nhận.",
                    "Mã không đúng, xin vui lòng thử lại thay thế",
                    "Xác thực thành công",
                    "Bạn chưa gắn thẻ ngân hàng, xin vui lòng liên kết thẻ đầu tiên",
                    "Nhấn vào tie Thẻ",
                    "Vui lòng nhập số serial.",
                    "Please input a {} number.",
                    "Please enter the number in this phone",
                    "Payment price:",
                    "Payment fee:",
                    "Payment channel:",
                    "Payment code:",
                    "Description:",
                    "Thanh toán thành công",
                    "Chờ hoàn thành",
                    "không thanh toán",
                    "Phone number",
                    "Verification code",
                    "send",
                    "retry",
                    "đệ trình",
                    "Mã thẻ(PIN)",
                    "Số Seri.",
                    "Vui lòng nhập mã thẻ(PIN)",
                    "Vui lòng nhập số Seri.",
                    "Thanh toán",
                    "Mã thẻ trống, vui lòng nhập mã thẻ",
                    "Số Seri trống, vui lòng nhập số Seri",
                    "Sẽ mở ứng dụng SMS để gửi tin nhắn văn bản.",
                    "Sẽ mở ứng dụng Line để hoàn tất thanh toán này.",
                    "Nó hỗ trợ hầu hết các ngân hàng của Việt Nam.",
                    "Catatan：Transaksi dapat juga melalui Mandiri & BCA Mobile Banking. Support semua ATM bank.",
                    "Catatan : Silahkan Lakukan Pembayaran di Alfa Group (Alfamart, Alfamidi, LAWSON, DAN+DAN)",
                    "Dukungan Mandri Bank.",
                    "Support SCB,KBank,BBL,KTB.",
                    "Làm thế nào để mua BlueCoins?",
                    "tỷ lệ chuyển đổi",
                    "giá bán",
                    "Kênh",
            }
    };

}
