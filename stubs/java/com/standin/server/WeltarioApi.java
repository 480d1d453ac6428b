package com.standin.server;

import static com.weltario.play.support.NutsConstant.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.standin.server.StandInServer.Request;
import com.standin.server.StandInServer.Route;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the login/pay SDK's game server (https://api.sdk-service.example/SDKV2/*.do,
 * /Pay/Notify/googleiap.do) and its tracker (/SDKV2/track.do), registered by StandInServer.
 * Replies carry code 1 on success and the NutsConstant.status_* codes on errors; all state is in
 * memory. init.do checks mac = md5(clientID + time + appKey) and hands out the access token that
 * every other call (but track.do) must carry. Passwords: sign-up sends SHA-1(password), the other
 * calls the password itself, so an account keeps the SHA-1 and sign-in hashes what it gets.
 * Codes "mailed" for e-mail binding and password reset are kept per address (codeSentTo).
 *
 * For tests: initData (what init.do answers besides the token, e.g. "style_version"),
 * showInUserCentre, account(name) (its id, balance, e-mail, invites), setBalance, addProduct,
 * addCard, order(id), codeSentTo(address), bonusLevels.
 */
public final class WeltarioApi implements StandInServer.Routes {

    public static final class User {
        public final int id;
        public String account, email;
        public int balance, invites;
        String passwordSha1;
        final Map<String, String> oauth = new HashMap<>();
        final Set<Integer> bonuses = new HashSet<>();

        User(int id) {
            this.id = id;
        }
    }

    public static final class Order {
        public final long id;
        public final User user;
        public final String referenceId, serverCode, gameExt, method;
        public final int price;
        public boolean paid;
        public String purchase;

        Order(long id, User user, String referenceId, String serverCode, String gameExt, String method, int price) {
            this.id = id;
            this.user = user;
            this.referenceId = referenceId;
            this.serverCode = serverCode;
            this.gameExt = gameExt;
            this.method = method;
            this.price = price;
        }
    }

    private static final class Product {
        String displayName, currency;
        int price, nutsValue;
    }

    private static final class Card {
        String password;
        int value;
        boolean used;
    }

    private final String appId, appKey;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, User> accounts = new HashMap<>(), oauths = new HashMap<>(), tickets = new HashMap<>();
    private final Map<User, String[]> pendingEmails = new HashMap<>();
    private final Map<User, String> resetCodes = new HashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Card> cards = new HashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private int nextUser = 10001;
    private long nextOrder = 100000001L;

    private final Map<String, String> mailbox = new HashMap<>();
    /** Invite counts that earn a bonus. */
    public final List<Integer> bonusLevels = new ArrayList<>(Arrays.asList(1, 5, 10));
    /** What init.do answers besides the access token (SDKInit.data). */
    public final Map<String, Object> initData = new LinkedHashMap<>();

    WeltarioApi(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        initData.put("style_version", "standard");
        initData.put("showFacebookLogin", true);
        initData.put("showGoogleLogin", true);
        initData.put("debugMark", 0);
        List<Map<String, Object>> components = new ArrayList<>();
        String[] names = {"bindEmail", "switchAccount", "invite", "recharge", "customerService",
                "bindFacebook", "bindGoogle", "bindNuts", "signOut"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("name", names[i]);
            c.put("typeCode", i + 1);
            c.put("show", true);
            components.add(c);
        }
        initData.put("userCenterComponentList", components);
    }

    @Override
    public void register(StandInServer s) {
        route(s, "/SDKV2/init.do", this::init);
        route(s, "/SDKV2/track.do", r -> ok(null));
        Map<String, Route> api = new LinkedHashMap<>();
        api.put("pushLog", r -> ok(null));
        api.put("oauth", this::oauth);
        api.put("oauthAccount", this::oauthAccount);
        api.put("backendSignin", this::signin);
        api.put("backendSignup", this::signup);
        api.put("backendAccountExist", r -> accounts.containsKey(r.get("account")) ? fail(status_account_exist) : ok(null));
        api.put("backendBindEmail", this::bindEmail);
        api.put("backendVerifyEmailByCode", this::verifyEmail);
        api.put("backendResetPasswordEmailSend", this::resetSend);
        api.put("backendResetPasswordByCode", this::resetByCode);
        api.put("thirdBindAccount", this::thirdBindAccount);
        api.put("accountBindThird", this::accountBindThird);
        api.put("balance", r -> withUser(r, u -> ok(u.balance)));
        api.put("productInfo", this::productInfo);
        api.put("applyGoogleIap", this::applyGoogleIap);
        api.put("pay", this::pay);
        api.put("thirdProductList", r -> ok(productList()));
        api.put("inviteInfo", this::inviteInfo);
        api.put("pushInvite", r -> withUser(r, u -> { u.invites++; return ok(null); }));
        api.put("inviteBonus", this::inviteBonus);
        api.forEach((name, route) -> route(s, "/SDKV2/" + name + ".do", withToken(route)));
        route(s, "/Pay/Notify/googleiap.do", withToken(this::notifyGoogle));
    }

