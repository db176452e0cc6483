// Entry point of the stand-in servers: starts, on 127.0.0.1 ephemeral ports, the replacements of
// every remote host the app names (EVM chain nodes, backend API, market API, Deimos API, task APIs,
// price tickers / token list / IPFS / web pages) over one shared in-memory state seeded from
// seed.json, and gives the `net.hostmap` value that points the app's HTTP client at them. The links
// to pictures that the servers hand out name the stand-ins' own 127.0.0.1 addresses (Ledger.local).
// Also holds the small HTTP plumbing the servers share (Req, H, Bad).
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

/**
 * The constructor builds one Ledger from the seed and starts one HttpServer per handler, each on a
 * free loopback port, then records every host name that handler serves against that port in the
 * Ledger's port map, which hostMap joins for the app. Each request is read whole into a Req and
 * handled while holding the lock on the shared Ledger, so requests to every server run one at a
 * time. A thrown Bad is answered with its status and a {code, msg, data} body, and any other
 * exception with status 500.
 */
public class StubServers {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Ledger state;
    final Map<String, Integer> ports;
    private final List<HttpServer> servers = new ArrayList<>();

    private StubServers(JsonObject seed) throws IOException {
        state = new Ledger(seed);
        ports = state.ports;
        for (Ledger.Chain c : state.chains.values()) add(c.hosts, new ChainNode(state, c));
        JsonObject h = seed.getAsJsonObject("hosts");
        add(strings(h.get("backend")), new BackendServer(state));
        add(strings(h.get("market")), new MarketServer(state));
        add(strings(h.get("deimos")), new DeimosApiServer(state));
        add(strings(h.get("task")), new TaskServer(state));
        add(strings(h.get("misc")), new MiscServer(state));
    }

    /** Starts every server with the seed.json shipped beside this class (or -Dstubs.seed=path). */
    public static StubServers start() {
        try {
            String p = System.getProperty("stubs.seed");
            InputStream in = p != null ? Files.newInputStream(Path.of(p)) : StubServers.class.getResourceAsStream("seed.json");
            if (in == null && Files.exists(Path.of("stubs/server/seed.json"))) in = Files.newInputStream(Path.of("stubs/server/seed.json"));
            if (in == null) throw new FileNotFoundException("seed.json");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new StubServers(JsonParser.parseReader(r).getAsJsonObject());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** host1=127.0.0.1:port1,host2=127.0.0.1:port2 for the JVM property net.hostmap. */
    public String hostMap() {
        StringJoiner j = new StringJoiner(",");
        ports.forEach((h, p) -> j.add(h + "=127.0.0.1:" + p));
        return j.toString();
    }

    public void stop() {
        servers.forEach(s -> s.stop(0));
    }

    public static void main(String[] args) throws Exception {
        StubServers s = start();
        s.ports.forEach((h, p) -> System.out.println(p + "\t" + h));
        System.out.println("-Dnet.hostmap=" + s.hostMap());
        Thread.currentThread().join();
    }

    private void add(List<String> hosts, H handler) throws IOException {
        HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/", ex -> {
            try (ex) {
                Req r = new Req(ex);
                try {
                    synchronized (state) { handler.handle(r); }
                } catch (Bad b) {
                    r.fail(b.status, b.getMessage());
                } catch (Exception e) {
                    r.fail(500, String.valueOf(e));
                }
            } catch (Exception ignored) {
            }
        });
        srv.start();
        servers.add(srv);
        for (String h : hosts) ports.put(h, srv.getAddress().getPort());
    }

    static List<String> strings(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> l.add(x.getAsString()));
        return l;
    }

    /** Builds a LinkedHashMap from key, value pairs (for JSON output). */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** A page in the shape the app's list beans read: count, currentPage, pageSize, records, totalPages. */
    static Map<String, Object> page(List<?> all, int page, int size) {
        page = Math.max(1, page);
        size = size <= 0 ? 10 : size;
        int from = Math.min(all.size(), (page - 1) * size);
        return m("count", all.size(), "currentPage", page, "pageSize", size,
                "records", all.subList(from, Math.min(all.size(), from + size)),
                "totalPages", (all.size() + size - 1) / size);
    }

    interface H {
        void handle(Req r) throws Exception;
    }

    /** A request error: answered with this HTTP status and {code, msg}. */
    static class Bad extends RuntimeException {
        final int status;

        Bad(String msg) {
            this(400, msg);
        }

        Bad(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: query, form/multipart fields and JSON body read together. */
    static class Req {
        final HttpExchange ex;
        final String method, path, host;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final byte[] raw;
        final String body;
        JsonObject json;
        JsonElement jsonAny;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String h = ex.getRequestHeaders().getFirst("X-Original-Host");
            host = h != null ? h : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            decodeForm(ex.getRequestURI().getRawQuery());
            raw = ex.getRequestBody().readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (ct.startsWith("multipart/")) multipart(ct);
            else if (ct.startsWith("application/x-www-form-urlencoded")) decodeForm(body);
            else if (!body.isBlank()) {
                try {
                    jsonAny = JsonParser.parseString(body);
                    if (jsonAny.isJsonObject()) json = jsonAny.getAsJsonObject();
                } catch (JsonParseException e) {
                    decodeForm(body);
                }
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A field from the query, the form or the JSON body (JSON arrays/objects as JSON text). */
        String p(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v;
        }

        String p(String name, String dflt) {
            String v = p(name);
            return v == null || v.isEmpty() ? dflt : v;
        }

        String need(String name) {
            String v = p(name);
            if (v == null || v.isEmpty()) throw new Bad(name + " is required");
            return v;
        }

        int i(String name, int dflt) {
            try {
                return Integer.parseInt(p(name, String.valueOf(dflt)).trim());
            } catch (NumberFormatException e) {
                throw new Bad(name + " must be a number");
            }
        }

        List<String> list(String name) {
            JsonElement e = json != null ? json.get(name) : null;
            if (e != null && e.isJsonArray()) return strings(e);
            String v = p(name);
            return v == null || v.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(v.split(",")));
        }

        void send(int status, String type, byte[] data) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            if (data.length > 0) ex.getResponseBody().write(data);
        }

        void json(int status, Object o) throws IOException {
            send(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        /** The envelope GsonConvert reads: {code, msg, data}. */
        void ok(Object data) throws IOException {
            json(200, m("code", 200, "msg", "success", "data", data));
        }

        void fail(int status, String msg) throws IOException {
            json(status, m("code", status, "msg", msg, "data", null));
        }

        private void decodeForm(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(String ct) {
            int bi = ct.indexOf("boundary=");
            if (bi < 0) throw new Bad("multipart boundary missing");
            String b = ex.getRequestHeaders().getFirst("Content-Type").substring(bi + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
                start += 2; // CRLF
                int next = indexOf(raw, delim, start);
                if (next < 0) break;
                int hdrEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String hdr = new String(raw, start, hdrEnd - start, StandardCharsets.UTF_8);
                byte[] val = Arrays.copyOfRange(raw, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
                String name = attr(hdr, "name"), fn = attr(hdr, "filename");
                if (fn != null) {
                    files.put(name, val);
                    fileNames.put(name, fn);
                } else if (name != null) params.put(name, new String(val, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        private static String attr(String hdr, String a) {
            java.util.regex.Matcher mt = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(hdr);
            return mt.find() ? mt.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
