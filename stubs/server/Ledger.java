// The shared in-memory state behind all stand-in servers (what the real chains and the backends'
// databases hold): per chain the native and token balances, nonces, NFTs and mined transactions;
// plus the records the backends keep. Also the signature checks they share (secp256k1 recovery
// with web3j, Ed25519 with the JDK for "mcp…" addresses).
package server;

import com.google.gson.*;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.*;

import static server.StubServers.Bad;

class Ledger {
    final JsonObject seed;
    final Map<String, Chain> chains = new LinkedHashMap<>();
    /** Contract calls mined on any chain that are neither token nor NFT transfers (addNode, uploadPicture, …). */
    final List<Tx> calls = new ArrayList<>();
    /** The 127.0.0.1 port of each host a stand-in serves (filled as the servers start). */
    final Map<String, Integer> ports = new LinkedHashMap<>();
    long clock = 0;

    Ledger(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("chains")) {
            Chain c = new Chain(e.getAsJsonObject());
            chains.put(c.name, c);
        }
    }

    /** The chain a backend request names ("MCP-Huygens", "BSC", …), by name or alias. */
    Chain chain(String name) {
        if (name != null)
            for (Chain c : chains.values()) if (c.name.equals(name) || c.aliases.contains(name)) return c;
        throw new Bad("unsupported chain: " + name);
    }

    Tx findTx(String hash) {
        for (Chain c : chains.values()) {
            Tx t = c.byHash.get(norm(hash));
            if (t != null) return t;
        }
        return null;
    }

    /**
     * A link the servers hand out (an image, a logo, an upload) as the address where its stand-in serves it:
     * https://chain-logo.example/bnb.png becomes http://127.0.0.1:<port>/bnb.png, so that loaders outside the
     * app's HTTP client reach it too. The seed keeps its names; other links are left as they are.
     */
    String local(String url) {
        if (url == null || url.isEmpty()) return url;
        try {
            java.net.URI u = new java.net.URI(url);
            Integer port = u.getHost() == null ? null : ports.get(u.getHost());
            if (port == null || !("http".equals(u.getScheme()) || "https".equals(u.getScheme()))) return url;
            return "http://127.0.0.1:" + port + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
        } catch (java.net.URISyntaxException e) {
            return url;
        }
    }

    long now() {
        return Math.max(System.currentTimeMillis(), ++clock);
    }

    static String key(String addr) {
        if (addr == null) return "";
        addr = addr.trim();
        return addr.startsWith("0x") || addr.startsWith("0X") ? "0x" + addr.substring(2).toLowerCase(Locale.ROOT) : addr;
    }

    static String norm(String hex) {
        return hex == null ? "" : Numeric.prependHexPrefix(hex.trim().toLowerCase(Locale.ROOT));
    }

    static boolean isMain(String contract) {
        return contract == null || contract.isEmpty() || contract.equalsIgnoreCase("main");
    }

    static BigInteger big(String v) {
        try {
            if (v == null || v.isEmpty()) return BigInteger.ZERO;
            return v.startsWith("0x") ? Numeric.toBigInt(v) : new BigDecimal(v.trim()).toBigIntegerExact();
        } catch (RuntimeException e) {
            throw new Bad("bad amount: " + v);
        }
    }

    static String hex(BigInteger v) {
        return Numeric.toHexStringWithPrefix(v);
    }

    static String sha3(String s) {
        return Hash.sha3String(s);
    }

    // ---- signatures ----

    /** Addresses (0x…, lowercase) that signature sigHex recovers to over msg: as a 32-byte digest,
     *  as keccak(msg), and as an Ethereum personal message. */
    static Set<String> signers(String sigHex, byte[] msg) {
        Set<String> r = new LinkedHashSet<>();
        Sign.SignatureData sd;
        try {
            byte[] s = Numeric.hexStringToByteArray(sigHex.trim());
            if (s.length != 65) return r;
            byte v = s[64];
            if (v < 27) v += 27;
            sd = new Sign.SignatureData(v, Arrays.copyOfRange(s, 0, 32), Arrays.copyOfRange(s, 32, 64));
        } catch (RuntimeException e) {
            return r;
        }
        for (int mode = 0; mode < 3; mode++) {
            try {
                BigInteger pub = mode == 0 ? (msg.length == 32 ? Sign.signedMessageHashToKey(msg, sd) : null)
                        : mode == 1 ? Sign.signedMessageToKey(msg, sd) : Sign.signedPrefixedMessageToKey(msg, sd);
                if (pub != null) r.add("0x" + Keys.getAddress(pub));
            } catch (Exception ignored) {
            }
        }
        return r;
    }

    /** The signer of an Ethereum personal-sign signature over the UTF-8 text msg. */
    static String personalSigner(String sigHex, String msg) {
        try {
            byte[] s = Numeric.hexStringToByteArray(sigHex.trim());
            byte v = s[64];
            Sign.SignatureData sd = new Sign.SignatureData(v < 27 ? (byte) (v + 27) : v,
                    Arrays.copyOfRange(s, 0, 32), Arrays.copyOfRange(s, 32, 64));
            return "0x" + Keys.getAddress(Sign.signedPrefixedMessageToKey(msg.getBytes(StandardCharsets.UTF_8), sd));
        } catch (Exception e) {
            throw new Bad("bad signature");
        }
    }

    /** True when sigHex is addr's signature over msg: Ed25519 for "mcp…" addresses, else secp256k1. */
    static boolean signedBy(String addr, String sigHex, byte[] msg) {
        if (addr == null || sigHex == null || sigHex.isEmpty()) return false;
        if (addr.startsWith("mcp")) return ed25519(addr, sigHex, msg);
        return signers(sigHex, msg).contains(key(addr));
    }

    /** "mcp" + Base58Check(0x01 ‖ Ed25519 public key) → verify sig over msg with the JDK. */
    static boolean ed25519(String addr, String sigHex, byte[] msg) {
        try {
            byte[] payload = base58(addr.substring(3));
            if (payload.length != 37 || payload[0] != 1) return false;
            byte[] chk = Hash.sha256(Hash.sha256(Arrays.copyOf(payload, 33)));
            if (!Arrays.equals(Arrays.copyOf(chk, 4), Arrays.copyOfRange(payload, 33, 37))) return false;
            byte[] x509 = Numeric.hexStringToByteArray("302a300506032b6570032100"
                    + Numeric.toHexStringNoPrefix(Arrays.copyOfRange(payload, 1, 33)));
            Signature v = Signature.getInstance("Ed25519");
            v.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(x509)));
            v.update(msg);
            byte[] sig = Numeric.hexStringToByteArray(sigHex.trim());
            return v.verify(sig.length > 64 ? Arrays.copyOf(sig, 64) : sig);
        } catch (Exception e) {
            return false;
        }
    }

    static byte[] base58(String s) {
        String a = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        BigInteger v = BigInteger.ZERO;
        for (char ch : s.toCharArray()) {
            int d = a.indexOf(ch);
            if (d < 0) throw new IllegalArgumentException("base58");
            v = v.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(d));
        }
        byte[] b = v.toByteArray();
        if (b.length > 1 && b[0] == 0) b = Arrays.copyOfRange(b, 1, b.length);
        int zeros = 0;
        while (zeros < s.length() && s.charAt(zeros) == '1') zeros++;
        byte[] r = new byte[zeros + b.length];
        System.arraycopy(b, 0, r, zeros, b.length);
        return r;
    }

    // ---- model ----

    static class Token {
        String address, symbol, name, logo, type;
        int decimals;
        boolean hot;
        final Map<String, BigInteger> bal = new HashMap<>();

        BigInteger of(String a) {
            return bal.getOrDefault(key(a), BigInteger.ZERO);
        }
    }

    static class Nft {
        String address, type, symbol, name, floorPrice, dappUrl;
        /** tokenId → owner → amount */
        final Map<String, Map<String, BigInteger>> owners = new LinkedHashMap<>();
        /** tokenId → IPFS cid of its metadata */
        final Map<String, String> cid = new HashMap<>();

        BigInteger of(String id, String a) {
            return owners.getOrDefault(id, Map.of()).getOrDefault(key(a), BigInteger.ZERO);
        }

        BigInteger count(String a) {
            BigInteger n = BigInteger.ZERO;
            for (String id : owners.keySet()) n = n.add(of(id, a));
            return n;
        }
    }

    static class Tx {
        String chain, hash, from, to, contract = "main", tokenId, input = "0x", kind = "native", method;
        BigInteger amount = BigInteger.ZERO, value = BigInteger.ZERO, gasPrice = BigInteger.ZERO,
                gasLimit = BigInteger.ZERO, gasUsed = BigInteger.ZERO, fee = BigInteger.ZERO, nonce = BigInteger.ZERO;
        boolean ok = true;
        long block, time, chainId;
        final List<Map<String, Object>> logs = new ArrayList<>();
    }

    class Chain {
        final String name, symbol, tokenName, logo;
        final List<String> aliases, hosts;
        final List<Long> chainIds = new ArrayList<>();
        final BigInteger gasPrice, handingFee;
        final Map<String, BigInteger> bal = new HashMap<>();
        final Map<String, Long> nonces = new HashMap<>();
        final Map<String, Token> tokens = new LinkedHashMap<>();
        final Map<String, Nft> nfts = new LinkedHashMap<>();
        final List<Tx> txs = new ArrayList<>();
        final Map<String, Tx> byHash = new HashMap<>();
        long block;

        Chain(JsonObject o) {
            name = o.get("name").getAsString();
            aliases = StubServers.strings(o.get("aliases"));
            hosts = StubServers.strings(o.get("hosts"));
            o.getAsJsonArray("chainIds").forEach(x -> chainIds.add(x.getAsLong()));
            symbol = str(o, "symbol", "ETH");
            tokenName = str(o, "tokenName", symbol);
            logo = str(o, "logo", "");
            // The gas price is read once from the seed (1 gwei when the seed has none) and never
            // changes afterwards; on a real chain the price moves with demand.
            gasPrice = big(str(o, "gasPrice", "1000000000"));
            handingFee = big(str(o, "handingFee", "0"));
            block = o.has("block") ? o.get("block").getAsLong() : 1;
            JsonObject b = o.getAsJsonObject("balances");
            if (b != null) b.entrySet().forEach(e -> bal.put(key(e.getKey()), big(e.getValue().getAsString())));
            JsonArray ts = o.getAsJsonArray("tokens");
            if (ts != null) for (JsonElement e : ts) {
                JsonObject t = e.getAsJsonObject();
                Token k = new Token();
                k.address = key(t.get("address").getAsString());
                k.symbol = str(t, "symbol", "");
                k.name = str(t, "name", k.symbol);
                k.logo = str(t, "logo", "");
                k.type = str(t, "type", "ERC20");
                k.decimals = t.has("decimals") ? t.get("decimals").getAsInt() : 18;
                k.hot = t.has("hot") && t.get("hot").getAsBoolean();
                JsonObject tb = t.getAsJsonObject("balances");
                if (tb != null) tb.entrySet().forEach(x -> k.bal.put(key(x.getKey()), big(x.getValue().getAsString())));
                tokens.put(k.address, k);
            }
            JsonArray ns = o.getAsJsonArray("nfts");
            if (ns != null) for (JsonElement e : ns) {
                JsonObject t = e.getAsJsonObject();
                Nft n = new Nft();
                n.address = key(t.get("address").getAsString());
                n.type = str(t, "type", "ERC721");
                n.symbol = str(t, "symbol", "");
                n.name = str(t, "name", n.symbol);
                n.floorPrice = str(t, "floorPrice", "0");
                n.dappUrl = str(t, "dappUrl", "");
                for (JsonElement ie : t.getAsJsonArray("items")) {
                    JsonObject it = ie.getAsJsonObject();
                    String id = it.get("tokenId").getAsString();
                    Map<String, BigInteger> own = new LinkedHashMap<>();
                    it.getAsJsonObject("owners").entrySet().forEach(x -> own.put(key(x.getKey()), big(x.getValue().getAsString())));
                    n.owners.put(id, own);
                    n.cid.put(id, str(it, "cid", ""));
                }
                nfts.put(n.address, n);
            }
        }

        long chainId() {
            return chainIds.get(0);
        }

        BigInteger balance(String a) {
            return bal.getOrDefault(key(a), BigInteger.ZERO);
        }

        long nonce(String a) {
            return nonces.getOrDefault(key(a), 0L);
        }

        /** Balance of contract ("main" = native coin) for a. */
        BigInteger balance(String contract, String a) {
            if (isMain(contract)) return balance(a);
            Token t = tokens.get(key(contract));
            return t == null ? BigInteger.ZERO : t.of(a);
        }

        /** Moves amount of contract ("main" = native) from → to; false (nothing moved) when short. */
        boolean move(String contract, String from, String to, BigInteger amount) {
            Map<String, BigInteger> m;
            if (isMain(contract)) m = bal;
            else {
                Token t = tokens.get(key(contract));
                if (t == null) return false;
                m = t.bal;
            }
            BigInteger have = m.getOrDefault(key(from), BigInteger.ZERO);
            if (amount.signum() < 0 || have.compareTo(amount) < 0) return false;
            m.put(key(from), have.subtract(amount));
            m.merge(key(to), amount, BigInteger::add);
            return true;
        }

        boolean moveNft(String contract, String id, String from, String to, BigInteger amount) {
            Nft n = nfts.get(key(contract));
            if (n == null || amount.signum() <= 0 || n.of(id, from).compareTo(amount) < 0) return false;
            Map<String, BigInteger> own = n.owners.get(id);
            own.put(key(from), own.get(key(from)).subtract(amount));
            if (own.get(key(from)).signum() == 0) own.remove(key(from));
            own.merge(key(to), amount, BigInteger::add);
            return true;
        }

        /** Mines t into a new block and keeps it. */
        Tx record(Tx t) {
            t.chain = name;
            t.chainId = chainId();
            // Each recorded transaction is mined alone into the next block number, so the block
            // number rises by one per transaction; a real chain packs many transactions into one
            // block.
            t.block = ++block;
            // The mined time comes from now(), which is in milliseconds and rises by at least one
            // on each call; real block timestamps are in seconds, and transactions in the same
            // block share one timestamp.
            t.time = now();
            t.hash = norm(t.hash);
            txs.add(t);
            byHash.put(t.hash, t);
            return t;
        }

        String blockHash(long n) {
            // Block hashes here come only from the chain's name and the block number, so they are
            // repeatable but match no real block; a real chain hashes the block header, which
            // covers the block's contents.
            return sha3(name + "#" + n);
        }
    }

    static String str(JsonObject o, String k, String d) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : d;
    }
}
