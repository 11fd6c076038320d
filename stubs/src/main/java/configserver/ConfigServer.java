/** Stand-in for the ad config server: serves per-app_key configs from a JSON file on 127.0.0.1. */
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ConfigServer {
    public static HttpServer start(int port, String configFile) throws IOException {
        final JsonObject configs = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad/config/sync", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                JsonElement key = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("app_key");
                JsonElement config = key == null ? null : configs.get(key.getAsString());
                byte[] body = (config != null ? config.toString() : "{\"message\":\"unknown app_key\"}")
                        .getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(config != null ? 200 : 404, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String file = args.length > 1 ? args[1] : "stubs/ad_configs.json";
        start(port, file);
        System.out.println("Config server on http://127.0.0.1:" + port + " serving " + file);
    }
}
