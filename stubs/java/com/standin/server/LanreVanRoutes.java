package com.standin.server;

import com.standin.server.StandInServer.Request;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the LanreVan payment servers (com.lanrevan): the init/stat server
 * (http://counter.payments.example/ and its regional mirrors), the transaction-record upload
 * (stat server + "transRecord") and the cash-card charge (charge host + /charge/service/cashcard).
 * Registered by StandInServer.
 *
 * Init ("/") answers the config PayInitializer applies, for the country of the IMSI's MCC
 * (Thailand 520, Indonesia 510, Vietnam 452): SMS price tiers and short codes, dialing code,
 * telco (for 510 and 452 the one the SDK's operator table gives the MCC+MNC), carrier billing,
 * bank and offline payments, charge hosts. A product must be registered with its ref data
 * (addProduct); requests carry encrypt = md5(sorted form query + ref data), checked here for init
 * and card charges and by LanreVanPayRoutes for the payments that carry it; a bad one gets
 * badSignature(). Cash cards (addCard) have a number, PIN, channel and value;
 * a good card pays once ({"status":200,"price":value}), a used one gives 508, an unknown card or
 * wrong PIN 509.
 *
 * For tests: addProduct, addCard, records (the uploaded transaction records), charges, initReply.
 */
public final class LanreVanRoutes implements StandInServer.Routes {

    private static final class Card {
        String pin, channel;
        int value;
        boolean used;
    }

    /** MCC+MNC to telco, operator id and CarrierBillingType, for the Indonesian and Vietnamese SIMs. */
    private static final Map<String, String[]> TELCOS = new HashMap<>();

    static {
        for (String row : new String[] {"51001 51003 51021:indosat 27 6", "51007 51010 51020:telkomsel 6 1",
                "51008 51011:xl 27 6", "51009 51028:smartfren 16 4", "51089:hutchison 27 6", "45201:mobifone 13 1",
                "45202:vinaphone 14 1", "45204 45206 45208:viettel 12 1", "45205:vietnammobile 0 0", "45207:gmobile 0 0"}) {
            String[] codesAndTelco = row.split(":");
            for (String mccMnc : codesAndTelco[0].split(" ")) {
                TELCOS.put(mccMnc, codesAndTelco[1].split(" "));
            }
        }
    }

    private final Map<String, String> products = new HashMap<>();
    private final Map<String, Card> cards = new HashMap<>();
    public final List<Map<String, String>> records = new ArrayList<>();
    /** Keys the init replies carry in place of (or besides) those made for the IMSI, e.g. another dcbInfo. */
    public final Map<String, Object> initReply = new LinkedHashMap<>();
    /** Card charges that went through: transactionId to value. */
    public final Map<String, Integer> charges = new LinkedHashMap<>();

    public void addProduct(int productId, String refData) {
        products.put(String.valueOf(productId), refData);
    }

    public void addCard(String channel, String cardNo, String pin, int value) {
        Card c = new Card();
        c.channel = channel;
        c.pin = pin;
        c.value = value;
        cards.put(cardNo, c);
    }

    @Override
    public void register(StandInServer s) {
        s.route("/", this::init);
        s.route("/transRecord", r -> {
            records.add(r.params);
            return map("status", 200);
        });
        s.route("/charge/service/cashcard", this::cashcard);
    }

    /** The form query the client signed: every parameter but encrypt, sorted, URL-encoded. */
    boolean signed(Request r, String productId) {
        String ref = products.get(productId);
        if (ref == null || r.get("encrypt") == null) {
            return false;
        }
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(r.params).entrySet()) {
            if (!e.getKey().equals("encrypt")) {
                q.append(q.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
        }
        return StandInServer.md5(q + ref).equals(r.get("encrypt"));
    }

    private Object init(Request r) {
        if (!products.containsKey(r.get("productid"))) {
            return map("401", "unknown product");
        }
        if (!signed(r, r.get("productid"))) {
            return map("400", "bad signature");
        }
        String imsi = r.get("imsi") == null ? "" : r.get("imsi");
        Map<String, Object> m = new LinkedHashMap<>();
        List<Map<String, Object>> tiers = new ArrayList<>();
        m.put("chargeList", tiers);
        m.put("msisdn", "");
        m.put("cfmFlag", "1");
        m.put("delimiter", "@");
        String host = "http://charge.payments.example";
        String[] telco = TELCOS.get(imsi.substring(0, Math.min(5, imsi.length())));
        if (imsi.startsWith("520")) {
            for (int price : new int[] {500, 1000, 2000, 5000}) {
                tiers.add(map("price", String.valueOf(price), "shortcode", "41920" + (price / 100), "keyword", "BP"));
            }
            m.put("CountryCode", 66);
            m.put("operator", "1");
            m.put("telco", imsi.startsWith("52001") || imsi.startsWith("52003") ? "ais" : "true");
            m.put("dcbInfo", map("CarrierBillingType", 1));
            m.put("bankInfo", map("IsBankSupport", 1, "SmsCenter", "4192007"));
            m.put("apiUrls", List.of(map("country", "TH", "url", host)));
        } else if (telco != null) {
            boolean indonesia = imsi.startsWith("510");
            int[] prices = indonesia ? new int[] {5000, 10000, 20000, 50000, 100000}
                    : new int[] {1000, 2000, 5000, 10000, 20000, 50000, 100000};
            for (int price : prices) {
                tiers.add(map("price", String.valueOf(price), "shortcode", indonesia ? "98888" : "9029",
                        "keyword", indonesia ? "BPF" : "NAP"));
            }
            m.put("delimiter", indonesia ? "@" : "/");
            m.put("CountryCode", indonesia ? 62 : 84);
            m.put("operator", telco[1]);
            m.put("telco", telco[0]);
            m.put("dcbInfo", map("CarrierBillingType", Integer.parseInt(telco[2]), "queryPhoneType", indonesia ? 1 : 0));
            m.put("bankInfo", indonesia
                    ? map("IsBankSupport", 0, "SmsCenter", "0000000", "IsPayByOfflineSupport", 1, "OfflineOperator", 25,
                            "otc_fee", 5500, "atm_fee", 4500, "inBankUrl", host + "/bank/index.php")
                    : map("IsBankSupport", 1, "SmsCenter", "0000000", "VtcBankUrl", host + "/bank/index.php"));
            m.put("apiUrls", List.of(map("country", indonesia ? "ID" : "VN", "url", host)));
        } else {
            m.put("CountryCode", 0);
            m.put("operator", "0");
        }
        m.put("apiUrl", host);
        m.putAll(initReply);
        return m;
    }

    private Object cashcard(Request r) {
        if (!signed(r, r.get("productId"))) {
            return badSignature();
        }
        Card c = cards.get(r.get("cardNo"));
        if (c == null || !c.pin.equals(r.get("pin")) || !c.channel.equals(r.get("provider"))) {
            return map("status", 509);
        }
        if (c.used) {
            return map("status", 508);
        }
        c.used = true;
        charges.put(r.get("transactionId"), c.value);
        return map("status", 200, "price", c.value);
    }

    /** The error reply (ResultParser turns it into a PayException of code 401) to a request whose encrypt is wrong. */
    static Map<String, Object> badSignature() {
        return map("error", map("code", 401, "message", "bad signature"));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
