// Stand-in for Fabric Loader's FabricLoader: where a dedicated server keeps its config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    // config under the working directory
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }
}
