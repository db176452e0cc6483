// Stands in for the wallet backend API (the NetConfig host of each network type): banners, app
// version, explore home, DApps and categories, messages, token lists and info, balances, the
// Huygens/MCP transfer flow (issue a hash to sign, check the signature against `from`, move the
// ledger, keep the record), transaction records/detail, and the /token/nft/* endpoints. Answers in
// the {code, msg, data} envelope GsonConvert reads, with data shaped as the app's beans.
package server;

import com.google.gson.*;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

import server.Ledger.Chain;
import static server.Ledger.*;
import static server.StubServers.*;

class BackendServer implements H {
    final Ledger state;
    final JsonObject seed;
    /** Hashes handed out by getGenerateOfflineBlockHash / transfer_generate_*, waiting for their signature. */
    final List<Map<String, String>> issued = new ArrayList<>();
    long serial;

    BackendServer(Ledger state) {
        this.state = state;
        this.seed = state.seed;
    }

    @Override
    public void handle(Req r) throws Exception {
        switch (r.path) {
            case "/swiper": r.ok(m("list", banners(r.p("type", "none")))); break;
            case "/home": r.ok(m("category", seed.get("categories"), "swiper", banners("none"))); break;
            case "/dapp/category": r.ok(m("list", seed.get("categories"))); break;
            case "/dapp": r.ok(dapps(r)); break;
            case "/config/version": r.ok(version(r)); break;
            case "/message/list": r.ok(messages(r)); break;
            case "/message/detail": r.ok(message(r.i("msgId", -1))); break;
            case "/user/wallet/hotTokens": r.ok(m("tokens", tokens(state.chain(r.need("chain")), null))); break;
            case "/user/wallet/searchTokens": r.ok(m("tokens", tokens(state.chain(r.need("chain")), r.p("symbol", "")))); break;
            case "/token/info": r.ok(tokenInfo(r)); break;
            case "/user/account/balance": r.ok(balance(r)); break;
            case "/user/wallet/handingFee": r.ok(m("handingFee", state.chain(r.need("chain")).handingFee.longValue())); break;
            case "/user/wallet/getGenerateOfflineBlockHash": r.ok(m("hash", issue(r, "transfer"))); break;
            case "/user/wallet/transfer": r.ok(m("transId", transfer(r, "transfer"))); break;
            case "/user/wallet/transRecords": r.ok(records(r)); break;
            case "/user/wallet/transDetail": r.ok(detail(r)); break;
            case "/token/nft/contract_address_list": r.ok(m("contract", nftContracts(r))); break;
            case "/token/nft/list": r.ok(nftList(r)); break;
            case "/token/nft/balance_721": {
                String id = r.need("tokenId");
                r.ok(m("balance", nft(r).of(id, r.need("address")).toString(), "tokenId", id));
                break;
            }
            case "/token/nft/balance_batch_1155": {
                Nft n = nft(r);
                r.ok(m("balance", r.list("tokenIds").stream().map(id -> m("balance", n.of(id, r.need("address")).toString(), "tokenId", id)).collect(Collectors.toList())));
                break;
            }
            case "/token/nft/transfer_generate_721": r.ok(m("hash", issue(r, "ERC721"))); break;
            case "/token/nft/transfer_single_generate_1155": r.ok(m("hash", issue(r, "ERC1155"))); break;
            case "/token/nft/transfer_721": r.ok(m("transId", transfer(r, "ERC721"))); break;
            case "/token/nft/transfer_single_1155": r.ok(m("transId", transfer(r, "ERC1155"))); break;
            default: throw new Bad(404, "no such path: " + r.path);
        }
    }

