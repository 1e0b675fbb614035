// Stand-in for the app's config server (config.example cannot be reached): serves setting.json and ads.json on loopback.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ConfigServer {
    private static final String PREFIX = "/api/video-speed-editor/";
    private final HttpServer server;
    private final Path dir;

    private ConfigServer(HttpServer server, Path dir) {
        this.server = server;
        this.dir = dir;
    }

    public static ConfigServer start(Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ConfigServer configServer = new ConfigServer(server, dir);
        server.createContext(PREFIX, configServer::handle);
        server.start();
        return configServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Path file = dir.resolve(name);
        if ((name.equals("setting.json") || name.equals("ads.json")) && Files.isRegularFile(file)) {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }
}
