/*
 * Starts the client on a temporary game dir that holds two jars and a text file, then checks what
 * loading leaves behind. config/galriria.properties must hold the default value of each of its
 * three keys, mods/disabled must exist, and the mod list must hold sodium.jar alone.
 */
package com.galriria.galriria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galriria.galriria.util.ModEntry;
import com.galriria.galriria.util.ModFileManager;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {

    @Test
    void loadingWritesDefaultsCreatesDisabledFolderAndFindsOnlyOtherJars(@TempDir Path game) throws Exception {
        TestGame.jar(game.resolve("mods/sodium.jar"));
        // Named like the mod's own jar; the last assertion expects it to be left out of the list.
        TestGame.jar(game.resolve("mods/GalriRia-1.0.0.jar"));
        // Not a jar, so it must not be listed either.
        Files.writeString(game.resolve("mods/notes.txt"), "not a jar");

        Main.start(game);

        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(game.resolve("config/galriria.properties"))) {
            props.load(in);
        }
        assertEquals("m", props.getProperty("openGuiKey"));
        assertEquals("true", props.getProperty("confirmBeforeDisable"));
        assertEquals("true", props.getProperty("sortAlphabetically"));
        assertTrue(Files.isDirectory(game.resolve("mods/disabled")));
        assertEquals(List.of("sodium.jar"),
                ModFileManager.getAllMods().stream().map(ModEntry::getFileName).toList());
    }
}