    /** Routes answer under this object's lock, which the test methods below share. */
    private void route(StandInServer s, String path, Route route) {
        s.route(path, r -> {
            synchronized (this) {
                return route.answer(r);
            }
        });
    }

    // --- for tests ---

    public synchronized User account(String name) {
        return accounts.get(name);
    }

    public synchronized void setBalance(String account, int coins) {
        accounts.get(account).balance = coins;
    }

    public synchronized void addProduct(String referenceId, String displayName, int price, int nutsValue, String currency) {
        Product p = new Product();
        p.displayName = displayName;
        p.price = price;
        p.nutsValue = nutsValue;
        p.currency = currency;
        products.put(referenceId, p);
    }

    /** A prepaid card of the given value that pay.do accepts once. */
    public synchronized void addCard(String serial, String password, int value) {
        Card c = new Card();
        c.password = password;
        c.value = value;
        cards.put(serial, c);
    }

    /** Shows or hides the user-centre entry of that typeCode (1 bind e-mail ... 9 sign out) in the next init.do reply. */
    @SuppressWarnings("unchecked")
    public synchronized void showInUserCentre(int typeCode, boolean show) {
        for (Map<String, Object> c : (List<Map<String, Object>>) initData.get("userCenterComponentList")) {
            if (c.get("typeCode").equals(typeCode)) {
                c.put("show", show);
            }
        }
    }

    public synchronized Order order(long id) {
        return orders.get(id);
    }

    public synchronized String codeSentTo(String address) {
        return mailbox.get(address);
    }

    // --- endpoints ---

