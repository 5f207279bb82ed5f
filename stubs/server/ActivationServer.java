/*
 * Stand-in for the activation server, for trying and testing the activator on this machine.
 * It accepts no code: every authorization or deauthorization is answered with an error page in
 * the format the activator reads, its text built from the request. GET / answers 200. The same
 * port also takes a SOCKS5 CONNECT and then answers as itself, so that the activator's internet
 * probe through a proxy reaches it.
 *
 * Run: java stubs/server/ActivationServer.java PORT
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ActivationServer {

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        System.out.println("Activation server stand-in on port " + server.getLocalPort());
        while (true) {
            Socket client = server.accept();
            new Thread(() -> serve(client)).start();
        }
    }

    static void serve(Socket client) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            in.mark(1);
            int first = in.read();
            if (first == 5) {
                socksHandshake(in, out);
            } else if (first < 0) {
                return;
            }
            String requestLine = (first == 5 ? "" : Character.toString((char) first)) + readLine(in);
            while (readLine(in).length() > 0) {
                // headers are not needed
            }
            respond(out, requestLine);
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    /** Greeting and CONNECT of SOCKS5, without authentication; the stream then carries HTTP. */
    static void socksHandshake(DataInputStream in, OutputStream out) throws IOException {
        in.readFully(new byte[in.read()]);
        out.write(new byte[] { 5, 0 });
        byte[] head = new byte[4];
        in.readFully(head);
        int addressLength = head[3] == 1 ? 4 : head[3] == 4 ? 16 : in.read();
        in.readFully(new byte[addressLength + 2]);
        out.write(new byte[] { 5, 0, 0, 1, 0, 0, 0, 0, 0, 0 });
        out.flush();
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    static void respond(OutputStream out, String requestLine) throws IOException {
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1].replaceFirst("^[a-z]+://[^/]*", "") : "";
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Map<String, String> query = new HashMap<String, String>();
        if (target.contains("?")) {
            for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        String status = "200 OK";
        String body;
        if (path.equals("/") || path.isEmpty()) {
            body = "<html><body>Activation server stand-in</body></html>";
        } else if (query.containsKey("AuthorizationCode")) {
            body = errorPage("19", "Authorization code " + query.get("AuthorizationCode") + " for feature "
                + query.get("FeatureCode") + " version " + query.get("Version") + " and lock code "
                + query.get("LockingCode") + " is not accepted by this server", "Authorization");
        } else if (query.containsKey("LicCode")) {
            body = errorPage("20", "License " + query.get("LicCode") + " of lock code " + query.get("LockingCode")
                + " is not known to this server", "Deauthorization");
        } else {
            status = "404 Not Found";
            body = "<html><body>Not found: " + path + "</body></html>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: "
            + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    /** Each value stands between "= " and the next '>', as the activator cuts it. */
    static String errorPage(String code, String text, String component) {
        return "<html><body>\n<!--RNBO_ERROR_CODE= " + code + ">\n<!--RNBO_ERROR_STRING= " + text.replace(">", " ")
            + ">\n<!--RNBO_COMPONENT= " + component + ">\n<table><tr><td>" + text + "</td></tr></table>\n</body></html>\n";
    }
}
