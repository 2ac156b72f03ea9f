/* Stand-in for Fabric Loader's FabricLoader: the game folder, its config folder and the mods' entrypoints. */
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;
    private final Map<String, List<String>> entrypoints;

    private FabricLoader(Path gameDir, Map<String, List<String>> entrypoints) {
        this.gameDir = gameDir;
        this.entrypoints = entrypoints;
    }

    /** Called once by the stand-in loader before any mod class is loaded. */
    public static void init(Path gameDir, Map<String, List<String>> entrypoints) {
        instance = new FabricLoader(gameDir, entrypoints);
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (String name : entrypoints.getOrDefault(key, List.of())) {
            try {
                out.add(type.cast(Class.forName(name, true, FabricLoader.class.getClassLoader()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entrypoint " + name, e);
            }
        }
        return out;
    }
}
