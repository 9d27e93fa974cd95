/*
 * Stand-in for the MAC socket (TimedSocketService's ws://socket.example:8083/websocket, through
 * CloudSocketClient): a plain WebSocket server (RFC 6455 text frames) on 127.0.0.1:8083. A
 * connection names its card (?cardno=<cn>&userid=...); "HB" is answered "PONG", and any other
 * text is the card's MAC request, answered by the HCE server that issued the card (TAC || MAC2 ||
 * 9000, or an error status). Once the app knows its HCE server, TimedSocketService asks that host
 * for the socket (wss://<HCE host>/websocket/yct/...): the stand-in's https server there cannot
 * switch protocols, so it redirects the handshake (307) to this socket, path and query kept.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import cn.dorvoza.util.ServerUrls;

class SocketServer {
    static final int PORT = 8083;
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final HceServer hce;

    SocketServer(HceServer hce) {
        this.hce = hce;
    }

    /** Listens on :8083 and has server redirect the HCE host's /websocket/ handshakes here. */
    void start(StandInServer server) throws IOException {
        server.handle("https://" + URI.create(ServerUrls.appUrl).getHost() + "/websocket/", exchange -> {
            exchange.getResponseHeaders().set("Location", "http://socket.example:" + PORT + exchange.getRequestURI());
            StandInServer.log("MAC socket: " + exchange.getRequestURI().getPath() + " redirected to :" + PORT);
            StandInServer.send(exchange, 307, "text/plain", new byte[0]);
        });
        start();
    }

    private void start() {
        ServerSocket server;
        try {
            server = new ServerSocket(PORT, 50, InetAddress.getByName(StandInServer.ADDRESS));
        } catch (IOException e) {
            StandInServer.log("port " + PORT + " not served: " + e.getMessage());
            return;
        }
        StandInServer.log("listening on ws://" + StandInServer.ADDRESS + ":" + PORT);
        daemon(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    daemon(() -> talk(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable job) {
        Thread thread = new Thread(job, "stand-in:" + PORT);
        thread.setDaemon(true);
        thread.start();
    }

    private void talk(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String request = line(in);
            String key = null;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = header.substring(header.indexOf(':') + 1).trim();
                }
            }
            String target = request.split(" ")[1];
            // Only the Sec-WebSocket-Key header and the /websocket path are checked here, while
            // RFC 6455 also asks for a GET with Upgrade, Connection and Sec-WebSocket-Version 13
            // headers.
            if (key == null || !target.startsWith("/websocket")) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String cardNo = "";
            int query = target.indexOf('?');
            if (query > 0) {
                for (String pair : target.substring(query + 1).split("&")) {
                    if (pair.startsWith("cardno=")) {
                        cardNo = URLDecoder.decode(pair.substring(7), "UTF-8");
                    }
                }
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            StandInServer.log("MAC socket: card " + cardNo + " connected");
            while (true) {
                int head = in.read();
                if (head < 0) {
                    return;
                }
                int opcode = head & 0x0F;
                int second = in.readUnsignedByte();
                long length = second & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                // Client frames without the mask bit are read as they stand here, whereas RFC 6455
                // has the server close the connection on them.
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // The FIN bit is not read, and continuation and binary frames get no answer, so a
                // text message split over several frames is not joined as RFC 6455 fragmentation
                // would have it.
                if (opcode == 8) {
                    frame(out, 8, payload);
                    StandInServer.log("MAC socket: card " + cardNo + " closed");
                    return;
                } else if (opcode == 9) {
                    frame(out, 10, payload);
                } else if (opcode == 1) {
                    String text = new String(payload, StandardCharsets.UTF_8);
                    if ("HB".equals(text)) {
                        StandInServer.log("MAC socket: card " + cardNo + " heartbeat");
                    }
                    frame(out, 1, ("HB".equals(text) ? "PONG" : hce.macAnswer(cardNo, text)).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            StandInServer.log("MAC socket: " + e);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        // Only the 7-bit and 16-bit length forms are written, while RFC 6455 uses the 64-bit form
        // (length byte 127) for payloads over 65535 bytes.
        if (payload.length < 126) {
            out.write(payload.length);
        } else {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length);
        }
        out.write(payload);
        out.flush();
    }
}
