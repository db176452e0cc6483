// Stands in for the small outside services the app reads: the BNBUSDT / OORTUSDT price tickers
// (data[0].lastPr), the metaswap-style token list (/tokens/<chain id hex>, from the ledger's tokens
// of that chain), IPFS (/ipfs/<cid>: NFT metadata from the seed), and, for the web pages and
// images the app links to (terms, FAQ, explorers, logos, banners, task and NFT images), a plain page
// or a 64x64 PNG picture (an orange disc on blue). The image links the servers hand out name this
// server's 127.0.0.1 address (Ledger.local), so that Glide and plain URL streams reach it too.
package server;

import com.google.gson.*;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static server.StubServers.*;

class MiscServer implements H {
    static final byte[] PNG = picture();
    final Ledger state;

    MiscServer(Ledger state) {
        this.state = state;
    }

    /** The picture served for every image link: an opaque 64x64 PNG, an orange disc on a blue square. */
    static byte[] picture() {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1565C0));
        g.fillRect(0, 0, 64, 64);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xFFA000));
        g.fillOval(12, 12, 40, 40);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
                                "iconUrl", state.local(t.logo), "type", "erc20", "occurrences", t.hot ? 10 : 5));
            if (l.isEmpty()) throw new Bad(404, "unknown chain " + id);
            r.json(200, l);
        } else if (p.startsWith("/ipfs/")) {
            JsonObject o = ipfs(state, p.substring(6));
            if (o == null) throw new Bad(404, "no such cid");
            o = o.deepCopy();
            for (String k : List.of("image", "avatar")) if (o.has(k)) o.addProperty(k, state.local(o.get(k).getAsString()));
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
