// Stands in for the P2P market API (USDT on BSC ⇄ CCNA on Ascraeus): price and price history,
// buy orders created from a signed JWT and a USDT payment the BSC ledger must show, the public list
// of listed orders, filling (sell) with a CCNA payment on Ascraeus, my orders and cancel. Every
// `jwt` body is checked with the app's HS256 key rule: the key is the MD5 (hex) of the sorted
// characters of the payload's values (lists written "[a,b]"); the payload's `signature` must
// recover to its `address` over "OORT - The Web3 Data Infrastructure, Timestamp: <timestamp>".
package server;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.google.gson.*;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;

import server.Ledger.Chain;
import static server.Ledger.*;
import static server.StubServers.*;

class MarketServer implements H {
    /** status: 0 Verifying, 1 Listed, 2 In progress, 3 Completed, 4 Canceled, 5 Failed */
    static class Order {
        String id, orderNo, address, receiveAddress, hash, price, ccnAmount, usdtAmount, sellAddress = "", sellHash = "", sellReceiveAddress = "", fee = "0";
        int status;
        long created, updated;
    }

    final Ledger state;
    final JsonObject cfg;
    final List<Order> orders = new ArrayList<>();
    final TreeMap<String, String> prices = new TreeMap<>();

    MarketServer(Ledger state) {
        this.state = state;
        cfg = state.seed.getAsJsonObject("market");
        for (JsonElement e : cfg.getAsJsonArray("prices"))
            prices.put(e.getAsJsonObject().get("dayAt").getAsString(), e.getAsJsonObject().get("price").getAsString());
    }

    @Override
    public void handle(Req r) throws Exception {
        refresh();
        switch (r.path) {
            case "/api/price/current": r.ok(m("price", prices.lastEntry().getValue())); break;
            case "/api/price/list": {
                String from = r.p("startTime", ""), to = r.p("endTime", "9999");
                r.ok(prices.subMap(from, true, to, true).entrySet().stream().map(e -> m("dayAt", e.getKey(), "price", e.getValue())).collect(Collectors.toList()));
                break;
            }
            case "/api/order/create": r.ok(m("orderNo", create(claims(r)).orderNo)); break;
            case "/market/api/order_list":
                r.ok(page(orders.stream().filter(o -> o.status == 1).sorted((a, b) -> Long.compare(b.created, a.created))
                        .map(o -> rec(o, 1)).collect(Collectors.toList()), r.i("page", 1), r.i("pageSize", 10)));
                break;
            case "/api/order/sell": r.ok(sell(claims(r)).orderNo); break;
            case "/api/my/order_list": r.ok(mine(claims(r))); break;
            case "/api/order/cancel": r.ok(cancel(claims(r)).orderNo); break;
            default:
                if (r.path.startsWith("/api/order/")) r.ok(detail(find(r.path.substring(11))));
                else throw new Bad(404, "no such path: " + r.path);
        }
    }

