package com.standin.server;

import com.standin.server.StandInServer.Request;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the com.lanrevan payment servers that carrier billing, the OTP channel, LINE, the
 * bank pages and the offline (ATM/OTC) payments talk to; registered by StandInServer. Replies are
 * the {"status":N,...} JSON the SDK parses; all state is in memory.
 * - Charges (/charge/paysBySms/initPayment, /charge/dtacSms/mobileRequestDirect,
 *   /thaiCharge/baiduPay/indosatPay|smartFrenPay, /thaiCharge/telenor/chargeByWifiPing): need a
 *   number and a price; the SMS-confirmed ones answer 201 (sent, the subscriber still has to
 *   confirm), the others charge at once (200). A transaction id is taken once (507 after).
 * - /thaiCharge/service/getMsisdnByImsi: the number of a known IMSI (numbers), else 404.
 * - /userCenter/sendVerificationCode makes a 4-digit code for the number ("texts" it, see
 *   codeSentTo); /userCenter/verificationCodeValidate answers 200 for that code, else 509.
 * - /charge/linepay/linePayRequest: reserves a LINE payment and answers its app URL under the
 *   flat key "info.paymentUrl.app".
 * - /charge/payByOffline/doPayByOffline: for atm/otc from 10000 up, makes a payment code (201).
 * - The bank pages (/vtc/index.php, /bank/index.php): take the order and answer a page whose
 *   script reports the result to the app: entry.callback('{"status":N}').
 * The charges, LINE and the offline payments carry encrypt and are refused (badSignature) unless
 * LanreVanRoutes finds it made with the product's ref data; the OTP, number lookup and bank page
 * requests carry none.
 * For tests: orders (transaction id → the request's parameters plus "status"), numbers,
 * codeSentTo(msisdn).
 */
public final class LanreVanPayRoutes implements StandInServer.Routes {

    public final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    public final Map<String, String> numbers = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private LanreVanRoutes products;

    @Override
    public void register(StandInServer s) {
        products = s.extension(LanreVanRoutes.class);
        for (String p : new String[] {"/charge/paysBySms/initPayment", "/charge/dtacSms/mobileRequestDirect"}) {
            s.route(p, signed("productId", r -> status(order(r, "transactionid", "msisdn", 201))));
        }
        for (String p : new String[] {"/thaiCharge/baiduPay/indosatPay", "/thaiCharge/baiduPay/smartFrenPay",
                "/thaiCharge/telenor/chargeByWifiPing"}) {
            s.route(p, signed("productId", r -> status(order(r, "transactionid", "msisdn", 200))));
        }
        s.route("/thaiCharge/service/getMsisdnByImsi", r -> numbers.containsKey(r.get("imsi"))
                ? Map.of("status", 200, "msisdn", numbers.get(r.get("imsi"))) : status(404));
        s.route("/userCenter/sendVerificationCode", this::sendCode);
        s.route("/userCenter/verificationCodeValidate", r -> {
            String code = codes.get(r.get("msisdn"));
            return status(code != null && code.equals(r.get("code")) && codes.remove(r.get("msisdn")) != null ? 200 : 509);
        });
        s.route("/charge/linepay/linePayRequest", signed("productid", r -> {
            int status = order(r, "transactionid", "currency", 200);
            if (status != 200) {
                return status(status);
            }
            Map<String, Object> m = new LinkedHashMap<>(status(status));
            m.put("info.paymentUrl.app", "line://pay/payment/" + digits(16));
            orders.get(r.get("transactionid")).put("paymentUrl", (String) m.get("info.paymentUrl.app"));
            return m;
        }));
        s.route("/charge/payByOffline/doPayByOffline", signed("productId", this::offline));
        s.route("/vtc/index.php", this::bankPage);
        s.route("/bank/index.php", this::bankPage);
    }

    /** The route, for requests that LanreVanRoutes finds signed for the product named by productKey. */
    private StandInServer.Route signed(String productKey, StandInServer.Route route) {
        return r -> products.signed(r, r.get(productKey)) ? route.answer(r) : LanreVanRoutes.badSignature();
    }

    public synchronized String codeSentTo(String msisdn) {
        return codes.get(msisdn);
    }

    private static Map<String, Object> status(int status) {
        return Map.of("status", status);
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    /** Takes the order when the transaction id, the named field and a price above 0 are there. */
    private int order(Request r, String idKey, String needed, int status) {
        String id = r.get(idKey), price = r.get("price");
        if (id == null || id.isEmpty() || r.get(needed) == null || r.get(needed).isEmpty() || price == null
                || !(Float.parseFloat(price) > 0)) {
            return 400;
        }
        if (orders.containsKey(id)) {
            return 507;
        }
        Map<String, String> o = new LinkedHashMap<>(r.params);
        o.put("status", String.valueOf(status));
        orders.put(id, o);
        return status;
    }

    private Object sendCode(Request r) {
        String msisdn = r.get("msisdn");
        if (msisdn == null || msisdn.isEmpty()) {
            return status(400);
        }
        codes.put(msisdn, digits(4));
        return status(200);
    }

    private Object offline(Request r) {
        String provider = r.get("provider");
        if (!"atm".equals(provider) && !"otc".equals(provider)) {
            return status(400);
        }
        if (r.get("price") != null && Integer.parseInt(r.get("price")) < 10000) {
            return status(611);
        }
        int status = order(r, "transactionid", "msisdn", 201);
        if (status != 201) {
            return status(status);
        }
        String code = digits(12);
        orders.get(r.get("transactionid")).put("payment_code", code);
        return Map.of("status", status, "payment_code", code);
    }

    private String bankPage(Request r) {
        int status = order(r, "transactionId", "productId", 200);
        return "<html><body><p>Payment " + (status == 200 ? "done" : "refused") + "</p>"
                + "<script>entry.callback('{\"status\":" + status + "}');</script></body></html>";
    }
}
