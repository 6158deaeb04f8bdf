// Stand-in for the app's config server (outside: the maker's server, which can't be had here). It listens on
// 127.0.0.1 at the port of the app setting config_server_url, prints and keeps the body of each request it gets
// (the config request and the reports: their keys are hidden, so they can't be told apart) and answers each with
// the JSON file it is given; without a readable file it answers 404.
package com.ixtavio.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigServer {
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public ConfigServer(int port, final String jsonFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(body);
            System.out.println("config server: received " + body);
            byte[] answer = null;
            try {
                answer = jsonFile == null ? null : Files.readAllBytes(Paths.get(jsonFile));
            } catch (IOException e) {
                System.out.println("config server: cannot read " + jsonFile + ": " + e);
            }
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
            if (answer != null) {
                exchange.getResponseBody().write(answer);
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
