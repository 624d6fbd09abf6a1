// Server stand-in (stubs/server): packages, payments, cards and offline packs of the stand-in for
// the app's backend. Set meals and packs are fixed lists; the offline packs are small real zip
// files built here. Pay orders are recorded and stay unpaid: there is no payment provider behind
// them, so no order, Braintree payment or Google purchase is ever confirmed. Cards come only from
// the PINs the server holds (exchangeCards), each good for one exchange.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class Shop {

    /** One card the server holds: minutes (prepaid cards) or days of offline use (offline cards). */
    public record ExchangeCard(String pin, boolean offline, int minutes, int days) {
    }

    /** One card an account owns: status 1 in use, 2 used up, 3 expired; cardType 0 free, 1 prepaid. */
    record OwnedCard(int cardType, int status, long timeLength, String createTime, String endTime) {
    }

    /** A pay order as created; it stays unpaid. */
    public record Order(String id, int uid, String method, String setmealId, String amount) {
    }

    /** Cards not yet exchanged, by upper-case PIN. */
    public final Map<String, ExchangeCard> exchangeCards = new LinkedHashMap<>();
    /** Invitation codes the server accepts, with their discount ratio. */
    public final Map<String, Double> invitationCodes = new LinkedHashMap<>();
    /** Every pay order created, in order. */
    public final List<Order> orders = new ArrayList<>();
    /** Language pack reports (uploadDownloadData): uid and language code. */
    public final List<String> downloadReports = new ArrayList<>();

    private final Store store;
    private final String host;
    private final Map<Integer, List<OwnedCard>> cards = new HashMap<>();
    private final Map<Integer, Long> offlineUntil = new HashMap<>();
    private final Map<Integer, String> appliedInvitation = new HashMap<>();
    private final Map<String, byte[]> zips = new HashMap<>();
    private final Map<String, Long> unpackedSizes = new HashMap<>();

    /** Language ids of the offline packs (language.json's supportOffline entries). */
    static final int[] PACK_CODES = {1, 2, 3, 4};

    Shop(Store store, String host) {
        this.store = store;
        this.host = host;
        exchangeCards.put("RPCARD0001", new ExchangeCard("RPCARD0001", false, 120, 365));
        exchangeCards.put("RPCARD0002", new ExchangeCard("RPCARD0002", false, 300, 365));
        exchangeCards.put("RPOFFLINE01", new ExchangeCard("RPOFFLINE01", true, 0, 30));
        invitationCodes.put("INVITE10", 0.9);
        cards.computeIfAbsent(Store.DEMO_UID, k -> new ArrayList<>())
                .add(new OwnedCard(0, 1, 30, "2026-01-01", "2027-01-01"));
        buildZip("config", "offline/config/engine.cfg", 2048);
        for (int code : PACK_CODES) buildZip(String.valueOf(code), "offline/res_" + code + "/model.bin", 4096 * code);
    }

    void routes(String root, Map<String, StubServer.Handler> r) {
        r.put(root + "ext/onlineAndOfflineSetmealList", this::setmealListV2);
        r.put(root + "offline/setmeal", this::offlineSetmeal);
        r.put(root + "tsetmealList", this::timeSetmealList);
        r.put(root + "ext/exchangeInvitationCode", this::exchangeInvitationCode);
        r.put(root + "ext/getOfflineFileInfo", this::offlineFileInfo);
        r.put(root + "ext/onlineAndOfflineTimeLength", this::timeLength);
        r.put(root + "offline/uploadDownloadData", this::uploadDownloadData);
        r.put(root + "offline/exchangeLang", this::exchangeLang);
        r.put(root + "offline/pack/", this::packZip);
        r.put(root + "offline/tansExchange", this::exchangeCard);
        r.put(root + "queryPrepaidCardByCardType", this::cardList);
        r.put(root + "queryRaisePrepaidCards", this::vipCard);
        for (String path : new String[]{"rechargeByWeChat", "ext/rechargeByWeChat"}) r.put(root + path, req -> order(req, "wechat"));
        for (String path : new String[]{"rechargeByAlipay", "ext/rechargeByAlipay"}) r.put(root + path, req -> order(req, "alipay"));
        r.put(root + "client_token", this::braintreeToken);
        r.put(root + "offline/braintreeToken", this::braintreeToken);
        r.put(root + "rechargeByBraintree", this::unpaid);
        r.put(root + "offline/rechargeByBraintree", this::unpaid);
        r.put("/purchasing/rechargeByGoogleInAppPurchasesWithRpVersion2", this::unpaid);
        r.put("/purchasing/rechargeByGoogleInAppPurchasesWithRrcordingPenOnline", this::unpaid);
    }

    private static StubServer.Reply ok(Object body) {
        return StubServer.Reply.json(200, body);
    }

    /** The signed-in account's uid, or 0 when uid and token do not match. */
    private int signedIn(StubServer.Request req) {
        try {
            int uid = Integer.parseInt(req.param("uid").trim());
            return store.tokenValid(uid, req.param("token")) ? uid : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static StubServer.Reply notSignedIn() {
        return ok(Api.base(0, "invalid uid or token"));
    }

    private static Map<String, Object> setmeal(int id, String name, String subtitle, double price, String productId, long timeLength, double ratio) {
        Map<String, Object> m = new LinkedHashMap<>();
        double setmealPrice = Math.round(price * ratio * 100) / 100.0;
        m.put("id", id);
        m.put("name", name);
        m.put("subtitle", subtitle);
        m.put("price", price);
        m.put("setmealPrice", setmealPrice);
        m.put("cnyPrice", setmealPrice);
        m.put("hkdPrice", Math.round(setmealPrice * 110) / 100.0);
        m.put("symbol", "¥");
        m.put("unit", "CNY");
        m.put("currencyDenomination", "CNY");
        m.put("googleProductId", productId);
        m.put("timeLength", timeLength);
        return m;
    }

    private List<Map<String, Object>> offlineMeals(double ratio) {
        List<Map<String, Object>> l = new ArrayList<>();
        l.add(setmeal(101, "Offline packs, 1 month", "All offline languages for 30 days", 30, "rp_offline_1m", 30, ratio));
        l.add(setmeal(102, "Offline packs, 1 year", "All offline languages for 365 days", 198, "rp_offline_1y", 365, ratio));
        return l;
    }

    private List<Map<String, Object>> onlineMeals(double ratio) {
        List<Map<String, Object>> l = new ArrayList<>();
        l.add(setmeal(201, "60 minutes", "Transcription and translation", 18, "rp_online_60", 60, ratio));
        l.add(setmeal(202, "300 minutes", "Transcription and translation", 78, "rp_online_300", 300, ratio));
        l.add(setmeal(203, "1000 minutes", "Transcription and translation", 228, "rp_online_1000", 1000, ratio));
        return l;
    }

    private synchronized Map<String, Object> invitation(int uid) {
        String code = appliedInvitation.get(uid);
        if (code == null) return null;
        Map<String, Object> ic = new LinkedHashMap<>();
        ic.put("invitationCode", code);
        ic.put("discountRatio", String.valueOf(invitationCodes.get(code)));
        ic.put("createTime", "2026-01-01");
        ic.put("endTime", "2027-01-01");
        return ic;
    }

    /** ext/onlineAndOfflineSetmealList → RechargePackageV2Mode; an applied invitation code discounts. */
    StubServer.Reply setmealListV2(StubServer.Request req) {
        int uid = signedIn(req);
        if (uid == 0) return notSignedIn();
        Map<String, Object> ic = invitation(uid);
        double ratio = ic == null ? 1 : Double.parseDouble((String) ic.get("discountRatio"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("InvitationCode", ic);
        data.put("isDiscount", ic == null ? 0 : 1);
        data.put("offline", offlineMeals(ratio));
        data.put("online", onlineMeals(ratio));
        return ok(Api.base(1, "success", data));
    }

    /** offline/setmeal → RechargePackageMode (accountBalance, setmeallist). */
    StubServer.Reply offlineSetmeal(StubServer.Request req) {
        if (signedIn(req) == 0) return notSignedIn();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accountBalance", 0);
        List<Map<String, Object>> list = offlineMeals(1);
        list.forEach(m -> m.put("currencyDenomination", 0));
        data.put("setmeallist", list);
        return ok(Api.base(1, "success", data));
    }

    /** tsetmealList → TimeRechargeMenuMode (message, setmeallist). */
    StubServer.Reply timeSetmealList(StubServer.Request req) {
        if (signedIn(req) == 0) return notSignedIn();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message", "success");
        List<Map<String, Object>> list = onlineMeals(1);
        list.forEach(m -> m.put("id", String.valueOf(m.get("id"))));
        data.put("setmeallist", list);
        return ok(Api.base(1, "success", data));
    }

    /** ext/exchangeInvitationCode?code=… → ExchangeInvitationCodeMode; an unknown code gets status 0. */
    StubServer.Reply exchangeInvitationCode(StubServer.Request req) {
        int uid = signedIn(req);
        if (uid == 0) return notSignedIn();
        String code = req.param("code") == null ? "" : req.param("code").trim().toUpperCase(Locale.ROOT);
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (this) {
            if (!invitationCodes.containsKey(code)) {
                data.put("status", 0);
                return ok(Api.base(1, "invalid invitation code", data));
            }
            appliedInvitation.put(uid, code);
        }
        data.put("InvitationCode", invitation(uid));
        data.put("isDiscount", 1);
        data.put("status", 1);
        return ok(Api.base(1, "success", data));
    }

    /** Whether the account may download offline packs now (an offline card exchanged and not run out). */
    public synchronized boolean offlineActive(int uid) {
        Long until = offlineUntil.get(uid);
        return until != null && until > System.currentTimeMillis();
    }

    /**
     * ext/onlineAndOfflineTimeLength → TimeLengthMode: data{offline, online, serialNumInfo}, each
     * {status 1 active, isBind, key, isLifetime 0, endTime}: offline use runs until its card's end,
     * online use while minutes are left, and the serial is the pen bound to the account.
     */
    synchronized StubServer.Reply timeLength(StubServer.Request req) {
        int uid = signedIn(req);
        if (uid == 0) return notSignedIn();
        String serial = store.boundSerial(uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("offline", timeLength(offlineActive(uid), offlineUntil.getOrDefault(uid, 0L), serial));
        data.put("online", timeLength(store.minutes(uid) > 0, 0, serial));
        data.put("serialNumInfo", timeLength(serial != null, 0, serial));
        return ok(Api.base(1, "success", data));
    }

    private static Map<String, Object> timeLength(boolean active, long endTime, String serial) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", active ? 1 : 0);
        m.put("isBind", serial != null ? 1 : 0);
        m.put("key", serial == null ? "" : serial);
        m.put("isLifetime", 0);
        m.put("endTime", endTime);
        return m;
    }

    /** ext/getOfflineFileInfo → PurchaseDownloadMode: status 1 while offline use is active. */
    StubServer.Reply offlineFileInfo(StubServer.Request req) {
        int uid = signedIn(req);
        if (uid == 0) return notSignedIn();
        return ok(Api.base(1, "success", fileInfo(uid, req)));
    }

    private synchronized Map<String, Object> fileInfo(int uid, StubServer.Request req) {
        String base = host + StubServer.ROOT.substring(1) + "offline/pack/";
        boolean active = offlineActive(uid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accountBalance", 0);
        data.put("status", active ? 1 : 0);
        data.put("endTime", active ? offlineUntil.get(uid) : 0);
        data.put("configInfo", zipInfo("config", base));
        List<Map<String, Object>> resources = new ArrayList<>();
        for (int code : PACK_CODES) {
            Map<String, Object> m = zipInfo(String.valueOf(code), base);
            m.put("code", code);
            m.put("isExchange", active ? 1 : 0);
            m.put("isCanDownload", active ? 1 : 0);
            resources.add(m);
        }
        data.put("resourceInfo", resources);
        return data;
    }

    private Map<String, Object> zipInfo(String name, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", base + name + ".zip");
        m.put("size", (long) zips.get(name).length);
        m.put("afterDecompressionSize", unpackedSizes.get(name));
        return m;
    }

    /** offline/uploadDownloadData → PurchaseResultMode: records that a language pack was unpacked. */
    StubServer.Reply uploadDownloadData(StubServer.Request req) {
        int uid = signedIn(req);
        if (uid == 0) return notSignedIn();
        synchronized (this) {
            downloadReports.add(uid + ":" + req.param("langCode"));
        }
        return ok(Api.base(1, "success", purchaseResult(uid, req)));
    }

    /** offline/exchangeLang → PurchaseResultMode; packs come with offline use, so only an active account succeeds. */
    StubServer.Reply exchangeLang(StubServer.Request req) {
        int uid = signedIn(req);
        if (uid == 0) return notSignedIn();
        if (!offlineActive(uid)) return ok(Api.base(0, "no offline packs purchased"));
        return ok(Api.base(1, "success", purchaseResult(uid, req)));
    }

    private Map<String, Object> purchaseResult(int uid, StubServer.Request req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accountBalance", 0);
        data.put("status", 1);
        data.put("offlineFileInfo", fileInfo(uid, req));
        return data;
    }

    /** offline/pack/NAME.zip: the zip of the config or of one language pack. */
    StubServer.Reply packZip(StubServer.Request req) {
        String name = req.tail().endsWith(".zip") ? req.tail().substring(0, req.tail().length() - 4) : "";
        byte[] zip = zips.get(name);
        if (zip == null) return StubServer.Reply.json(404, Api.base(0, "no such pack"));
        return StubServer.Reply.zip(zip);
    }

    /** offline/tansExchange?pinNum=… → CardExchangeMode; a PIN the server does not hold is refused. */
    StubServer.Reply exchangeCard(StubServer.Request req) {
        int uid = signedIn(req);
        if (uid == 0) return notSignedIn();
        String pin = req.param("pinNum") == null ? "" : req.param("pinNum").trim().toUpperCase(Locale.ROOT);
        ExchangeCard card;
        synchronized (this) {
            card = exchangeCards.remove(pin);
        }
        if (card == null) return ok(Api.base(0, "invalid or used card PIN"));
        long now = System.currentTimeMillis();
        long end = now + card.days() * 86_400_000L;
        String endText = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(end));
        synchronized (this) {
            if (card.offline()) {
                offlineUntil.merge(uid, end, Math::max);
            } else {
                cards.computeIfAbsent(uid, k -> new ArrayList<>()).add(new OwnedCard(1, 1, card.minutes(),
                        new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(now)), endText));
                store.setMinutes(uid, store.minutes(uid) + card.minutes());
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", 1);
        data.put("timeLength", card.offline() ? card.days() : card.minutes());
        data.put("endTime", endText);
        return ok(Api.base(1, "card exchanged", data));
    }

    /** queryPrepaidCardByCardType → AllPrepaidCardMode: free cards with cardType 0, else the prepaid ones. */
    StubServer.Reply cardList(StubServer.Request req) {
        int uid = signedIn(req);
        if (uid == 0) return notSignedIn();
        int type = "0".equals(req.param("cardType")) ? 0 : 1;
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (this) {
            for (OwnedCard c : cards.getOrDefault(uid, List.of())) {
                if (c.cardType() != type) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("status", c.status());
                m.put("timeLength", c.timeLength());
                m.put("createTime", c.createTime());
                m.put("endTime", c.endTime());
                list.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cardList", list);
        return ok(Api.base(1, "success", data));
    }

    /** queryRaisePrepaidCards → VipCardMode: the sum of the prepaid cards in use. */
    StubServer.Reply vipCard(StubServer.Request req) {
        int uid = signedIn(req);
        if (uid == 0) return notSignedIn();
        long minutes = 0;
        int count = 0;
        synchronized (this) {
            for (OwnedCard c : cards.getOrDefault(uid, List.of())) {
                if (c.cardType() == 1 && c.status() == 1) {
                    minutes += c.timeLength();
                    count++;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("timeLength", minutes);
        data.put("timeLengthOfMonth", count == 0 ? 0 : minutes / 12);
        data.put("validDateTime", count == 0 ? 0 : 365);
        return ok(Api.base(1, "success", data));
    }

    /**
     * rechargeByWeChat / rechargeByAlipay (and their ext/ forms): records an order and answers
     * what the app hands to the payment app. Nothing is paid here, so the order stays unpaid and
     * grants nothing.
     */
    StubServer.Reply order(StubServer.Request req, String method) {
        int uid = signedIn(req);
        if (uid == 0) return notSignedIn();
        Order o = new Order(UUID.randomUUID().toString().replace("-", ""), uid, method, req.param("setmealId"), req.param("amount"));
        synchronized (this) {
            orders.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (method.equals("alipay")) {
            // The payinfo this stub returns is an unsigned query string built from the order.
            // Alipay's app payment expects an order string that the merchant has signed.
            data.put("payinfo", "out_trade_no=" + o.id() + "&total_amount=" + o.amount() + "&subject=" + o.setmealId());
            data.put("message", "order created");
        } else {
            // The WeChat fields this stub returns leave appid, mch_id and sign blank and reuse the
            // order id as prepay_id. WeChat Pay's own app payment needs a prepay_id issued by
            // WeChat and a sign computed with the merchant's key.
            data.put("appid", "");
            data.put("mch_id", "");
            data.put("prepay_id", o.id());
            data.put("nonce_str", o.id().substring(0, 16));
            data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", "");
        }
        return ok(Api.base(1, "order created", data));
    }

    StubServer.Reply braintreeToken(StubServer.Request req) {
        // This stub always answers with the same fixed string and ignores the request. Braintree's
        // client token is generated per request through the Braintree gateway.
        return ok(Api.base(1, "success", "stub-client-token"));
    }

    /** Braintree payments and Google purchase checks: no payment provider confirms them, so never paid. */
    StubServer.Reply unpaid(StubServer.Request req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", 0);
        data.put("msg", "payment not confirmed");
        return ok(Api.base(0, "payment not confirmed", data));
    }

    private void buildZip(String name, String entryName, int size) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
                zos.putNextEntry(new ZipEntry(entryName));
                byte[] data = new byte[size];
                byte[] line = ("offline pack " + name + "\n").getBytes(StandardCharsets.US_ASCII);
                for (int i = 0; i < size; i++) data[i] = line[i % line.length];
                zos.write(data);
                zos.closeEntry();
            }
            zips.put(name, bytes.toByteArray());
            unpackedSizes.put(name, (long) size);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
