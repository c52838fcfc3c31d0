import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's ads-removal backend (https://api.example/adsremover/index.php/adsremover/),
 * which can't be had. Plain JDK: `java stubs/server/AdsStubServer.java [port]` from the repo root
 * (port 0 or none = any free port); binds 127.0.0.1 and prints "listening <port>" once ready.
 * Under the base path: GET get_apps lists the apps of stubs/server/apps.tsv (tab-separated app_id,
 * package_name, app_name, icon file in stubs/server/icons/, served under /icons/); POST add_app_data
 * and register are kept in memory and answer {"success":1}; GET posts lists them, one
 * "<endpoint> <form body>" a line.
 */
public class AdsStubServer {
    static final String BASE = "/adsremover/index.php/adsremover/";
    static final Path DIR = Path.of("stubs", "server");
    static final List<String> POSTS = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int wanted = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        int port = server.getAddress().getPort();
        // The default executor runs every exchange on one thread, so POSTS needs no lock.
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(BASE) ? path.substring(BASE.length()) : "";
            boolean post = ex.getRequestMethod().equals("POST");
            Path icon = path.startsWith("/icons/") ? DIR.resolve("icons").resolve(Path.of(path).getFileName()) : null;
            if (post && (name.equals("add_app_data") || name.equals("register"))) {
                POSTS.add(name + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(ex, 200, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
            } else if (!post && name.equals("get_apps")) {
                List<String> apps = new ArrayList<>();
                for (String line : Files.readAllLines(DIR.resolve("apps.tsv"))) {
                    String[] f = line.split("\t");
                    if (f.length == 4 && !line.startsWith("#")) {
                        apps.add(String.format("{\"app_id\":\"%s\",\"package_name\":\"%s\",\"app_name\":\"%s\","
                                + "\"app_icon\":\"http://127.0.0.1:%d/icons/%s\"}", f[0], f[1], f[2], port, f[3]));
                    }
                }
                send(ex, 200, "application/json", ("{\"apps\":[" + String.join(",", apps) + "]}").getBytes(StandardCharsets.UTF_8));
            } else if (!post && name.equals("posts")) {
                StringBuilder body = new StringBuilder();
                POSTS.forEach(p -> body.append(p).append('\n'));
                send(ex, 200, "text/plain", body.toString().getBytes(StandardCharsets.UTF_8));
            } else if (!post && icon != null && Files.isRegularFile(icon)) {
                send(ex, 200, "image/png", Files.readAllBytes(icon));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("listening " + port);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
