// Stand-in for the promo server that HomeScreen.productsUrl and baseImageUrl name; not the real one.
// get_all_products.php answers {"success":1,"products":[...]} built from products.tsv beside this file
// (its first line names the fields), and image/<name> answers the file image/<name>.
// Run from the project folder: java stubs/server/promo/PromoServer.java PORT
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class PromoServer {
    static final Path DATA = Paths.get("stubs/server/promo");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/get_all_products.php", exchange -> send(exchange, 200, products()));
        server.createContext("/image/", exchange -> {
            Path file = DATA.resolve("image").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    static byte[] products() throws IOException {
        List<String> lines = Files.readAllLines(DATA.resolve("products.tsv"));
        String[] keys = lines.get(0).split("\t");
        StringBuilder json = new StringBuilder("{\"success\":1,\"products\":[");
        for (int row = 1; row < lines.size(); row++) {
            String[] cells = lines.get(row).split("\t");
            json.append(row > 1 ? ",{" : "{");
            for (int i = 0; i < keys.length; i++) {
                json.append(i > 0 ? "," : "").append('"').append(keys[i]).append("\":\"")
                        .append(cells[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            json.append('}');
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("promo server on http://127.0.0.1:" + args[0] + "/");
    }
}
