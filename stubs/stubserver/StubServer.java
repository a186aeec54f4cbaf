// Stand-in backend of the app (see ../shared/API.md): the JDK HTTP server on 127.0.0.1 in front of Store.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final List<String> accessLog = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort(), loadSeed());
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The live state, for a test that wants to change the version or the notice. */
    public Store store() {
        return store;
    }

    /** Each request line received so far ("GET /path?query"), as a web server's access log keeps them. */
    public List<String> accessLog() {
        return accessLog;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.parseInt(System.getProperty("stub.port", "8765")));
        System.out.println("Stub server listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream(new File("stubs/stubserver/seed.json"));
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** One request: its path, its query/form/multipart fields, its file parts and its UserToken header. */
    static class Req {
        String path;
        String token;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        String get(String name) {
            String v = params.get(name);
            return v == null || v.equals("null") ? "" : v.trim();
        }
    }

    static class Upload {
        String filename;
        byte[] data;
    }

    /** A ready answer: status, content type and bytes. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            accessLog.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            r.token = ex.getRequestHeaders().getFirst("UserToken");
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            Reply reply = store.serve(r);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            ex.getResponseBody().write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into fields and file parts. */
    static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the boundary
            String name = headerValue(head, "name");
            String filename = headerValue(head, "filename");
            if (name != null) {
                if (filename != null) {
                    Upload u = new Upload();
                    u.filename = filename;
                    u.data = new byte[dataEnd - dataStart];
                    System.arraycopy(body, dataStart, u.data, 0, u.data.length);
                    r.files.put(name, u);
                } else {
                    r.params.put(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String head, String key) {
        String marker = " " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + marker.length();
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
