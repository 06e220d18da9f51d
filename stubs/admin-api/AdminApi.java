// Stand-in for the app maker's admin API (http://api.example/appAdmin/index.php/api/...), which
// can't be had here. A small working HTTP server on 127.0.0.1: POST .../api/setdownload with
// {"aId": <package>} counts one download for that aId and answers the count; GET .../api/applist
// answers the app catalogue kept in apps.json beside this file; /appAdmin/icons/<file> serves the
// icons that the catalogue names. The app reaches it through the JVM's proxy settings
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), its URLs unchanged.
// Run from the project's root: java stubs/admin-api/AdminApi.java [port, default 8090]
package adminapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdminApi {
    private static final Pattern AID = Pattern.compile("\"aId\"\\s*:\\s*\"([^\"]*)\"");
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Serves the files of dir (apps.json, icons/) on the given port of 127.0.0.1; 0 picks one. */
    public AdminApi(int port, Path dir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/appAdmin/index.php/api/setdownload", exchange -> {
            Matcher aId = AID.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!exchange.getRequestMethod().equals("POST") || !aId.find()) {
                send(exchange, 400, "application/json", "{\"error\":\"POST {\\\"aId\\\": ...} expected\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            int count = downloads.merge(aId.group(1), 1, Integer::sum);
            send(exchange, 200, "application/json", ("{\"aId\":\"" + aId.group(1) + "\",\"downloads\":" + count + "}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/appAdmin/index.php/api/applist", exchange -> serve(exchange, dir.resolve("apps.json"), "application/json"));
        server.createContext("/appAdmin/icons/", exchange -> serve(exchange, dir.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName()), "image/png"));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** How many downloads aId has posted. */
    public int downloads(String aId) {
        return downloads.getOrDefault(aId, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private static void serve(HttpExchange exchange, Path file, String type) throws IOException {
        if (Files.isRegularFile(file)) {
            send(exchange, 200, type, Files.readAllBytes(file));
        } else {
            send(exchange, 500, "application/json", "{\"error\":\"missing data file\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AdminApi api = new AdminApi(args.length > 0 ? Integer.parseInt(args[0]) : 8090, Paths.get("stubs", "admin-api"));
        System.out.println("Admin API stand-in on 127.0.0.1:" + api.port());
    }
}
