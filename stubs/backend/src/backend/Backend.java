package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend, whose address is unknown and which no one runs here: a small HTTP
 * server on this machine with exactly the calls the app makes, reading its answers from a data
 * folder (stubs/backend/data) and logging each request.
 * <ul>
 * <li>POST /moreapp {package_name, android_id, gcm_id}: the promo apps of apps.txt, one
 * "name|url|logo file|description|rating" a line; flag "false" when there are none.</li>
 * <li>POST /frames {package_name, cat_id}: one entry per folder of frames/ (a frame pack).</li>
 * <li>POST /stickers {package_name}: one entry per folder of stickers/ (a sticker pack).</li>
 * <li>GET /images/PATH: the file PATH of the data folder; PACK.zip is built from the pack's
 * folder, without its store icon and version.</li>
 * </ul>
 * By hand: java stubs/backend/src/backend/Backend.java [port] [data folder]
 */
public class Backend {

    /** The data folder the answers come from; tests may point it at a copy. */
    public static volatile File data = new File("stubs/backend/data");
    /** Each request as "METHOD /path body". */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        if (args.length > 1) {
            data = new File(args[1]);
        }
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("backend stand-in on http://localhost:" + server.getAddress().getPort() + "/, data " + data);
    }

    /**
     * Starts the server on port unless it already runs in this process. Robolectric loads a copy of
     * this class in each of its sandboxes: the copies share one server (kept in the system
     * properties), which answers from the copy started last, so its data and requests are the
     * calling test's.
     */
    public static void start(int port) throws IOException {
        synchronized (System.getProperties()) {
            String key = "backend.server." + port;
            server = (HttpServer) System.getProperties().get(key);
            if (server != null) {
                server.removeContext("/");
                server.createContext("/", Backend::handle);
                return;
            }
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            server.createContext("/", Backend::handle);
            server.start();
            System.getProperties().put(key, server);
        }
    }

    /** Starts the server on the port of the system property "backend.url", the app's setting. */
    public static void startForApp() throws IOException {
        String url = System.getProperty("backend.url", "http://localhost:8765/");
        start(Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1")));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String entry = exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body);
        requests.add(entry);
        System.out.println("backend: " + entry);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        byte[] reply;
        String type = "application/json";
        if (path.equals("/moreapp")) {
            reply = moreApps(base).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/frames")) {
            reply = packs("frames", true).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/stickers")) {
            reply = packs("stickers", false).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/images/")) {
            reply = file(path.substring("/images/".length()));
            type = path.endsWith(".zip") ? "application/zip" : "image/png";
        } else {
            reply = null;
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String moreApps(String base) throws IOException {
        StringBuilder list = new StringBuilder();
        File apps = new File(data, "apps.txt");
        for (String line : apps.exists() ? Files.readAllLines(apps.toPath()) : new ArrayList<String>()) {
            String[] f = line.split("\\|");
            if (f.length < 5) {
                continue;
            }
            list.append(list.length() == 0 ? "" : ",").append(String.format(
                    "{\"name\":%s,\"url\":%s,\"logo\":%s,\"description\":%s,\"rating\":%s}",
                    quote(f[0]), quote(f[1]), quote(base + "logos/" + f[2]), quote(f[3]), f[4]));
        }
        return list.length() == 0 ? "{\"flag\":\"false\",\"message\":\"No apps\"}"
                : "{\"flag\":\"true\",\"message\":\"Success\",\"data\":[" + list + "]}";
    }

    private static String packs(String kind, boolean frames) throws IOException {
        StringBuilder list = new StringBuilder();
        File[] folders = new File(data, kind).listFiles(File::isDirectory);
        if (folders != null) {
            Arrays.sort(folders);
            for (File pack : folders) {
                String title = pack.getName();
                list.append(list.length() == 0 ? "" : ",").append("{\"title\":").append(quote(title))
                        .append(",\"thumbnail\":").append(quote(kind + "/" + title + "/icon.png"))
                        .append(",\"assets\":").append(quote(kind + "/" + title + ".zip"))
                        .append(",\"assets_size\":").append(zip(pack).length);
                if (frames) {
                    String version = new String(Files.readAllBytes(new File(pack, "version").toPath())).trim();
                    list.append(",\"name\":").append(quote("frame_" + windows(pack)))
                            .append(",\"version\":").append(version);
                }
                list.append("}");
            }
        }
        return "{\"flag\":true,\"message\":\"Success\",\"data\":[" + list + "]}";
    }

    /** A frame pack's type: its frames' number of photo windows (mask_1 or mask1_1..mask3_1). */
    private static int windows(File pack) {
        if (new File(pack, "mask_1.png").exists()) {
            return 1;
        }
        int n = 0;
        while (new File(pack, "mask" + (n + 1) + "_1.png").exists()) {
            n++;
        }
        return n;
    }

    private static byte[] file(String name) throws IOException {
        File file = new File(data, name);
        if (name.endsWith(".zip")) {
            File pack = new File(data, name.substring(0, name.length() - 4));
            return pack.isDirectory() ? zip(pack) : null;
        }
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** The pack's files at the zip's top, in name order, with fixed times so its size is stable. */
    private static byte[] zip(File pack) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = pack.listFiles(f -> f.isFile() && !f.getName().equals("icon.png") && !f.getName().equals("version"));
            Arrays.sort(files);
            for (File f : files) {
                ZipEntry entry = new ZipEntry(f.getName());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
