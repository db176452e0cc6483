// Stands in for the JSON-RPC node of one EVM chain (BSC, OORT/Ascraeus, Olympus/Mainnet, Huygens
// test nodes): answers the eth_* methods the app calls from the chain's ledger, and mines each
// eth_sendRawTransaction at once after decoding it with web3j and checking sender, chain id, nonce
// and funds. Applies native value, ERC20 transfer, ERC721/ERC1155 safeTransferFrom, and keeps any
// other contract call (Deimos addNode, the task contract's uploadPicture) for the other servers.
package server;

import com.google.gson.*;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.abi.datatypes.generated.Uint8;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.util.*;

import static server.Ledger.*;
import static server.StubServers.*;

class ChainNode implements H {
    static final String TRANSFER = sel("transfer(address,uint256)"), TRANSFER_FROM = sel("transferFrom(address,address,uint256)"),
            SAFE_721 = sel("safeTransferFrom(address,address,uint256)"), SAFE_1155 = sel("safeTransferFrom(address,address,uint256,uint256,bytes)"),
            BALANCE_OF = sel("balanceOf(address)"), BALANCE_1155 = sel("balanceOf(address,uint256)"), OWNER_OF = sel("ownerOf(uint256)"),
            DECIMALS = sel("decimals()"), SYMBOL = sel("symbol()"), NAME = sel("name()"), TOTAL = sel("totalSupply()"),
            EV_TRANSFER = Hash.sha3String("Transfer(address,address,uint256)"),
            EV_SINGLE = Hash.sha3String("TransferSingle(address,address,address,uint256,uint256)");
    final Ledger state;
    final Ledger.Chain c;

    ChainNode(Ledger state, Ledger.Chain c) {
        this.state = state;
        this.c = c;
    }

    static String sel(String sig) {
        return Hash.sha3String(sig).substring(0, 10);
    }

