// Stand-in of the SpigotMC update service: answers /legacy/update.php?resource=<id> with the
// version given on its command line. Usage: java -jar updateserver.jar <port> <version>
package standin.updates;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Update server: version " + args[1] + " at http://localhost:" + server.getAddress().getPort() + "/legacy/update.php?resource=");
    }

    /**
     * Port 0 takes a free port; the server listens on this machine only.
     */
    public static HttpServer start(int port, String version) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/legacy/update.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            boolean valid = query != null && query.matches("resource=\\d+");
            byte[] body = (valid ? version : "Invalid resource").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(valid ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