    /** The JWT's payload after checking its HS256 signature with the app's key rule and its expiry. */
    JsonObject claims(Req r) {
        String jwt = r.need("jwt");
        DecodedJWT d;
        try {
            d = JWT.decode(jwt);
        } catch (RuntimeException e) {
            throw new Bad("jwt is malformed");
        }
        JsonObject p = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(d.getPayload()), StandardCharsets.UTF_8)).getAsJsonObject();
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (Set.of("iat", "exp", "nbf").contains(e.getKey())) continue;
            JsonElement v = e.getValue();
            if (v.isJsonArray()) s.append('[').append(strings(v).stream().collect(Collectors.joining(","))).append(']');
            else s.append(v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        char[] ch = s.toString().toCharArray();
        Arrays.sort(ch);
        String key = md5(new String(ch));
        for (String k : new String[]{key, key.toUpperCase(Locale.ROOT)}) {
            try {
                JWT.require(Algorithm.HMAC256(k)).build().verify(jwt);
                return p;
            } catch (com.auth0.jwt.exceptions.TokenExpiredException e) {
                throw new Bad("jwt expired");
            } catch (JWTVerificationException ignored) {
            }
        }
        throw new Bad("jwt signature invalid");
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : h) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payload's `signature` must be `address`'s signature of the app's timestamp text. */
    static String signer(JsonObject p) {
        String a = key(need(p, "address")), sig = need(p, "signature");
        String msg = "OORT - The Web3 Data Infrastructure, Timestamp: " + need(p, "timestamp");
        if (!signedBy(a, sig, msg.getBytes(StandardCharsets.UTF_8))) throw new Bad("signature does not match address");
        return a;
    }

    static String need(JsonObject p, String k) {
        String v = str(p, k, "");
        if (v.isEmpty()) throw new Bad(k + " is required");
        return v;
    }

    Order create(JsonObject p) {
        String who = signer(p);
        String hash = norm(need(p, "transactionHash"));
        if (orders.stream().anyMatch(o -> o.hash.equals(hash))) throw new Bad("transaction already used by an order");
        Order o = new Order();
        o.id = String.valueOf(orders.size() + 1);
        o.orderNo = "MO" + (System.currentTimeMillis() / 1000) + String.format("%04d", orders.size() + 1);
        o.address = who;
        o.receiveAddress = key(need(p, "receiveAddress"));
        o.hash = hash;
        o.price = need(p, "price");
        o.ccnAmount = need(p, "ccnAmount");
        o.usdtAmount = str(p, "usdtTotalAmount", str(p, "usdtSubAmount", "0"));
        o.fee = new BigDecimal(o.usdtAmount).subtract(new BigDecimal(str(p, "usdtSubAmount", o.usdtAmount))).toPlainString();
        o.created = o.updated = state.now();
        orders.add(o);
        refresh();
        return o;
    }

    /** Moves orders on when their payments show up in the ledgers; pays out completed trades. */
    void refresh() {
        for (Order o : orders) {
            if (o.status == 0) {
                Tx t = state.findTx(o.hash);
                if (t == null) continue;
                Token usdt = state.chain(cfg.get("usdtChain").getAsString()).tokens.get(key(cfg.get("usdtContract").getAsString()));
                BigInteger want = new BigDecimal(o.usdtAmount).movePointRight(usdt.decimals).setScale(0, RoundingMode.DOWN).toBigInteger();
                boolean paid = t.ok && t.kind.equals("erc20") && t.contract.equals(usdt.address) && t.from.equals(o.address)
                        && t.to.equals(key(cfg.get("usdtReceiver").getAsString())) && t.amount.compareTo(want) >= 0;
                o.status = paid ? 1 : 5;
                o.updated = state.now();
            } else if (o.status == 2) {
                Tx t = state.findTx(o.sellHash);
                if (t == null) continue;
                Chain ccn = state.chain(cfg.get("ccnaChain").getAsString());
                BigInteger want = new BigDecimal(o.ccnAmount).movePointRight(18).setScale(0, RoundingMode.DOWN).toBigInteger();
                boolean paid = t.ok && t.kind.equals("native") && t.chain.equals(ccn.name) && t.from.equals(o.sellAddress)
                        && key(t.to).equals(key(cfg.get("ccnaReceiver").getAsString())) && t.value.compareTo(want) >= 0;
                if (paid) { // pay both sides from the market's receiving wallets
                    Chain bsc = state.chain(cfg.get("usdtChain").getAsString());
                    String usdt = key(cfg.get("usdtContract").getAsString());
                    BigInteger sub = new BigDecimal(o.usdtAmount).subtract(new BigDecimal(o.fee))
                            .movePointRight(bsc.tokens.get(usdt).decimals).setScale(0, RoundingMode.DOWN).toBigInteger();
                    payout(bsc, usdt, cfg.get("usdtReceiver").getAsString(), o.sellReceiveAddress, sub);
                    payout(ccn, "main", cfg.get("ccnaReceiver").getAsString(), o.receiveAddress, want);
                    prices.put(LocalDate.now().toString(), o.price);
                }
                o.status = paid ? 3 : 5;
                o.updated = state.now();
            }
        }
    }

    void payout(Chain c, String contract, String from, String to, BigInteger amount) {
        if (!c.move(contract, from, to, amount)) throw new Bad("market wallet is short of funds");
        Tx t = new Tx();
        t.from = key(from);
        t.to = key(to);
        t.amount = amount;
        t.contract = isMain(contract) ? "main" : contract;
        t.kind = isMain(contract) ? "native" : "erc20";
        t.value = isMain(contract) ? amount : BigInteger.ZERO;
        t.hash = sha3("payout|" + c.name + "|" + to + "|" + state.now());
        c.nonces.merge(key(from), 1L, Long::sum);
        c.record(t);
    }

    Order find(String idOrNo) {
        return orders.stream().filter(o -> o.id.equals(idOrNo) || o.orderNo.equals(idOrNo)).findFirst()
                .orElseThrow(() -> new Bad("order not found: " + idOrNo));
    }

    Order sell(JsonObject p) {
        String who = signer(p);
        Order o = find(need(p, "orderNo"));
        if (o.status != 1) throw new Bad("order is not listed");
        if (o.address.equals(who)) throw new Bad("cannot fill your own order");
        o.sellAddress = who;
        o.sellReceiveAddress = key(need(p, "receiveAddress"));
        o.sellHash = norm(need(p, "transactionHash"));
        o.status = 2;
        o.updated = state.now();
        refresh();
        return o;
    }

    Order cancel(JsonObject p) {
        String who = signer(p);
        Order o = find(str(p, "orderNo", str(p, "id", "")));
        if (!o.address.equals(who)) throw new Bad("not your order");
        if (o.status != 1) throw new Bad("only listed orders can be canceled");
        Chain bsc = state.chain(cfg.get("usdtChain").getAsString());
        String usdt = key(cfg.get("usdtContract").getAsString());
        payout(bsc, usdt, cfg.get("usdtReceiver").getAsString(), o.address,
                new BigDecimal(o.usdtAmount).movePointRight(bsc.tokens.get(usdt).decimals).setScale(0, RoundingMode.DOWN).toBigInteger());
        o.status = 4;
        o.updated = state.now();
        return o;
    }

    /** type 1: the buy side (address, hash); type 2: the sell side. */
    Map<String, Object> rec(Order o, int type) {
        return m("id", o.id, "address", type == 1 ? o.address : o.sellAddress, "ccnAmount", o.ccnAmount,
                "hash", type == 1 ? o.hash : o.sellHash, "orderNo", o.orderNo, "price", o.price, "status", o.status,
                "type", type, "usdtAmount", o.usdtAmount);
    }

    Object mine(JsonObject p) {
        Set<String> who = strings(p.get("addresses")).stream().map(Ledger::key).collect(Collectors.toSet());
        int type = p.has("type") ? p.get("type").getAsInt() : 0;
        List<Object> l = new ArrayList<>();
        orders.stream().sorted((a, b) -> Long.compare(b.updated, a.updated)).forEach(o -> {
            if (type != 2 && who.contains(o.address)) l.add(rec(o, 1));
            if (type != 1 && who.contains(o.sellAddress)) l.add(rec(o, 2));
        });
        return page(l, p.has("page") ? p.get("page").getAsInt() : 1, p.has("pageSize") ? p.get("pageSize").getAsInt() : 10);
    }

    Object detail(Order o) {
        return m("buyAddress", o.address, "buyHash", o.hash, "buyReceiveAddress", o.receiveAddress, "ccnAmount", o.ccnAmount,
                "createdTime", String.valueOf(o.created), "deletedTime", "", "fee", o.fee, "id", o.id, "orderNo", o.orderNo,
                "price", o.price, "sellAddress", o.sellAddress, "sellHash", o.sellHash, "sellReceiveAddress", o.sellReceiveAddress,
                "status", o.status, "updatedTime", String.valueOf(o.updated), "usdtAmount", o.usdtAmount);
    }
}
