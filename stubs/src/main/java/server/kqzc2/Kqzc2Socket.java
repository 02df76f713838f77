package server.kqzc2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.ReplacementServer;

/**
 * Stand-in for the kqzc v2 TCP socket, which can't be had: one line a frame, ended by CR LF. From the app: login
 * {@code 00<len(token)>00<token>}, position {@code 50<len(token)><len(body)><token><body>} with body
 * lng:lat:orderId:bearing:speed (answered with the order's driver-state JSON), ack {@code 05<len(token)><len(msg)>
 * <token><msg>} and logout {@code 99<len(token)>00<token>}. To the app: {@code 08<orderId>} and the driver-state
 * JSON as an order moves on (unacknowledged 08 frames are sent again at the next login), {@code ERROR 1002} for an
 * unknown session. The lengths are decimal without padding, so the server finds the split whose token it knows.
 */
public class Kqzc2Socket implements AutoCloseable {
    private final Kqzc2Api api;
    private final ServerSocket server;
    private final Map<String, List<OutputStream>> clients = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> unacked = new ConcurrentHashMap<>();

    Kqzc2Socket(Kqzc2Api api) throws IOException {
        this.api = api;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread reader = new Thread(() -> serve(socket), "kqzc2-socket-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "kqzc2-socket");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    private void serve(Socket socket) {
        String token = null;
        OutputStream out = null;
        try (Socket s = socket) {
            out = s.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                if (line.length() < 2) {
                    continue;
                }
                String type = line.substring(0, 2);
                String[] frame = split(line.substring(2), type.equals("00") || type.equals("99"));
                if (frame == null) {
                    write(out, "ERROR 1002 session invalid");
                    continue;
                }
                switch (type) {
                    case "00":
                        token = frame[0];
                        clients.computeIfAbsent(token, t -> new CopyOnWriteArrayList<>()).add(out);
                        for (String orderId : unacked.getOrDefault(token, Set.of())) {
                            write(out, "08" + orderId);
                        }
                        break;
                    case "50":
                        String[] body = frame[1].split(":");
                        String state = body.length >= 3 ? api.position(frame[0], body[2], body[0], body[1]) : null;
                        if (state != null) {
                            write(out, state);
                        }
                        break;
                    case "05":
                        if (frame[1].startsWith("08")) {
                            unacked.getOrDefault(frame[0], new java.util.HashSet<>()).remove(frame[1].substring(2));
                        }
                        break;
                    case "99":
                        clients.getOrDefault(frame[0], new CopyOnWriteArrayList<>()).remove(out);
                        return;
                    default:
                        ReplacementServer.log("kqzc2 socket: unknown frame " + line);
                }
            }
        } catch (IOException e) {
            ReplacementServer.log("kqzc2 socket: " + e);
        } finally {
            if (token != null) {
                clients.getOrDefault(token, new CopyOnWriteArrayList<>()).remove(out);
            }
        }
    }

    /** Token and message of a frame's rest, or null when no split gives a session the server knows. */
    private String[] split(String rest, boolean zeroLength) {
        for (int k1 = 1; k1 <= 3 && k1 < rest.length(); k1++) {
            for (int k2 = 1; k2 <= 4 && k1 + k2 <= rest.length(); k2++) {
                try {
                    int tokenLength = Integer.parseInt(rest.substring(0, k1));
                    int messageLength = Integer.parseInt(rest.substring(k1, k1 + k2));
                    if ((zeroLength && messageLength != 0) || k1 + k2 + tokenLength + messageLength != rest.length()) {
                        continue;
                    }
                    String token = rest.substring(k1 + k2, k1 + k2 + tokenLength);
                    if (api.session(token) != null) {
                        return new String[]{token, rest.substring(k1 + k2 + tokenLength)};
                    }
                } catch (NumberFormatException ignored) {
                    // not this split
                }
            }
        }
        return null;
    }

    /** Pushes an order's move to the passenger: 08 and the driver-state JSON. */
    void push(String token, String orderId, String state) {
        unacked.computeIfAbsent(token, t -> ConcurrentHashMap.newKeySet()).add(orderId);
        for (OutputStream out : clients.getOrDefault(token, List.of())) {
            try {
                write(out, "08" + orderId);
                write(out, state);
            } catch (IOException e) {
                clients.get(token).remove(out);
            }
        }
    }

    private static void write(OutputStream out, String line) throws IOException {
        synchronized (out) {
            out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
