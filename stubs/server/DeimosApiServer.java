// Stands in for the Deimos API: the Deimos contract addresses, the nodes bound to an owner (a node
// counts as confirmed once an addNode call on the mining contract naming it as signer has been
// mined on a chain node), and binding nodes: the `sign` header must be the personal-sign of the
// body with its quotes removed followed by the `sysDate` header, and its signer (an account holding
// coin on some chain) becomes the owner.
package server;

import com.google.gson.*;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.DynamicArray;
import org.web3j.abi.datatypes.DynamicBytes;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;

import java.util.*;
import java.util.stream.Collectors;

import static server.Ledger.*;
import static server.StubServers.*;

class DeimosApiServer implements H {
    static final String ADD_NODE = ChainNode.sel("addNode(uint256[],uint256[],bytes[],address[])");
    final Ledger state;
    final JsonObject contracts;
    /** owner → node address → node_type */
    final Map<String, Map<String, Integer>> nodes = new LinkedHashMap<>();

    DeimosApiServer(Ledger state) {
        this.state = state;
        contracts = state.seed.getAsJsonObject("deimos");
    }

    @Override
    public void handle(Req r) throws Exception {
        switch (r.path) {
            case "/app/contract/address": r.ok(contracts); break;
            case "/app/owner/nodes/aggregate": {
                String owner = r.p("owner_address", "");
                Set<String> confirmed = confirmed();
                List<Object> l = new ArrayList<>();
                nodes.forEach((o, ns) -> {
                    if (owner.isEmpty() || key(owner).equals(o)) ns.forEach((a, t) -> l.add(m("confirm", confirmed.contains(a) ? 1 : 0,
                            "node_address", a, "node_type", t, "tag", t == 1 ? "Deimos" : "Deimos-" + t)));
                });
                r.ok(m("count", l.size(), "list", l));
                break;
            }
            case "/app/owner/nodes": {
                if (!r.method.equals("POST")) throw new Bad(405, "POST expected");
                String date = r.header("sysDate"), sign = r.header("sign");
                if (date == null || sign == null) throw new Bad("sysDate and sign headers are required");
                long ts = Long.parseLong(date.trim());
                if (Math.abs(System.currentTimeMillis() - ts) > 10 * 60_000L) throw new Bad("sysDate is out of range");
                String owner = personalSigner(sign, r.body.replace("\"", "") + date.trim());
                // Any signature recovers to some address: it must be an account a chain knows (it pays addNode's gas).
                if (state.chains.values().stream().noneMatch(c -> c.balance(owner).signum() > 0))
                    throw new Bad("sign does not match the signed list and sysDate of a known account");
                JsonArray list = r.json == null ? null : r.json.getAsJsonArray("list");
                if (list == null || list.size() == 0) throw new Bad("list is empty");
                Map<String, Integer> mine = nodes.computeIfAbsent(owner, k -> new LinkedHashMap<>());
                for (JsonElement e : list) {
                    JsonObject n = e.getAsJsonObject();
                    String a = key(n.get("node_address").getAsString());
                    for (Map.Entry<String, Map<String, Integer>> o : nodes.entrySet())
                        if (!o.getKey().equals(owner) && o.getValue().containsKey(a)) throw new Bad("node " + a + " is bound to another owner");
                    mine.put(a, n.get("node_type").getAsInt());
                }
                r.ok(m("owner_address", owner, "count", mine.size()));
                break;
            }
            default: throw new Bad(404, "no such path: " + r.path);
        }
    }

    /** Signer addresses of every mined addNode call on the mining contract. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    Set<String> confirmed() {
        Set<String> s = new HashSet<>();
        String mining = key(contracts.get("mining").getAsString());
        List<TypeReference<Type>> refs = (List) List.of(new TypeReference<DynamicArray<Uint256>>() {}, new TypeReference<DynamicArray<Uint256>>() {},
                new TypeReference<DynamicArray<DynamicBytes>>() {}, new TypeReference<DynamicArray<Address>>() {});
        for (Tx t : state.calls) {
            if (!mining.equals(t.to) || !t.input.startsWith(ADD_NODE)) continue;
            try {
                List<Type> v = FunctionReturnDecoder.decode("0x" + t.input.substring(10), refs);
                s.addAll(((List<Address>) v.get(3).getValue()).stream().map(a -> key(a.getValue())).collect(Collectors.toList()));
            } catch (RuntimeException ignored) {
            }
        }
        return s;
    }
}
