// Stands in for the compute task APIs (every task host the app names): active tasks, task detail,
// account profile, platform totals, subscribe, picture upload (multipart, stored and served back
// under /uploads/; the link handed out names this server's 127.0.0.1 address), the on-chain
// proof (tx_hash: the mined uploadPicture call must name the account task), and my history (times
// as date text, "yyyy-MM-dd HH:mm:ss"). Signatures are Ethereum personal-signs of "Upload task
// picture", the one message the app signs for the task API (upload, tx_hash and subscribe).
package server;

import com.google.gson.*;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

import static server.Ledger.*;
import static server.StubServers.*;

/**
 * Tasks and profiles come from the seed's task section, while subscribers, account tasks and
 * uploaded files live only in memory. An upload creates an account task with approveStatus 0 and
 * an id counting up from 1. The tx_hash call then checks that the signer owns that account task
 * and that the mined call's third argument equals its id, after which it sets afterImage from the
 * call's first argument and approveStatus to 1. Such a finished task sets hasFinish and adds its
 * oortReward to the profile reward. A task counts as active while today's ISO date text lies
 * between its startDate and endDate, both inclusive.
 */
class TaskServer implements H {
    static final String UPLOAD_MSG = "Upload task picture";
    static final String UPLOAD_PICTURE = ChainNode.sel("uploadPicture(string,string,uint256)");
    /** Account task times, as the history rows show them. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
    final Ledger state;
    final JsonObject cfg;
    final Map<Integer, JsonObject> tasks = new LinkedHashMap<>();
    final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    final Map<Integer, Set<String>> subscribers = new HashMap<>();
    /** account tasks (TaskHistoryItem without its task), by id */
    final Map<Integer, JsonObject> accountTasks = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    TaskServer(Ledger state) {
        this.state = state;
        cfg = state.seed.getAsJsonObject("task");
        for (JsonElement e : cfg.getAsJsonArray("tasks")) tasks.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : cfg.getAsJsonArray("profiles")) profiles.put(key(e.getAsJsonObject().get("address").getAsString()), e.getAsJsonObject());
    }

    @Override
    public void handle(Req r) throws Exception {
        String p = r.path;
        if (p.equals("/api/task/active/list")) {
            List<Object> l = tasks.values().stream().filter(this::active).map(t -> task(t, r.p("address", ""))).collect(Collectors.toList());
            r.ok(m("list", l, "total", l.size()));
        } else if (p.startsWith("/api/task/active/")) {
            r.ok(task(find(p.substring(17)), r.p("address", "")));
        } else if (p.startsWith("/api/account/")) {
            r.json(200, m("code", 200, "msg", "success", "data", profile(key(p.substring(13)))));
        } else if (p.equals("/api/platform/total")) {
            BigDecimal pledge = BigDecimal.ZERO, reward = BigDecimal.ZERO;
            for (String a : profiles.keySet()) {
                Map<String, Object> pr = profile(a);
                pledge = pledge.add(new BigDecimal((String) pr.get("staked")));
                reward = reward.add(new BigDecimal((String) pr.get("reward")));
            }
            r.ok(m("totalPledge", pledge.toPlainString(), "totalReward", reward.toPlainString()));
        } else if (p.equals("/api/task/subscribe")) {
            JsonObject t = find(r.need("taskId"));
            if (!active(t)) throw new Bad("task is not active");
            String who = personalSigner(r.need("signature"), UPLOAD_MSG);
            if (!subscribers.computeIfAbsent(t.get("id").getAsInt(), k -> new LinkedHashSet<>()).add(who)) throw new Bad("already subscribed");
            r.ok(m("taskId", t.get("id"), "address", who));
        } else if (p.equals("/api/task/upload/picture")) {
            JsonObject t = find(r.need("taskId"));
            String who = personalSigner(r.need("signature"), UPLOAD_MSG);
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw new Bad("file is required");
            int id = accountTasks.size() + 1;
            String name = id + "-" + r.fileNames.get("file").replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, file);
            String url = state.local(cfg.get("uploadBase").getAsString() + name);
            String now = DATE.format(Instant.ofEpochMilli(state.now()));
            JsonObject at = GSON.toJsonTree(m("address", who, "afterImage", null, "approveStatus", 0, "beforeImage", url,
                    "createdTime", now, "deletedTime", null, "id", id, "taskId", t.get("id").getAsInt(),
                    "time", t.get("time").getAsInt(), "updatedTime", now, "version", 1)).getAsJsonObject();
            accountTasks.put(id, at);
            r.ok(m("accountTaskId", id, "url", url));
        } else if (p.equals("/api/task/tx_hash")) {
            JsonObject at = accountTasks.get(r.i("accountTaskId", -1));
            if (at == null) throw new Bad("account task not found");
            String who = personalSigner(r.need("signature"), UPLOAD_MSG);
            if (!who.equals(at.get("address").getAsString())) throw new Bad("signature is not from the task's account");
            Tx tx = state.findTx(r.need("txHash"));
            if (tx == null || !tx.ok || !tx.from.equals(who) || !key(cfg.get("contract").getAsString()).equals(tx.to) || !tx.input.startsWith(UPLOAD_PICTURE))
                throw new Bad("no mined uploadPicture call from this account in " + r.p("txHash"));
            @SuppressWarnings({"unchecked", "rawtypes"})
            List<Type> v = FunctionReturnDecoder.decode("0x" + tx.input.substring(10), (List) List.of(new TypeReference<Utf8String>() {},
                    new TypeReference<Utf8String>() {}, new TypeReference<Uint256>() {}));
            if (((BigInteger) v.get(2).getValue()).intValue() != at.get("id").getAsInt()) throw new Bad("transaction is for another account task");
            at.addProperty("afterImage", (String) v.get(0).getValue());
            at.addProperty("approveStatus", 1);
            at.addProperty("updatedTime", DATE.format(Instant.ofEpochMilli(state.now())));
            r.ok(m("accountTaskId", at.get("id"), "txHash", tx.hash));
        } else if (p.equals("/api/task/my/history")) {
            String a = key(r.need("address"));
            List<Object> l = new ArrayList<>();
            for (JsonObject at : accountTasks.values())
                if (at.get("address").getAsString().equals(a)) {
                    JsonObject h = at.deepCopy();
                    h.add("task", GSON.toJsonTree(task(tasks.get(at.get("taskId").getAsInt()), a)));
                    l.add(0, h);
                }
            Map<String, Object> pg = page(l, r.i("page", 1), r.i("pageSize", 10));
            r.ok(m("list", pg.get("records"), "total", l.size()));
        } else if (p.startsWith("/uploads/") && uploads.containsKey(p.substring(9))) {
            r.send(200, "application/octet-stream", uploads.get(p.substring(9)));
        } else throw new Bad(404, "no such path: " + p);
    }

    boolean active(JsonObject t) {
        String today = java.time.LocalDate.now().toString();
        return t.get("startDate").getAsString().compareTo(today) <= 0 && t.get("endDate").getAsString().compareTo(today) >= 0;
    }

    JsonObject find(String id) {
        try {
            JsonObject t = tasks.get(Integer.parseInt(id.trim()));
            if (t != null) return t;
        } catch (NumberFormatException ignored) {
        }
        throw new Bad(404, "task not found: " + id);
    }

    boolean finished(int taskId, String a) {
        return accountTasks.values().stream().anyMatch(x -> x.get("taskId").getAsInt() == taskId
                && x.get("address").getAsString().equals(a) && x.get("approveStatus").getAsInt() == 1);
    }

    /** A TaskBean: the seed task with counts and the caller's flags filled in. */
    Object task(JsonObject t, String address) {
        JsonObject o = t.deepCopy();
        int id = t.get("id").getAsInt();
        for (String k : List.of("coverImage", "image")) o.addProperty(k, state.local(str(o, k, "")));
        String a = key(address);
        Set<String> subs = subscribers.getOrDefault(id, Set.of());
        o.addProperty("participants", t.get("participants").getAsInt() + subs.size());
        o.addProperty("joinNumber", accountTasks.values().stream().filter(x -> x.get("taskId").getAsInt() == id).count());
        o.addProperty("hasSubscribe", subs.contains(a));
        o.addProperty("hasFinish", finished(id, a));
        return o;
    }

    /** AccountProfile with reward = seeded reward + OORT rewards of finished tasks; null when unknown. */
    Map<String, Object> profile(String a) {
        JsonObject p = profiles.get(a);
        boolean any = accountTasks.values().stream().anyMatch(x -> x.get("address").getAsString().equals(a));
        if (p == null && !any) return null;
        BigDecimal reward = new BigDecimal(p == null ? "0" : str(p, "reward", "0"));
        for (JsonObject t : tasks.values())
            if (finished(t.get("id").getAsInt(), a)) reward = reward.add(new BigDecimal(t.get("oortReward").getAsInt()));
        return m("address", a, "createdTime", p == null ? "" : str(p, "createdTime", ""), "id", p == null ? 0 : p.get("id").getAsInt(),
                "referralCode", p == null ? "" : str(p, "referralCode", ""), "reward", reward.toPlainString(),
                "solanaAddress", p == null ? null : str(p, "solanaAddress", null), "staked", p == null ? "0" : str(p, "staked", "0"),
                "twitterInfo", p != null && p.get("twitterInfo").getAsBoolean(), "updatedTime", p == null ? "" : str(p, "updatedTime", ""),
                "version", 1, "votes", p == null ? 0 : p.get("votes").getAsInt());
    }
}