    private Object init(Request r) {
        String id = r.get("clientID");
        if (!appId.equals(id) || !StandInServer.md5(id + r.get("time") + appKey).equalsIgnoreCase(String.valueOf(r.get("mac")))) {
            return fail(status_game_invalid);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        Map<String, Object> data = new LinkedHashMap<>(initData);
        data.put("accessToken", token);
        return ok(data);
    }

    private Object oauth(Request r) {
        String source = r.get("oauthSource"), oauthId = r.get("oauthId");
        if (blank(source) || blank(oauthId)) {
            return fail(status_parameter_error);
        }
        User u = oauths.get(source + ":" + oauthId);
        if (u == null) {
            u = newUser(oauthId + "@" + source);
            u.oauth.put(source, oauthId);
            oauths.put(source + ":" + oauthId, u);
        }
        return login(u);
    }

    private Object oauthAccount(Request r) {
        return withUser(r, u -> {
            String source = r.get("oauthSource");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", u.id);
            d.put("account", u.account);
            d.put("email", u.email);
            d.put("oauthId", u.oauth.get(source));
            d.put("oauthSource", u.oauth.containsKey(source) ? source : null);
            return ok(d);
        });
    }

    private Object signin(Request r) {
        User u = accounts.get(r.get("account"));
        if (u == null || u.passwordSha1 == null) {
            return fail(status_account_do_not_exist);
        }
        String second = r.get("second");
        if (second == null || !StandInServer.sha1(second).equalsIgnoreCase(u.passwordSha1)) {
            return fail(status_password_error);
        }
        return login(u);
    }

    private Object signup(Request r) {
        String account = r.get("account"), second = r.get("second");
        if (blank(account) || blank(second)) {
            return fail(status_parameter_error);
        }
        if (accounts.containsKey(account)) {
            return fail(status_account_exist);
        }
        newUser(account).passwordSha1 = second.toLowerCase();
        return ok(null);
    }

    private Object bindEmail(Request r) {
        return withUser(r, u -> {
            String email = r.get("email");
            if (blank(email)) {
                return fail(status_parameter_error);
            }
            if (byEmail(email) != null) {
                return fail(status_email_exist);
            }
            pendingEmails.put(u, new String[] {email, mail(email)});
            return ok(null);
        });
    }

    private Object verifyEmail(Request r) {
        return withUser(r, u -> {
            String[] pending = pendingEmails.get(u);
            if (pending == null || !pending[0].equals(r.get("email")) || !pending[1].equals(r.get("code"))) {
                return fail(status_verify_invalid);
            }
            pendingEmails.remove(u);
            u.email = pending[0];
            return ok(null);
        });
    }

    /** "email" is the account's e-mail or its name; the code goes to the bound e-mail. */
    private Object resetSend(Request r) {
        User u = byEmailOrAccount(r.get("email"));
        if (u == null) {
            return fail(status_email_not_exist);
        }
        if (u.email == null) {
            return fail(status_email_not_fixed);
        }
        resetCodes.put(u, mail(u.email));
        return ok(null);
    }

    private Object resetByCode(Request r) {
        User u = byEmailOrAccount(r.get("email"));
        if (u == null) {
            return fail(status_email_not_exist);
        }
        String code = resetCodes.get(u), password = r.get("secound");
        if (code == null || !code.equals(r.get("code")) || blank(password)) {
            return fail(status_verify_invalid);
        }
        resetCodes.remove(u);
        u.passwordSha1 = StandInServer.sha1(password);
        return login(u);
    }

    /** Gives the third-party (or guest) account of oauthSource/oauthId a name and password. */
    private Object thirdBindAccount(Request r) {
        String source = r.get("oauthSource"), oauthId = r.get("oauthId"), account = r.get("account"), password = r.get("passwd");
        if (blank(source) || blank(oauthId) || blank(account) || blank(password)) {
            return fail(status_parameter_error);
        }
        if (accounts.containsKey(account)) {
            return fail(status_account_exist);
        }
        User u = oauths.get(source + ":" + oauthId);
        if (u == null) {
            u = newUser(oauthId + "@" + source);
            u.oauth.put(source, oauthId);
            oauths.put(source + ":" + oauthId, u);
        }
        if (u.passwordSha1 != null) {
            return fail(status_account_bound);
        }
        accounts.remove(u.account);
        u.account = account;
        u.passwordSha1 = StandInServer.sha1(password);
        accounts.put(account, u);
        return ok(null);
    }

    /** Attaches a third-party id to the ticket's account; -29 when that id belongs to another account. */
    private Object accountBindThird(Request r) {
        return withUser(r, u -> {
            String source = r.get("oauthSource"), oauthId = r.get("oauthId");
            if (blank(source) || blank(oauthId)) {
                return fail(status_parameter_error);
            }
            User owner = oauths.get(source + ":" + oauthId);
            if (owner != null && owner != u) {
                return fail(-29);
            }
            if (owner == null && u.oauth.containsKey(source)) {
                return fail(status_account_bound);
            }
            u.oauth.put(source, oauthId);
            oauths.put(source + ":" + oauthId, u);
            return ok(null);
        });
    }

    private Object productInfo(Request r) {
        Product p = products.get(r.get("referenceId"));
        if (p == null) {
            return fail(status_production_do_not_exist);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("price", p.price);
        return ok(d);
    }

    private Object applyGoogleIap(Request r) {
        Product p = products.get(r.get("referenceId"));
        if (p == null) {
            return fail(status_production_do_not_exist);
        }
        User u = r.get("ticket") == null ? null : tickets.get(r.get("ticket"));
        if (r.get("ticket") != null && u == null) {
            return fail(status_ticket_invalid);
        }
        Order o = newOrder(u, r, "GOOGLE", p.price);
        Map<String, Object> d = orderData(o, p);
        d.put("serverId", o.serverCode);
        d.put("account", u == null ? null : u.account);
        d.put("generateTime", String.valueOf(System.currentTimeMillis()));
        d.put("generateTimeString", now());
        return ok(d);
    }

    /** The Gson form of the Google purchase: its developerPayload is our order id, its sku our product. */
    private Object notifyGoogle(Request r) {
        JsonObject purchase = JsonParser.parseString(String.valueOf(r.get("Purchase"))).getAsJsonObject();
        String payload = field(purchase, "developerPayload"), sku = field(purchase, "sku");
        if (sku == null) {
            sku = field(purchase, "productId");
        }
        Order o = payload == null || !payload.matches("\\d+") ? null : orders.get(Long.parseLong(payload));
        if (o == null || !o.method.equals("GOOGLE") || !o.referenceId.equals(sku)) {
            return fail(status_pay_fail);
        }
        o.paid = true;
        o.purchase = r.get("Purchase");
        Map<String, Object> d = orderData(o, products.get(o.referenceId));
        d.put("finishTime", String.valueOf(System.currentTimeMillis()));
        d.put("finishTimeString", now());
        return ok(d);
    }

    /**
     * cardtype NUTSCOIN pays from the balance; BLUECOINS/BLUESMS open an order for com.lanrevan
     * (data = order id); any other cardtype is a prepaid card (cardno, cardpass) whose value goes to
     * the balance, which then pays if it covers the price.
     */
    private Object pay(Request r) {
        return withUser(r, u -> {
            Product p = products.get(r.get("referenceId"));
            if (p == null) {
                return fail(status_production_do_not_exist);
            }
            String type = String.valueOf(r.get("cardtype"));
            Order o = newOrder(u, r, type, p.price);
            if (type.equals("BLUECOINS") || type.equals("BLUESMS")) {
                return ok(o.id);
            }
            if (!type.equals("NUTSCOIN")) {
                Card c = cards.get(r.get("cardno"));
                if (c == null || !c.password.equals(r.get("cardpass"))) {
                    return fail(status_card_or_pass_invalid);
                }
                if (c.used) {
                    return fail(status_card_used);
                }
                c.used = true;
                u.balance += c.value;
            }
            if (u.balance < p.price) {
                return fail(type.equals("NUTSCOIN") ? status_pay_balance_not_enough : status_pay_save_to_balance);
            }
            u.balance -= p.price;
            o.paid = true;
            return ok(null);
        });
    }

    private Object inviteInfo(Request r) {
        return withUser(r, u -> {
            List<Map<String, Object>> bonusList = new ArrayList<>();
            for (int level : bonusLevels) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("level", level);
                b.put("description", "Invite " + level + " friends");
                b.put("ishown", u.bonuses.contains(level) ? 0 : 1);
                bonusList.add(b);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("inviteCount", u.invites);
            d.put("bonusList", bonusList);
            return ok(d);
        });
    }

    private Object inviteBonus(Request r) {
        return withUser(r, u -> {
            int level = Integer.parseInt(String.valueOf(r.get("bonusLevel")));
            if (!bonusLevels.contains(level) || u.invites < level || !u.bonuses.add(level)) {
                return fail(status_parameter_error);
            }
            return ok(null);
        });
    }

    // --- helpers ---

    private Route withToken(Route route) {
        return r -> tokens.contains(r.get("token")) ? route.answer(r) : fail(status_token_invalid);
    }

    private interface UserRoute {
        Object answer(User u);
    }

    private Object withUser(Request r, UserRoute route) {
        User u = tickets.get(r.get("ticket"));
        return u == null ? fail(status_ticket_invalid) : route.answer(u);
    }

    private User newUser(String account) {
        User u = new User(nextUser++);
        u.account = account;
        accounts.put(account, u);
        return u;
    }

    private Order newOrder(User u, Request r, String method, int price) {
        Order o = new Order(nextOrder++, u, r.get("referenceId"), r.get("serverCode"), r.get("gameExt"), method, price);
        orders.put(o.id, o);
        return o;
    }

    private Map<String, Object> orderData(Order o, Product p) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", o.id);
        d.put("transactionId", o.id);
        d.put("uid", o.user == null ? 0 : o.user.id);
        d.put("gameCode", appId);
        d.put("nutsValue", p.nutsValue);
        d.put("tradeCurrency", p.currency);
        d.put("transactionStatus", o.paid ? 1 : 0);
        return d;
    }

    private List<Map<String, Object>> productList() {
        List<Map<String, Object>> list = new ArrayList<>();
        products.forEach((id, p) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("displayName", p.displayName);
            m.put("referenceId", id);
            list.add(m);
        });
        return list;
    }

