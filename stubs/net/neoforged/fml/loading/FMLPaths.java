// Stand-in for the NeoForge loader's FMLPaths: the game's config and mods folders.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config"),
    MODSDIR("mods");

    private final String relative;
    private Path path;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Points every path into the game dir, and creates the config folder as the game does. */
    public static void setup(Path gameDir) throws IOException {
        for (FMLPaths p : values()) {
            p.path = gameDir.resolve(p.relative);
        }
        // Unlike the loader, this leaves the mods folder uncreated.
        Files.createDirectories(CONFIGDIR.path);
    }

    public Path get() {
        return path;
    }
}
