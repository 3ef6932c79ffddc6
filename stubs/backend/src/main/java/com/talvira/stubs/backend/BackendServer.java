/*
 * Stand-in for the app's HTTP backend, which can't be had here: a small server on this machine
 * (the JDK's HTTP server, JSON by Gson) with its state in memory, seeded from the JSON files in
 * seed/. Each module's endpoints live in one class (<Module>Endpoints) registered in MODULES.
 *
 * How to add an endpoint: in your class's register(BackendServer server), call
 *   server.handle("GET", "doctor/some/path/{id}", call -> { ...; return content; });
 * - The path has no leading slash; "{name}" matches one path segment (call.pathParam("name")).
 * - call.param("x") reads a query, form or multipart text field (null when absent);
 *   call.intParam / longParam / param(name, default) convert; call.file("name") gives an upload.
 * - call.doctor() is the logged-in doctor (a JsonObject from doctors, by the Authorization token);
 *   it answers HTTP 401 when the token is missing or unknown. call.loginName() is its loginName.
 * - The returned object is the EHResult content: {code:0, message:"", content:<it>}. Throw
 *   BackendServer.fail("message") for {code:1, message}, or new Failure(httpStatus, message) for
 *   an HTTP error. Return new Raw(object) to send an object that is not wrapped in EHResult.
 * - server.seed("name") reads seed/name.json; server.nextId() gives a fresh id;
 *   server.storeFile(bytes, "x.png") keeps an upload and returns its absolute URL.
 *
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=com.talvira.stubs.backend.BackendServer -Dexec.args=8080
 */
package com.talvira.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

public class BackendServer {

    /** One registration line per module; each server gets new instances, so its state is fresh. */
    private static final List<Supplier<Endpoints>> MODULES = Arrays.asList(
            AccountEndpoints::new,
            PersonCenterEndpoints::new,
            MobileClinicEndpoints::new,
            CircleEndpoints::new,
            MessageEndpoints::new,
            MedicalRecordEndpoints::new,
            PatientEndpoints::new
    );

    public interface Endpoints {
        void register(BackendServer server);
    }

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer that is sent as it is, not wrapped in EHResult. */
    public static class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** An error answer: HTTP status, and the message in the EHResult form. */
    public static class Failure extends RuntimeException {
        final int status;
        final int code;

        public Failure(int status, String message) {
            this(status, 1, message);
        }

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public static Failure fail(String message) {
        return new Failure(200, 1, message);
    }

    public final Gson gson = new GsonBuilder().create();
    /** Doctors by loginName, each the JSON that myInfo returns; passwords beside them. */
    public final Map<String, JsonObject> doctors = new ConcurrentHashMap<>();
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** The doctors' medical records by guid, each with its doctorLoginName: MedicalRecordEndpoints' cases, the circle's records. */
    public final Map<String, JsonObject> records = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Object[]> routes = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final HttpServer server;

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        for (Supplier<Endpoints> module : MODULES) module.get().register(this);
        handle("GET", "files/{name}", call -> new Raw(files.get(call.pathParam("name"))));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a handler; a later registration of the same method and path replaces it. */
    public void handle(String method, String path, Handler handler) {
        routes.removeIf(r -> r[0].equals(method) && r[1].equals(path));
        routes.add(new Object[]{method, path, handler});
    }

    public JsonObject seed(String name) {
        InputStream in = BackendServer.class.getResourceAsStream("/seed/" + name + ".json");
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public String storeFile(byte[] data, String name) {
        String key = nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, data);
        return url() + "files/" + key;
    }

    /** A new token for the doctor. */
    public String issueToken(String loginName) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, loginName);
        return token;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json;charset=UTF-8";
        try {
            Call call = new Call(this, exchange);
            Object result = dispatch(call);
            if (result instanceof Raw && (((Raw) result).body instanceof byte[] || ((Raw) result).body == null)) {
                body = (byte[]) ((Raw) result).body;
                if (body == null) throw new Failure(404, "没有此文件");
                type = "application/octet-stream";
            } else if (result instanceof Raw) {
                body = gson.toJson(((Raw) result).body).getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("code", 0);
                answer.put("message", "");
                answer.put("content", result);
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure f) {
            status = f.status;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", f.code);
            answer.put("message", f.getMessage());
            body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(Call call) throws Exception {
        String[] segments = call.path.split("/");
        for (Object[] route : routes) {
            if (!route[0].equals(call.method)) continue;
            String[] pattern = ((String) route[1]).split("/");
            if (pattern.length != segments.length) continue;
            Map<String, String> params = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].startsWith("{")) params.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                else match = pattern[i].equals(segments[i]);
            }
            if (match) {
                call.pathParams.putAll(params);
                return ((Handler) route[2]).handle(call);
            }
        }
        throw new Failure(404, "没有此接口: " + call.method + " " + call.path);
    }

    /** One request: its path, parameters, uploads and the doctor of its token. */
    public static class Call {
        public final String method;
        public final String path;
        final Map<String, String> pathParams = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        private final BackendServer server;
        private final String token;

        Call(BackendServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            method = exchange.getRequestMethod();
            String rawPath = exchange.getRequestURI().getRawPath();
            path = URLDecoder.decode(rawPath.replaceAll("^/+", ""), "UTF-8");
            token = exchange.getRequestHeaders().getFirst("Authorization");
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (contentType != null && contentType.startsWith("multipart/")) {
                parseMultipart(body, contentType.replaceAll(".*boundary=", "").replace("\"", ""));
            } else if (body.length > 0) {
                params.put("body", new String(body, StandardCharsets.UTF_8));
            }
        }

        public String pathParam(String name) {
            return pathParams.get(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String defaultValue) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? defaultValue : value;
        }

        public int intParam(String name, int defaultValue) {
            return Integer.parseInt(param(name, String.valueOf(defaultValue)));
        }

        public long longParam(String name, long defaultValue) {
            return Long.parseLong(param(name, String.valueOf(defaultValue)));
        }

        public byte[] file(String name) {
            return files.get(name);
        }

        /** Names of the uploaded parts that carry a file; a repeated name gets "#2", "#3"... */
        public List<String> fileParts() {
            return new ArrayList<>(files.keySet());
        }

        public String fileName(String name) {
            return fileNames.get(name);
        }

        public JsonObject doctor() {
            String loginName = token == null ? null : server.tokens.get(token);
            if (loginName == null || !server.doctors.containsKey(loginName)) {
                throw new Failure(401, "请重新登录");
            }
            return server.doctors.get(loginName);
        }

        public String loginName() {
            return doctor().get("loginName").getAsString();
        }

        private void parseForm(String text) throws IOException {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    String key = name.group(1);
                    for (int i = 2; files.containsKey(key); i++) key = name.group(1) + "#" + i;
                    files.put(key, bytes);
                    fileNames.put(key, file.group(1));
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** JSON of any object, for handlers that keep their state as JsonObjects. */
    public JsonElement toJson(Object o) {
        return gson.toJsonTree(o);
    }
}
