/*
 * Stand-in for the app's web services (the announcement, notes, temple audio, media portal and
 * media depot hosts), which can't be reached here. One server answers them all on 127.0.0.1,
 * http on port 80 and https on 443; stubs/hosts points their names here and the certificate in
 * stubs/webservices.p12 covers the https ones. Each call .../webservice/<name>?<params> is
 * answered from stubs/webservices.tsv with the records of <name> whose fields match every
 * parameter, as a JSON array, or [{"validation":"false"}] when none match. register keeps the id
 * it is sent. Run alone: java stubs/server/stubserver/StubServer.java
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final String DATA = "stubs/webservices.tsv";
    private static final String KEYSTORE = "stubs/webservices.p12";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static StubServer running;

    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    /** Reads the data file: a record a line, its service, then tab-separated field=value pairs. */
    private StubServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++) {
                int equals = cells[i].indexOf('=');
                record.put(cells[i].substring(0, equals), cells[i].substring(equals + 1));
            }
            add(cells[0], record);
        }
    }

    /** The server of this JVM, started on first use. */
    public static synchronized StubServer running() throws Exception {
        if (running == null) {
            running = new StubServer();
            running.start();
        }
        return running;
    }

    public synchronized void start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        factory.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(factory.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        servers.add(https);
        servers.add(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
        for (HttpServer server : servers) {
            server.createContext("/", this::answer);
            server.start();
        }
    }

    /** Until start is called again, every call fails as with no server at all. */
    public synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    public synchronized void add(String service, Map<String, String> record) {
        records.computeIfAbsent(service, name -> new ArrayList<>()).add(record);
    }

    public synchronized void remove(String service, Map<String, String> record) {
        records.get(service).remove(record);
    }

    /** The records of service whose fields hold every parameter of query. */
    public synchronized List<Map<String, String>> matching(String service, Map<String, String> query) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> record : records.getOrDefault(service, List.of())) {
            if (record.entrySet().containsAll(query.entrySet())) {
                found.add(record);
            }
        }
        return found;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String service = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"),
                    parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        if (service.equals("register") && matching(service, query).isEmpty()) {
            Map<String, String> record = new LinkedHashMap<>(query);
            record.put("validation", "true");
            add(service, record);
        }
        List<Map<String, String>> found = matching(service, query);
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (Map<String, String> record : found) {
            StringJoiner object = new StringJoiner(",", "{", "}");
            for (Map.Entry<String, String> field : record.entrySet()) {
                object.add(quote(field.getKey()) + ":" + quote(field.getValue()));
            }
            json.add(object.toString());
        }
        if (found.isEmpty()) {
            json.add("{\"validation\":\"false\"}");
        }
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws Exception {
        running();
        System.out.println("Serving the web services on 127.0.0.1:80 and :443");
    }
}
