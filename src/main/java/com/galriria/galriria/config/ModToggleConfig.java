/*
 * Holds the mod's settings in public static fields that other classes read directly. init loads
 * them from galriria.properties in the loader's config directory, or writes the defaults there
 * when the file does not exist. load and save share one Properties object.
 */
package com.galriria.galriria.config;

import com.galriria.galriria.GalriRia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

public class ModToggleConfig {

    private static final Path CONFIG_FILE = FMLPaths.CONFIGDIR.get().resolve("galriria.properties");
    /**
     * Shared by load and save, so save also writes back any other keys that load read from the
     * file.
     */
    private static Properties props = new Properties();

    // Defaults
    public static String OPEN_GUI_KEY = "m";
    public static boolean CONFIRM_BEFORE_DISABLE = true;
    public static boolean SORT_ALPHABETICALLY = true;

    public static void init() {
        if (Files.exists(CONFIG_FILE)) {
            load();
        } else {
            save(); // write defaults
        }
    }

    private static void load() {
        try (InputStream in = Files.newInputStream(CONFIG_FILE)) {
            props.load(in);
            OPEN_GUI_KEY = props.getProperty("openGuiKey", OPEN_GUI_KEY);
            // A missing key keeps the current value. parseBoolean yields false for any text other
            // than "true" in any letter case.
            CONFIRM_BEFORE_DISABLE = Boolean.parseBoolean(props.getProperty("confirmBeforeDisable", String.valueOf(CONFIRM_BEFORE_DISABLE)));
            SORT_ALPHABETICALLY = Boolean.parseBoolean(props.getProperty("sortAlphabetically", String.valueOf(SORT_ALPHABETICALLY)));
        } catch (IOException e) {
            // On a read error, the fields keep whatever values they had before the error.
            GalriRia.LOGGER.error("Failed to load config", e);
        }
    }

    public static void save() {
        props.setProperty("openGuiKey", OPEN_GUI_KEY);
        props.setProperty("confirmBeforeDisable", String.valueOf(CONFIRM_BEFORE_DISABLE));
        props.setProperty("sortAlphabetically", String.valueOf(SORT_ALPHABETICALLY));
        // Overwrites the whole file, and store adds the comment line plus a timestamp line.
        try (OutputStream out = Files.newOutputStream(CONFIG_FILE, StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING)) {
            props.store(out, "GalriRia Configuration");
        } catch (IOException e) {
            GalriRia.LOGGER.error("Failed to save config", e);
        }
    }
}
