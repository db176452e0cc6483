// Stands in for the small outside services the app reads: the BNBUSDT / OORTUSDT price tickers
// (data[0].lastPr), the metaswap-style token list (/tokens/<chain id hex>, from the ledger's tokens
// of that chain), IPFS (/ipfs/<cid>: NFT metadata from the seed), and, for the web pages and
// images the app links to (terms, FAQ, explorers, logos), a plain page or a 1x1 PNG.
package server;

import com.google.gson.*;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static server.StubServers.*;

class MiscServer implements H {
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    final Ledger state;

    MiscServer(Ledger state) {
        this.state = state;
    }

    static JsonObject ipfs(Ledger state, String cid) {
        JsonElement e = state.seed.getAsJsonObject("ipfs").get(cid);
        return e == null ? null : e.getAsJsonObject();
    }

    @Override
    public void handle(Req r) throws Exception {
        String p = r.path;
        if (p.endsWith("/market/tickers")) {
            String sym = r.p("symbol", "");
            JsonElement t = state.seed.getAsJsonObject("tickers").get(sym);
            if (t == null) {
                r.json(400, m("code", "40034", "msg", "Parameter " + sym + " does not exist", "data", null));
                return;
            }
            r.json(200, m("code", "00000", "msg", "success", "requestTime", System.currentTimeMillis(),
                    "data", List.of(m("symbol", sym, "lastPr", t.getAsString(), "ts", String.valueOf(System.currentTimeMillis())))));
        } else if (p.startsWith("/tokens/")) {
            long id = Long.decode(p.substring(8));
            List<Object> l = new ArrayList<>();
            for (Ledger.Chain c : state.chains.values())
                if (c.chainIds.contains(id))
                    for (Ledger.Token t : c.tokens.values())
                        l.add(m("address", t.address, "symbol", t.symbol, "decimals", t.decimals, "name", t.name,
                                "iconUrl", t.logo, "type", "erc20", "occurrences", t.hot ? 10 : 5));
            if (l.isEmpty()) throw new Bad(404, "unknown chain " + id);
            r.json(200, l);
        } else if (p.startsWith("/ipfs/")) {
            JsonObject o = ipfs(state, p.substring(6));
            if (o == null) throw new Bad(404, "no such cid");
            r.json(200, o);
        } else if (StubServers.strings(state.seed.get("imageHosts")).contains(r.host) || p.matches(".*\\.(png|jpg|jpeg|gif|svg)$")) {
            r.send(200, "image/png", PNG);
        } else {
            String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + r.host + "</title></head><body><h1>"
                    + r.host + "</h1><p>Stand-in page for " + r.host + p.replace("<", "&lt;") + "</p></body></html>";
            r.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