    @Override
    public void handle(Req r) throws Exception {
        if (r.jsonAny == null) throw new Bad("JSON-RPC body expected");
        if (r.jsonAny.isJsonArray()) {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : r.jsonAny.getAsJsonArray()) out.add(one(e.getAsJsonObject()));
            r.json(200, out);
        } else r.json(200, one(r.json));
    }

    Map<String, Object> one(JsonObject q) {
        JsonElement id = q.get("id");
        try {
            return m("jsonrpc", "2.0", "id", id, "result", call(q.get("method").getAsString(),
                    q.has("params") ? q.getAsJsonArray("params") : new JsonArray()));
        } catch (Bad | IllegalArgumentException | IllegalStateException | IndexOutOfBoundsException | NullPointerException e) {
            return m("jsonrpc", "2.0", "id", id, "error", m("code", e instanceof Bad ? -32000 : -32602, "message", String.valueOf(e.getMessage())));
        }
    }

    Object call(String method, JsonArray p) {
        switch (method) {
            case "eth_chainId": return hex(BigInteger.valueOf(c.chainId()));
            case "net_version": return String.valueOf(c.chainId());
            case "eth_blockNumber": return hex(BigInteger.valueOf(c.block));
            case "eth_gasPrice": return hex(c.gasPrice);
            // eth_getBalance and eth_getTransactionCount ignore the block tag in the second
            // parameter and always answer from the ledger as it stands now, whereas a node answers
            // for the block that tag names.
            case "eth_getBalance": return hex(c.balance(p.get(0).getAsString()));
            case "eth_getTransactionCount": return hex(BigInteger.valueOf(c.nonce(p.get(0).getAsString())));
            case "eth_estimateGas": {
                JsonObject o = p.get(0).getAsJsonObject();
                String data = str(o, "data", str(o, "input", "0x"));
                String to = str(o, "to", null);
                BigInteger v = big(str(o, "value", "0x0"));
                if (o.has("from") && c.balance(o.get("from").getAsString()).compareTo(v) < 0)
                    throw new Bad("insufficient funds for transfer");
                if (to != null && !data.equals("0x") && !data.isEmpty()) {
                    String why = check(key(str(o, "from", "")), key(to), data);
                    if (why != null) throw new Bad("execution reverted: " + why);
                }
                return hex(BigInteger.valueOf(gas(to, data)));
            }
            case "eth_call": {
                JsonObject o = p.get(0).getAsJsonObject();
                // The block tag is ignored here as well, so every read sees the current ledger,
                // whereas a node evaluates the call at the block it is given.
                return read(key(str(o, "to", "")), str(o, "data", str(o, "input", "0x")));
            }
            case "eth_sendRawTransaction": return send(p.get(0).getAsString());
            case "eth_getTransactionReceipt": {
                Ledger.Tx t = c.byHash.get(norm(p.get(0).getAsString()));
                return t == null ? null : receipt(t);
            }
            case "eth_getTransactionByHash": {
                Ledger.Tx t = c.byHash.get(norm(p.get(0).getAsString()));
                // The answer carries no v, r and s signature fields, which a node includes for
                // each transaction.
                return t == null ? null : m("hash", t.hash, "nonce", hex(t.nonce), "blockHash", c.blockHash(t.block),
                        "blockNumber", hex(BigInteger.valueOf(t.block)), "transactionIndex", "0x0", "from", t.from,
                        "to", t.kind.equals("native") || t.kind.equals("call") ? t.to : t.contract, "value", hex(t.value),
                        "gas", hex(t.gasLimit), "gasPrice", hex(t.gasPrice), "input", t.input, "chainId", hex(BigInteger.valueOf(t.chainId)), "type", "0x0");
            }
            default: throw new Bad("the method " + method + " does not exist/is not available");
        }
    }

    long gas(String to, String data) {
        // Contract creation gets a fixed 500000 whatever the deployment code is, whereas a node
        // runs the deployment and measures it.
        if (to == null || to.isEmpty()) return 500000;
        byte[] d = Numeric.hexStringToByteArray(data == null ? "0x" : data);
        if (d.length == 0) return 21000;
        // A flat 30000 for running the call is added to the 21000 base and the calldata cost of 4
        // per zero byte and 16 per other byte, whereas a node executes the code and reports what
        // it used; for example, 68 bytes of which 40 are zero give 21000 + 30000 + 160 + 448 =
        // 51608.
        long g = 21000 + 30000;
        for (byte b : d) g += b == 0 ? 4 : 16;
        return g;
    }

    static String word(String data, int i) {
        String h = Numeric.cleanHexPrefix(data);
        return h.substring(8 + 64 * i, 8 + 64 * (i + 1));
    }

    static String addr(String data, int i) {
        return "0x" + word(data, i).substring(24).toLowerCase(Locale.ROOT);
    }

    static BigInteger uint(String data, int i) {
        return new BigInteger(word(data, i), 16);
    }

    static String enc(Type<?>... t) {
        return "0x" + FunctionEncoder.encodeConstructor(Arrays.asList(t));
    }

    /** eth_call: ERC20 / ERC721 / ERC1155 reads on the contracts the ledger holds. */
    Object read(String to, String data) {
        Ledger.Token t = c.tokens.get(to);
        Ledger.Nft n = c.nfts.get(to);
        if (t == null && n == null) return "0x"; // no code at this address
        String s = data.length() >= 10 ? data.substring(0, 10).toLowerCase(Locale.ROOT) : "";
        if (t != null) {
            if (s.equals(BALANCE_OF)) return enc(new Uint256(t.of(addr(data, 0))));
            if (s.equals(DECIMALS)) return enc(new Uint8(t.decimals));
            if (s.equals(SYMBOL)) return enc(new Utf8String(t.symbol));
            if (s.equals(NAME)) return enc(new Utf8String(t.name));
            if (s.equals(TOTAL)) return enc(new Uint256(t.bal.values().stream().reduce(BigInteger.ZERO, BigInteger::add)));
        } else {
            if (s.equals(BALANCE_OF)) return enc(new Uint256(n.count(addr(data, 0))));
            if (s.equals(BALANCE_1155)) return enc(new Uint256(n.of(uint(data, 1).toString(), addr(data, 0))));
            if (s.equals(SYMBOL)) return enc(new Utf8String(n.symbol));
            if (s.equals(NAME)) return enc(new Utf8String(n.name));
            if (s.equals(OWNER_OF)) {
                Map<String, BigInteger> own = n.owners.get(uint(data, 0).toString());
                if (own == null || own.isEmpty()) throw new Bad("execution reverted: invalid token ID");
                return enc(new org.web3j.abi.datatypes.Address(own.keySet().iterator().next()));
            }
        }
        throw new Bad("execution reverted");
    }

    /** Why a call of data on contract `to` by `from` would revert, or null. */
    String check(String from, String to, String data) {
        String s = data.length() >= 10 ? data.substring(0, 10).toLowerCase(Locale.ROOT) : "";
        Ledger.Token t = c.tokens.get(to);
        Ledger.Nft n = c.nfts.get(to);
        if (t != null && s.equals(TRANSFER))
            return t.of(from).compareTo(uint(data, 1)) < 0 ? "ERC20: transfer amount exceeds balance" : null;
        if (n != null && (s.equals(SAFE_721) || s.equals(TRANSFER_FROM) || s.equals(SAFE_1155))) {
            // Only the address named as the sender in the calldata may move the token, since
            // approvals are not kept, whereas the token standards also let an approved operator
            // send.
            if (!addr(data, 0).equals(from)) return "caller is not owner nor approved";
            BigInteger amt = s.equals(SAFE_1155) ? uint(data, 3) : BigInteger.ONE;
            return n.of(uint(data, 2).toString(), from).compareTo(amt) < 0 ? "insufficient balance for transfer" : null;
        }
        if ((t != null || n != null)) return "function not supported by this contract";
        return null;
    }

    /** eth_sendRawTransaction: decode, recover the sender, check chain id / nonce / funds, mine. */
    String send(String raw) {
        RawTransaction rt;
        String from;
        Long chainId;
        try {
            rt = TransactionDecoder.decode(raw);
            if (!(rt instanceof SignedRawTransaction)) throw new Bad("transaction is not signed");
            SignedRawTransaction st = (SignedRawTransaction) rt;
            from = key(st.getFrom());
            chainId = st.getChainId();
        } catch (Bad b) {
            throw b;
        } catch (Exception e) {
            throw new Bad("rlp: invalid transaction: " + e.getMessage());
        }
        if (chainId == null) throw new Bad("only replay-protected (EIP-155) transactions allowed over RPC");
        if (!c.chainIds.contains(chainId)) throw new Bad("invalid chain id " + chainId + " for this node (" + c.chainIds + ")");
        String hash = Hash.sha3(Numeric.prependHexPrefix(raw));
        if (c.byHash.containsKey(norm(hash))) throw new Bad("already known");
        long nonce = c.nonce(from);
        // A nonce above the next expected one is refused outright here, whereas a node's pool
        // accepts it and keeps it queued until the gap is filled.
        if (rt.getNonce().longValue() < nonce) throw new Bad("nonce too low: next nonce " + nonce + ", tx nonce " + rt.getNonce());
        if (rt.getNonce().longValue() > nonce) throw new Bad("nonce too high: next nonce " + nonce + ", tx nonce " + rt.getNonce());
        String to = rt.getTo() == null || rt.getTo().isEmpty() || rt.getTo().equals("0x") ? null : key(rt.getTo());
        String data = Numeric.prependHexPrefix(rt.getData() == null ? "" : rt.getData());
        BigInteger cost = rt.getValue().add(rt.getGasLimit().multiply(rt.getGasPrice()));
        if (c.balance(from).compareTo(cost) < 0)
            throw new Bad("insufficient funds for gas * price + value: balance " + c.balance(from) + ", tx cost " + cost);
        long need = gas(to, data);
        // Only a limit under 21000 is refused; a limit that covers 21000 but not the calldata cost
        // passes and the transaction then fails as out of gas, whereas a node refuses any limit
        // under the intrinsic gas.
        if (rt.getGasLimit().longValue() < Math.min(need, 21000)) throw new Bad("intrinsic gas too low");

        boolean isCall = to != null && data.length() > 2;
        String why = rt.getGasLimit().longValue() < need ? "out of gas" : isCall ? check(from, to, data) : null;
        Ledger.Tx t = new Ledger.Tx();
        t.hash = hash;
        t.from = from;
        t.to = to;
        t.nonce = rt.getNonce();
        t.value = t.amount = rt.getValue();
        t.gasPrice = rt.getGasPrice();
        t.gasLimit = rt.getGasLimit();
        t.gasUsed = BigInteger.valueOf(Math.min(need, rt.getGasLimit().longValue()));
        t.fee = t.gasUsed.multiply(t.gasPrice);
        t.input = data;
        c.nonces.put(from, nonce + 1);
        c.move("main", from, "0x0000000000000000000000000000000000000000", t.fee);
        t.ok = why == null;
        if (t.ok && to != null) c.move("main", from, to, t.value);
        if (isCall) apply(t, to, data);
        else if (to == null) t.kind = "create";
        c.record(t);
        for (Map<String, Object> l : t.logs) {
            l.put("transactionHash", t.hash);
            l.put("blockNumber", hex(BigInteger.valueOf(t.block)));
            l.put("blockHash", c.blockHash(t.block));
        }
        return t.hash;
    }

    /** Classifies a contract call and, when it did not revert, applies it. */
    void apply(Ledger.Tx t, String to, String data) {
        String s = data.substring(0, 10).toLowerCase(Locale.ROOT);
        Ledger.Token tok = c.tokens.get(to);
        Ledger.Nft n = c.nfts.get(to);
        t.contract = to;
        t.method = s;
        if (tok != null) { // ERC20 transfer
            t.kind = "erc20";
            t.to = addr(data, 0);
            t.amount = uint(data, 1);
            if (t.ok) c.move(to, t.from, t.to, t.amount);
            if (t.ok) t.logs.add(log(to, List.of(EV_TRANSFER, topic(t.from), topic(t.to)), enc(new Uint256(t.amount))));
        } else if (n != null) { // ERC721 / ERC1155 transfer
            t.to = addr(data, 1);
            t.tokenId = uint(data, 2).toString();
            t.amount = s.equals(SAFE_1155) ? uint(data, 3) : BigInteger.ONE;
            t.kind = s.equals(SAFE_1155) ? "erc1155" : "erc721";
            if (t.ok) c.moveNft(to, t.tokenId, t.from, t.to, t.amount);
            if (t.ok) t.logs.add(s.equals(SAFE_1155)
                    ? log(to, List.of(EV_SINGLE, topic(t.from), topic(t.from), topic(t.to)), enc(new Uint256(uint(data, 2)), new Uint256(t.amount)))
                    : log(to, List.of(EV_TRANSFER, topic(t.from), topic(t.to), Numeric.toHexStringWithPrefixZeroPadded(uint(data, 2), 64)), "0x"));
        } else { // any other contract call is kept for the servers that watch it
            t.kind = "call";
            t.contract = to;
            t.amount = t.value;
            if (t.ok) state.calls.add(t);
        }
    }

    static String topic(String a) {
        return "0x" + "0".repeat(24) + Numeric.cleanHexPrefix(a);
    }

    static Map<String, Object> log(String addr, List<String> topics, String data) {
        // Every log gets logIndex and transactionIndex 0x0, whereas a node numbers them by
        // position within the block.
        return m("address", addr, "topics", topics, "data", data, "logIndex", "0x0", "transactionIndex", "0x0", "removed", false);
    }

    Map<String, Object> receipt(Ledger.Tx t) {
        // logsBloom is all zeros and cumulativeGasUsed equals gasUsed, whereas a node builds the
        // bloom from the logs and sums gas over the block up to this transaction; contractAddress
        // stays null even for a creation.
        return m("transactionHash", t.hash, "transactionIndex", "0x0", "blockHash", c.blockHash(t.block),
                "blockNumber", hex(BigInteger.valueOf(t.block)), "from", t.from,
                "to", t.kind.equals("native") || t.kind.equals("call") ? t.to : t.contract,
                "cumulativeGasUsed", hex(t.gasUsed), "gasUsed", hex(t.gasUsed), "effectiveGasPrice", hex(t.gasPrice),
                "contractAddress", null, "logs", t.logs, "logsBloom", "0x" + "0".repeat(512),
                "status", t.ok ? "0x1" : "0x0", "type", "0x0");
    }
}
