package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;
import net.peltevo.dotf.DawnOfTheFlood;

/**
 * The host's part only: loads the mod in the stand-in host on the side given as the argument
 * ("server", the default, or "client"). The server then takes commands from standard input.
 * "data" is the data run instead: the mod's generated data goes to src/generated/resources.
 */
public class StartDotf {
    public static void main(String[] args) throws Exception {
        // The data run is checked first and returns, so no side is loaded or started for it.
        if (args.length > 0 && args[0].equals("data")) {
            StandInLoader.runData(DawnOfTheFlood.class, Path.of("run"), Path.of("src", "generated", "resources"));
            return;
        }
        boolean client = args.length > 0 && args[0].equals("client");
        StandInLoader loader = StandInLoader.load(DawnOfTheFlood.class, client ? Dist.CLIENT : Dist.DEDICATED_SERVER, Path.of("run"));
        // Only the server side is started and fed console commands from standard input as UTF-8; a
        // client run does neither here.
        if (!client) {
            loader.startServer();
            loader.console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        }
    }
}