    List<JsonElement> banners(String type) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("banners"))
            if (type.equals("none") || type.equals(e.getAsJsonObject().get("type").getAsString())) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("image", state.local(str(b, "image", "")));
                l.add(b);
            }
        return l;
    }

    Object dapps(Req r) {
        String hot = r.p("hot"), cat = r.p("categoryId"), q = r.p("searchContent", "").toLowerCase(Locale.ROOT);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("dapps")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            if ("1".equals(hot) && !(d.has("hot") && d.get("hot").getAsBoolean())) continue;
            if (cat != null && !cat.isEmpty() && !strings(d.get("categoryId")).contains(cat)) continue;
            if (!q.isEmpty() && !(d.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)
                    || d.get("url").getAsString().toLowerCase(Locale.ROOT).contains(q))) continue;
            d.remove("hot");
            d.addProperty("logo", state.local(str(d, "logo", "")));
            l.add(d);
        }
        return page(l, r.i("page", 1), r.i("pageSize", 10));
    }

    Object version(Req r) {
        String sys = r.p("system", "android"), plat = r.p("platform", "official");
        JsonObject best = null;
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("system").getAsString().equals(sys) && v.get("platform").getAsString().equals(plat)
                    && (best == null || v.get("versionCode").getAsLong() > best.get("versionCode").getAsLong())) best = v;
        }
        if (best == null) throw new Bad("no version for " + sys + "/" + plat);
        best = best.deepCopy();
        long mine = Long.parseLong(r.p("versionCode", "0"));
        best.addProperty("isAuto", best.get("versionCode").getAsLong() > mine);
        return best;
    }

    List<JsonObject> sortedMessages() {
        List<JsonObject> l = new ArrayList<>();
        seed.getAsJsonArray("messages").forEach(e -> l.add(e.getAsJsonObject()));
        l.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return l;
    }

    Object messages(Req r) {
        List<Object> l = sortedMessages().stream().map(o -> m("createTime", o.get("createTime"), "id", o.get("id"),
                "title", o.get("title"), "url", o.get("url"), "isRead", false)).collect(Collectors.toList());
        return page(l, r.i("page", 1), r.i("pageSize", 20));
    }

    Object message(int id) {
        List<JsonObject> l = sortedMessages();
        for (int i = 0; i < l.size(); i++) {
            JsonObject o = l.get(i);
            if (o.get("id").getAsInt() != id) continue;
            JsonObject b = i > 0 ? l.get(i - 1) : null, f = i + 1 < l.size() ? l.get(i + 1) : null;
            return m("back", m("id", b == null ? null : b.get("id"), "title", b == null ? "" : b.get("title").getAsString()),
                    "forward", m("id", f == null ? null : f.get("id"), "title", f == null ? "" : f.get("title").getAsString()),
                    "msgData", m("content", o.get("content"), "createTime", o.get("createTime"), "id", id, "title", o.get("title")));
        }
        throw new Bad("message not found: " + id);
    }

    Map<String, Object> token(Token t) {
        return m("contractAddress", t.address, "name", t.name, "symbol", t.symbol, "decimals", t.decimals,
                "isToken", true, "isSelect", false, "logo", state.local(t.logo), "type", t.type);
    }

    /** Hot tokens (q == null) or tokens whose symbol, name or address matches q. */
    List<Object> tokens(Chain c, String q) {
        String s = q == null ? null : q.toLowerCase(Locale.ROOT);
        return c.tokens.values().stream().filter(t -> s == null ? t.hot : !s.isEmpty() && (t.symbol.toLowerCase(Locale.ROOT).contains(s)
                || t.name.toLowerCase(Locale.ROOT).contains(s) || t.address.equals(s))).map(this::token).collect(Collectors.toList());
    }

    Object tokenInfo(Req r) {
        Token t = state.chain(r.need("chain")).tokens.get(key(r.need("contractAddress")));
        if (t == null) throw new Bad("not a token contract on this chain: " + r.p("contractAddress"));
        return token(t);
    }

    Object balance(Req r) {
        Chain c = state.chain(r.need("chain"));
        String acc = r.need("account");
        List<String> want = r.list("contractAddresses");
        if (want.isEmpty()) {
            want.add("main");
            c.tokens.values().stream().filter(t -> t.of(acc).signum() > 0).forEach(t -> want.add(t.address));
        }
        List<Object> l = new ArrayList<>();
        for (String ca : want) {
            if (isMain(ca)) {
                l.add(m("contractAddress", ca, "name", c.tokenName, "symbol", c.symbol, "decimals", 18, "displayDecimals", 4,
                        "transDecimals", 12, "contractType", "main", "logo", state.local(c.logo), "balance", c.balance(acc).toString()));
                continue;
            }
            Token t = c.tokens.get(key(ca));
            if (t == null) throw new Bad("unknown token contract: " + ca);
            l.add(m("contractAddress", ca, "name", t.name, "symbol", t.symbol, "decimals", t.decimals, "displayDecimals", 4,
                    "transDecimals", Math.min(12, t.decimals), "contractType", t.type, "logo", state.local(t.logo), "balance", t.of(acc).toString()));
        }
        return m("balances", l);
    }

    /** The DApp provider's form: data=<AleDAppProviderBean json> (to, amount, data, gas, gasPrice, from). */
    Map<String, String> fields(Req r, String kind) {
        Map<String, String> f = new LinkedHashMap<>();
        String data = r.p("data");
        if (data != null && r.p("chain") == null) {
            JsonObject d = JsonParser.parseString(data).getAsJsonObject();
            String to = str(d, "to", "");
            f.put("chain", to.startsWith("mcp") ? "MCP" : state.chain("MCP-Huygens").name);
            f.put("from", str(d, "from", ""));
            f.put("to", to);
            f.put("amount", str(d, "amount", "0"));
            f.put("contractAddress", "main");
            f.put("input", str(d, "data", ""));
        } else {
            f.put("chain", state.chain(r.need("chain")).name);
            f.put("from", r.need("from"));
            f.put("to", r.need("to"));
            f.put("amount", r.need("amount"));
            f.put("contractAddress", r.p("contractAddress", "main"));
            if (!kind.equals("transfer")) f.put("tokenId", r.need("tokenId"));
        }
        f.put("kind", kind);
        if (f.get("to").isEmpty()) throw new Bad("to is required");
        big(f.get("amount"));
        return f;
    }

    String issue(Req r, String kind) {
        Map<String, String> f = fields(r, kind);
        String hash = Numeric.cleanHexPrefix(sha3(StubServers.GSON.toJson(f) + "|" + (++serial) + "|" + state.now()));
        f.put("hash", hash);
        issued.add(f);
        return hash;
    }

    String transfer(Req r, String kind) {
        Map<String, String> f = fields(r, kind);
        String sig = r.need("signature");
        Map<String, String> iss = null;
        for (int i = issued.size() - 1; i >= 0 && iss == null; i--) {
            Map<String, String> x = issued.get(i);
            boolean same = true;
            for (Map.Entry<String, String> e : f.entrySet())
                if (!e.getValue().isEmpty() && !e.getValue().equals(x.get(e.getKey()))) same = false;
            if (same) iss = x;
        }
        if (iss == null) throw new Bad("no block hash was generated for this transfer");
        Chain c = state.chain(iss.get("chain"));
        String from = iss.get("from");
        if (from.isEmpty()) { // DApp form without from: the known account whose key made the signature
            for (String a : c.bal.keySet()) if (signedHash(a, sig, iss.get("hash"))) from = a;
            if (from.isEmpty()) throw new Bad("signature does not match any account");
        } else if (!signedHash(from, sig, iss.get("hash"))) throw new Bad("signature verification failed");
        issued.remove(iss);
        BigInteger amount = big(iss.get("amount")), fee = c.handingFee;
        String contract = iss.get("contractAddress");
        Tx t = new Tx();
        t.from = key(from);
        t.to = key(iss.get("to"));
        t.amount = amount;
        t.fee = fee;
        t.gasUsed = fee;
        t.input = iss.getOrDefault("input", "0x");
        t.hash = iss.get("hash");
        if (kind.equals("transfer")) {
            BigInteger needMain = fee.add(isMain(contract) ? amount : BigInteger.ZERO);
            if (c.balance(from).compareTo(needMain) < 0) throw new Bad("insufficient balance");
            if (!isMain(contract) && c.balance(contract, from).compareTo(amount) < 0) throw new Bad("insufficient token balance");
            c.move("main", from, "fee", fee);
            c.move(contract, from, t.to, amount);
            t.value = isMain(contract) ? amount : BigInteger.ZERO;
            t.contract = isMain(contract) ? "main" : key(contract);
            t.kind = isMain(contract) ? "native" : "erc20";
        } else {
            if (kind.equals("ERC721")) amount = t.amount = BigInteger.ONE;
            Nft n = c.nfts.get(key(contract));
            if (n == null) throw new Bad("unknown NFT contract: " + contract);
            if (c.balance(from).compareTo(fee) < 0) throw new Bad("insufficient balance for fee");
            if (!c.moveNft(contract, iss.get("tokenId"), from, t.to, amount)) throw new Bad("insufficient NFT balance");
            c.move("main", from, "fee", fee);
            t.contract = n.address;
            t.tokenId = iss.get("tokenId");
            t.kind = kind.toLowerCase(Locale.ROOT);
        }
        return c.record(t).hash;
    }

    /** The signature of the issued hash: over its 32 bytes, or over its hex text (with or without 0x). */
    static boolean signedHash(String a, String sig, String hash) {
        return signedBy(a, sig, Numeric.hexStringToByteArray(hash)) || signedBy(a, sig, hash.getBytes(StandardCharsets.UTF_8))
                || signedBy(a, sig, ("0x" + hash).getBytes(StandardCharsets.UTF_8));
    }

    boolean concerns(Tx t, String acc, String contract) {
        boolean sameContract = isMain(contract) ? t.kind.equals("native") || t.kind.equals("call") : key(contract).equals(t.contract);
        return sameContract && (key(acc).equals(t.from) || key(acc).equals(t.to));
    }

    Map<String, Object> rec(Tx t, String acc) {
        return m("amount", t.amount.toString(), "stableTimestamp", t.time / 1000, "status", t.ok ? "success" : "fail",
                "transId", t.hash, "transType", key(acc).equals(t.from) ? 1 : 2, "from", t.from, "to", t.to);
    }

    Object records(Req r) {
        Chain c = state.chain(r.need("chain"));
        String acc = r.need("account"), contract = r.p("contractAddress", "main"), id = r.p("transId", "");
        int type = r.i("type", 0);
        List<Object> l = new ArrayList<>();
        for (int i = c.txs.size() - 1; i >= 0; i--) {
            Tx t = c.txs.get(i);
            if (!concerns(t, acc, contract) || (!id.isEmpty() && !norm(id).equals(t.hash))) continue;
            boolean out = key(acc).equals(t.from);
            if ((type == 1 && !out) || (type == 2 && out)) continue;
            l.add(rec(t, acc));
        }
        return page(l, r.i("page", 1), r.i("pageSize", 20));
    }

    Object detail(Req r) {
        Chain c = state.chain(r.need("chain"));
        Tx t = c.byHash.get(norm(r.need("transId")));
        String acc = r.p("account", "");
        if (t == null || (!acc.isEmpty() && !key(acc).equals(t.from) && !key(acc).equals(t.to)))
            throw new Bad("transaction not found: " + r.p("transId"));
        return m("amount", t.amount.toString(), "blockStatus", t.ok ? "success" : "fail", "from", t.from,
                "gas", t.fee.longValue(), "mci", String.valueOf(t.block), "timestamp", t.time / 1000, "to", t.to,
                "transId", t.hash, "transType", key(acc).equals(t.from) ? 1 : 2);
    }

    Nft nft(Req r) {
        Nft n = state.chain(r.need("chain")).nfts.get(key(r.need("contractAddress")));
        if (n == null) throw new Bad("unknown NFT contract: " + r.p("contractAddress"));
        return n;
    }

    List<Object> nftContracts(Req r) {
        Chain c = state.chain(r.need("chain"));
        String a = r.need("address");
        List<Object> l = new ArrayList<>();
        for (Nft n : c.nfts.values()) {
            BigInteger mine = n.count(a);
            if (mine.signum() == 0) continue;
            long owners = n.owners.values().stream().flatMap(o -> o.keySet().stream()).distinct().count();
            l.add(m("contractAddress", n.address, "symbol", n.symbol, "tokenName", n.name, "type", n.type,
                    "items", String.valueOf(n.owners.size()), "owners", String.valueOf(owners), "floorPrice", n.floorPrice, "balance", mine.toString()));
        }
        return l;
    }

    Object nftList(Req r) {
        Chain c = state.chain(r.need("chain"));
        String a = r.need("address");
        List<String> want = r.list("contractAddresses");
        List<Object> l = new ArrayList<>();
        for (Nft n : c.nfts.values()) {
            if (!want.isEmpty() && want.stream().noneMatch(w -> key(w).equals(n.address))) continue;
            for (String id : n.owners.keySet()) {
                BigInteger b = n.of(id, a);
                if (b.signum() == 0) continue;
                String cid = n.cid.getOrDefault(id, "");
                JsonObject meta = MiscServer.ipfs(state, cid);
                List<Object> attrs = new ArrayList<>();
                if (meta != null && meta.has("attributes"))
                    for (JsonElement e : meta.getAsJsonArray("attributes"))
                        attrs.add(m("traitType", str(e.getAsJsonObject(), "trait_type", ""), "value", str(e.getAsJsonObject(), "value", "")));
                l.add(m("contractAddress", n.address, "tokenId", id, "type", n.type, "symbol", n.symbol,
                        "name", meta == null ? id : str(meta, "name", id), "description", meta == null ? "" : str(meta, "description", ""),
                        "image", meta == null ? "" : state.local(str(meta, "image", "")), "avatar", meta == null ? "" : state.local(str(meta, "avatar", "")),
                        "cid", cid, "balance", b.toString(), "attributes", attrs, "dappUrl", n.dappUrl));
            }
        }
        return page(l, r.i("page", 1), r.i("pageSize", 10));
    }
}
