// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** java -jar bukkit-2.0-server.jar, run inside the server directory: console lines from standard input. */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        StandinServer server = StandinServer.start(new File("").getAbsoluteFile(), true);
        server.print("Done! Type commands.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equalsIgnoreCase("stop");) server.console(line);
        server.stop();
        System.exit(0);
    }
}
