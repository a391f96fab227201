// Stand-in for the app's update server, which can't be had here. It answers CheckUpdateApp's
// GET /api/v1/cms/internal/updateSwitch/{clientId}?appVersion=V with [] when V is the latest
// version, else with one entry whose updateAddress is the URL where it serves the package file.
// Start: java stubs/update-server/updateserver/UpdateServer.java PORT LATEST_VERSION APK_FILE
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], new File(args[2]));
        System.out.println("update server on port " + args[0] + ", latest version " + args[1]);
    }

    public static HttpServer start(int port, final String latestVersion, final File apk) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api/v1/cms/internal/updateSwitch/", exchange -> {
            String version = "";
            String query = exchange.getRequestURI().getQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("appVersion=")) {
                    version = param.substring("appVersion=".length());
                }
            }
            String body = latestVersion.equals(version) ? "[]"
                    : "[{\"updateSwitch\":true,\"updateAddress\":\"http://"
                    + exchange.getRequestHeaders().getFirst("Host") + "/download/" + apk.getName() + "\"}]";
            send(exchange, body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/download/", exchange -> send(exchange, Files.readAllBytes(apk.toPath())));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
