// Stands in for a Deimos node (a device on the local network): it broadcasts itself on UDP to the
// app's listening port (65535) as {"data":{node_address,node_type,timestamp},"macaddr","mark":"oort broadcast",
// "signature"}, answers an "oort request" sent to its port (65530) with the same message marked
// "oort response", and keeps the "oort notice" messages the app sends once the node is added.
// The signature is the node key's personal-sign of node_address + node_type + timestamp.
package server;

import com.google.gson.JsonObject;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeimosNode {
    public static final int NODE_PORT = 65530, APP_PORT = 65535;
    public final String address, mac;
    public final int type;
    /** The "oort notice" messages received, as JSON text. */
    public final List<String> notices = new CopyOnWriteArrayList<>();
    private final ECKeyPair key;
    private final String appHost;
    private volatile DatagramSocket socket;
    private volatile boolean running;

    /** A node with the given private key and MAC that broadcasts to appHost (e.g. 127.0.0.1). */
    public DeimosNode(String privateKeyHex, String mac, int type, String appHost) {
        key = ECKeyPair.create(Numeric.toBigInt(privateKeyHex));
        address = Keys.toChecksumAddress(Keys.getAddress(key));
        this.mac = mac;
        this.type = type;
        this.appHost = appHost;
    }

    /** Binds the node port and starts answering; with broadcastMs > 0 also broadcasts that often. */
    public DeimosNode start(long broadcastMs) throws Exception {
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.setBroadcast(true);
        s.bind(new InetSocketAddress(NODE_PORT));
        socket = s;
        running = true;
        Thread rx = new Thread(this::receive, "DeimosNode-rx");
        rx.setDaemon(true);
        rx.start();
        if (broadcastMs > 0) {
            Thread tx = new Thread(() -> {
                while (running) {
                    broadcast();
                    try { Thread.sleep(broadcastMs); } catch (InterruptedException e) { return; }
                }
            }, "DeimosNode-tx");
            tx.setDaemon(true);
            tx.start();
        }
        return this;
    }

    public void stop() {
        running = false;
        if (socket != null) socket.close();
    }

    /** Sends one "oort broadcast" to the app's port (from a passing socket when not started). */
    public void broadcast() {
        send("oort broadcast", new InetSocketAddress(appHost, APP_PORT));
    }

    private void receive() {
        byte[] buf = new byte[65507];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                String text = new String(p.getData(), p.getOffset(), p.getLength(), StandardCharsets.UTF_8);
                JsonObject msg = StubServers.GSON.fromJson(text, JsonObject.class);
                String mark = msg != null && msg.has("mark") ? msg.get("mark").getAsString() : "";
                if (mark.equals("oort request")) send("oort response", p.getSocketAddress());
                else if (mark.equals("oort notice")) notices.add(text);
            } catch (Exception e) {
                if (!running) return;
            }
        }
    }

    private void send(String mark, java.net.SocketAddress to) {
        long ts = System.currentTimeMillis() / 1000;
        Sign.SignatureData sig = Sign.signPrefixedMessage((address + type + ts).getBytes(StandardCharsets.UTF_8), key);
        String signature = Numeric.toHexStringNoPrefix(sig.getR()) + Numeric.toHexStringNoPrefix(sig.getS()) + Numeric.toHexStringNoPrefix(sig.getV());
        byte[] out = StubServers.GSON.toJson(StubServers.m("data", StubServers.m("node_address", address, "node_type", type, "timestamp", ts),
                "macaddr", mac, "mark", mark, "signature", signature)).getBytes(StandardCharsets.UTF_8);
        try {
            if (socket != null) socket.send(new DatagramPacket(out, out.length, to));
            else try (DatagramSocket once = new DatagramSocket()) { once.send(new DatagramPacket(out, out.length, to)); }
        } catch (Exception ignored) {
        }
    }
}
