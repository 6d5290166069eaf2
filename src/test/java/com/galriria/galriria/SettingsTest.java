/*
 * Writes a config with confirmBeforeDisable=false before starting, then clicks the only mod's row.
 * The mod must be disabled at once: the frame stays on the Mod Toggler with no confirm screen, the
 * row shows OFF, and the jar is now in mods/disabled.
 */
package com.galriria.galriria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {

    @Test
    void confirmBeforeDisableFalseDisablesWithNoQuestion(@TempDir Path game) throws Exception {
        Files.createDirectories(game.resolve("config"));
        // Written before Main.start, so loading reads false instead of the default.
        Files.writeString(game.resolve("config/galriria.properties"), "confirmBeforeDisable=false\n");
        TestGame.jar(game.resolve("mods/sodium.jar"));

        Minecraft minecraft = Main.start(game);
        String frame = TestGame.act(minecraft, TestGame.OPEN_TOGGLER, TestGame.row(0));

        assertTrue(frame.startsWith("== ModToggleScreen\n"), frame);
        assertTrue(frame.contains("§cOFF"), frame);
        assertTrue(Files.exists(game.resolve("mods/disabled/sodium.jar")));
    }
}
