/*
 * Stand-in for the servers this app talks to and that can't be had here: the app's ad config URL
 * and the mediation backend. A small HTTP server on loopback (the JDK's HttpServer) that answers
 * GET requests with the files of a data folder and keeps every POST it receives, so a run or a
 * test can read what was sent.
 */
package replacement;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationRequest;
import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationResponse;
import com.unity3d.mediation.instantiationservice.v1.proto.InstantiationRequest;
import com.unity3d.mediation.instantiationservice.v1.proto.InstantiationResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReplacementServer {

    /** One request the server received. */
    public static class Received {
        public final String method;
        public final String path;
        public final byte[] body;

        Received(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    private final Path dataDir;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public ReplacementServer(Path dataDir) {
        this.dataDir = dataDir.toAbsolutePath().normalize();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The requests received so far whose path starts with the prefix, oldest first. */
    public List<Received> received(String pathPrefix) {
        List<Received> matching = new ArrayList<>();
        for (Received r : received) {
            if (r.path.startsWith(pathPrefix)) {
                matching.add(r);
            }
        }
        return matching;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        received.add(new Received(method, path, body));
        try {
            if ("GET".equals(method)) {
                Path file = dataDir.resolve(path.substring(1)).normalize();
                if (file.startsWith(dataDir) && Files.isRegularFile(file)) {
                    answer(exchange, 200, Files.readAllBytes(file));
                } else {
                    answer(exchange, 404, new byte[0]);
                }
            } else if (path.equals("/v1/instantiation") || path.equals("/v1/configuration")) {
                answerMediation(exchange, path, body);
            } else {
                answer(exchange, 200, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The mediation backend: an InstantiationRequest is answered with mediation/<game_id>.txtpb, a
     * ConfigurationRequest with mediation/<game_id>/<ad_unit_id>.txtpb (protobuf text format). The
     * ids a backend makes per request are new for each answer. No such file: 404.
     */
    private void answerMediation(HttpExchange exchange, String path, byte[] body) throws IOException {
        Message.Builder answer;
        Path file;
        try {
            if (path.equals("/v1/instantiation")) {
                InstantiationRequest request = InstantiationRequest.parseFrom(body);
                file = dataDir.resolve("mediation").resolve(request.getGameId() + ".txtpb");
                answer = InstantiationResponse.newBuilder().setInstantiationId(UUID.randomUUID().toString());
            } else {
                ConfigurationRequest request = ConfigurationRequest.parseFrom(body);
                file = dataDir.resolve("mediation").resolve(request.getGameId())
                        .resolve(request.getAdUnitId() + ".txtpb");
                answer = ConfigurationResponse.newBuilder()
                        .setRequestId(UUID.randomUUID().toString())
                        .setTrackingId(UUID.randomUUID().toString());
            }
        } catch (InvalidProtocolBufferException | InvalidPathException e) {
            answer(exchange, 400, new byte[0]);
            return;
        }
        file = file.normalize();
        if (!file.startsWith(dataDir.resolve("mediation")) || !Files.isRegularFile(file)) {
            answer(exchange, 404, new byte[0]);
            return;
        }
        // Values in the file take the place of the ones made here.
        TextFormat.merge(Files.readString(file), answer);
        answer(exchange, 200, answer.build().toByteArray());
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
