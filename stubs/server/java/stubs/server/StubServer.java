package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the school's web service, which can't be had here: a JDK HTTP server on this machine
 * (127.0.0.1:8089, where res/values/strings.xml points the app) that answers the web methods the app
 * calls from the seed data in stubs/server/data and the rows the app posts.
 *
 * A request to any path answers the web method named by its last segment
 * (".../Service.svc/PostParentLogin", ".../map/GetVehicleLocation", "/MylyApp.svc/..."); the body is
 * JSON, GET query parameters are read as well. Each area's methods live in a class of their own in
 * package stubs.server.areas implementing {@link Area}; every such class found there is registered
 * when the server starts. Paths under /files/ are served from stubs/server/files, else from the
 * folder the S3 stand-in uploads into ({@link #uploads()}), where the receipts and the inline files of
 * leaves and requests made here lie too.
 *
 * Tests: {@code StubServer server = StubServer.start();} ... {@code server.stop();}
 */
public class StubServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8089;

    private final Map<String, WebMethod> methods = new ConcurrentHashMap<>();
    private final Store store;
    private final File files;
    private HttpServer http;
    private ExecutorService executor;

    public StubServer(File dataDir, File filesDir) {
        this.store = new Store(dataDir);
        this.files = filesDir;
        registerAreas();
    }

    /** Starts a server with fresh seed data on 127.0.0.1:8089. */
    public static StubServer start() {
        StubServer server = new StubServer(new File(base(), "data"), new File(base(), "files"));
        server.listen(PORT);
        return server;
    }

    /** The S3 stand-in's bucket folder: system property s3.bucket.dir, else "s3" under java.io.tmpdir. */
    public static File uploads() {
        return new File(System.getProperty("s3.bucket.dir", new File(System.getProperty("java.io.tmpdir"), "s3").getPath()));
    }

    /** A file of configData's bucket named by that key (else the fallback name), in the uploads' folder. */
    public static File bucketFile(Store store, String key, String fallback, String name) {
        JsonObject config = config(store);
        return new File(new File(uploads(), config.has(key) ? config.get(key).getAsString() : fallback), name);
    }

    /** Where such a file is served: configData's S3BucketURL (else /files/ here), then its path in the uploads' folder. */
    public static String address(Store store, File bucketFile) {
        JsonObject config = config(store);
        return (config.has("S3BucketURL") ? config.get("S3BucketURL").getAsString() : "http://" + HOST + ":" + PORT + "/files/")
                + uploads().toPath().relativize(bucketFile.toPath()).toString().replace(File.separatorChar, '/');
    }

    private static JsonObject config(Store store) {
        return store.rows("configData").isEmpty() ? new JsonObject() : store.rows("configData").get(0);
    }

    /** Writes a small receipt file under the uploads' receipts folder; answers its address here. */
    public static String receipt(String name) {
        File file = new File(uploads(), "receipts/" + name);
        try {
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), ("%PDF-1.4\n% " + name + " (stand-in server file)\n%%EOF\n")
                    .getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return "http://" + HOST + ":" + PORT + "/files/receipts/" + name;
    }

    /** stubs/server, from the project directory (tests and the start command run there). */
    private static File base() {
        return new File(System.getProperty("stub.server.dir", "stubs/server"));
    }

    public void listen(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on " + HOST + ":" + port, e);
        }
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public Store store() {
        return store;
    }

    /** Adds (or replaces) the web method of that name. */
    public void method(String name, WebMethod method) {
        methods.put(name, method);
    }

    private void registerAreas() {
        String pkg = Area.class.getPackage().getName() + ".areas";
        try {
            URL dir = StubServer.class.getClassLoader().getResource(pkg.replace('.', '/'));
            File[] classes = dir == null ? null : new File(dir.toURI()).listFiles();
            if (classes == null) {
                return;
            }
            for (File f : classes) {
                String name = f.getName();
                if (name.endsWith(".class") && !name.contains("$")) {
                    Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                    if (Area.class.isAssignableFrom(c) && !c.isInterface()) {
                        ((Area) c.getDeclaredConstructor().newInstance()).register(this);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: cannot register the areas' web methods", e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] answer;
        String type = "application/json; charset=utf-8";
        try {
            byte[] request = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                File root = new File(files, name).isFile() ? files : uploads();
                File file = new File(root, name);
                if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                    throw new HttpError(404, "no such file: " + path);
                }
                answer = java.nio.file.Files.readAllBytes(file.toPath());
                type = "application/octet-stream";
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                WebMethod method = methods.get(name);
                if (method == null) {
                    throw new HttpError(404, "no web method " + name);
                }
                String text = new String(request, StandardCharsets.UTF_8).trim();
                // A form post (the checksum gateway's order form) is read as query parameters.
                boolean form = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"))
                        .startsWith("application/x-www-form-urlencoded");
                JsonObject body = text.isEmpty() || form ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                answer = method.answer(new Call(name, form ? text : exchange.getRequestURI().getRawQuery(), body, store))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            answer = e.getMessage().getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