    private Object login(User u) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, u);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("client", appId);
        d.put("expire", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600));
        d.put("ptimeString", now());
        d.put("ticket", ticket);
        d.put("userid", u.id);
        return ok(d);
    }

    private String mail(String address) {
        String code = String.format("%06d", random.nextInt(1000000));
        mailbox.put(address, code);
        return code;
    }

    private User byEmail(String email) {
        for (User u : accounts.values()) {
            if (email != null && email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    private User byEmailOrAccount(String s) {
        User u = byEmail(s);
        return u != null ? u : accounts.get(s);
    }

    /** A member of the Gson-serialised purchase, by its name or its "m"-prefixed field name, or from its original JSON. */
    private static String field(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String k = e.getKey().matches("m[A-Z].*") ? e.getKey().substring(1) : e.getKey();
            if (k.equalsIgnoreCase(name) && e.getValue().isJsonPrimitive()) {
                return e.getValue().getAsString();
            }
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().toLowerCase().endsWith("originaljson") && e.getValue().isJsonPrimitive()) {
                return field(JsonParser.parseString(e.getValue().getAsString()).getAsJsonObject(), name);
            }
        }
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Object ok(Object data) {
        return StandInServer.reply(SuccessCode, "success", data);
    }

    private static Object fail(int code) {
        return StandInServer.reply(code, "error " + code, null);
    }
}
