/*
 * Drives the title screen and the Mod Toggler screen through clicks, scrolls and typed text, then
 * checks the printed frames and the jar files on disk. Each test builds its own game dir under one
 * shared temporary root and writes jars with chosen manifest and mods.toml contents. It then
 * starts the client there and opens the toggler by clicking its title-screen button. Frame lines
 * have the form "X,Y text", so a position such as 51,416 is where a label was drawn, and names()
 * picks the list rows out of them.
 */
package com.galriria.galriria;

import static com.galriria.galriria.TestGame.act;
import static com.galriria.galriria.TestGame.jar;
import static com.galriria.galriria.TestGame.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galriria.galriria.client.ModToggleScreen;
import com.galriria.galriria.util.ModEntry;
import com.galriria.galriria.util.ModFileManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The title screen button and the Mod Toggler screen, each test on a game dir of its own. */
class ModToggleScreenTest {

    @TempDir
    static Path root;

    private static Path gameDir(String name) throws Exception {
        return Files.createDirectories(root.resolve(name));
    }

    @Test
    void titleScreenButtonOpensModToggler() throws Exception {
        Minecraft minecraft = Main.start(gameDir("title"));

        // The button's label is drawn centred at 51,416, the same point that OPEN_TOGGLER clicks.
        assertTrue(Main.frame(minecraft).contains("51,416 Mod Toggler"));
        String frame = act(minecraft, TestGame.OPEN_TOGGLER);
        assertTrue(minecraft.screen instanceof ModToggleScreen, frame);
    }

    @Test
    void listReadsManifestThenModsTomlThenFileNameAndSortsByName() throws Exception {
        Path mods = gameDir("list").resolve("mods");
        // Has both a manifest title and a mods.toml; the expected values show the manifest
        // winning, so the toml's modId is ignored.
        jar(mods.resolve("zeta.jar"), Map.of("Implementation-Title", "Zeta Tools",
                "Automatic-Module-Name", "zeta.core", "Implementation-Version", "2.1"), "modId=\"ignored\"");
        // Only a manifest module name: the display name falls back to the file name without .jar,
        // and the version to "?".
        jar(mods.resolve("idonly.jar"), Map.of("Automatic-Module-Name", "id.only"), null);
        // A single-quoted modId and an unresolved ${file.jarVersion}, which is expected to show as
        // version "?".
        jar(mods.resolve("alpha.jar"), Map.of(),
                "modId = 'alpha'\nversion=\"${file.jarVersion}\"\ndisplayName = \"Alpha Mod\"\n");
        // No displayName, so the modId serves as the name.
        jar(mods.resolve("beta.jar"), Map.of(), "modId=\"betamod\"\nversion=\"1.0\"\n");
        // No metadata at all: both the name and the modId come from the file name.
        jar(mods.resolve("Gamma-3.jar"));
        // The same fields under META-INF/neoforge.mods.toml, which must be read as well.
        jar(mods.resolve("neo.jar"), Map.of(), "META-INF/neoforge.mods.toml", "modId=\"neomod\"\nversion=\"3.0\"\n");

        Minecraft minecraft = Main.start(mods.getParent());
        String frame = act(minecraft, TestGame.OPEN_TOGGLER);

        Map<String, String> meta = ModFileManager.getAllMods().stream().collect(Collectors.toMap(
                ModEntry::getFileName, m -> m.getDisplayName() + "|" + m.getModId() + "|" + m.getVersion()));
        assertEquals(Map.of(
                "zeta.jar", "Zeta Tools|zeta.core|2.1",
                "idonly.jar", "idonly|id.only|?",
                "alpha.jar", "Alpha Mod|alpha|?",
                "beta.jar", "betamod|betamod|1.0",
                "Gamma-3.jar", "Gamma-3|Gamma-3|?",
                "neo.jar", "neomod|neomod|3.0"), meta);
        // The order ignores case: in plain string order "Gamma-3" and "Zeta Tools" would come
        // before the lower-case names, but here they fall between "betamod" and "idonly" and at
        // the end.
        assertEquals(List.of("Alpha Mod", "betamod", "Gamma-3", "idonly", "neomod", "Zeta Tools"), names(frame));
        assertTrue(frame.contains(" v2.1\n") && frame.contains(" v?\n"), frame);
        // A summary line with Minecraft § colour codes: all six jars sit directly in mods, so all
        // six count as on.
        assertTrue(frame.contains("§a6 on  §c0 off  §7(6 total)"), frame);
    }

    @Test
    void searchMatchesNameModIdAndFileNameAndSpacesShowAll() throws Exception {
        Path mods = gameDir("search").resolve("mods");
        jar(mods.resolve("jm.jar"), Map.of("Implementation-Title", "Journey Map"), null);
        jar(mods.resolve("fastgfx.jar"), Map.of(), "modId=\"sodium\"\ndisplayName=\"Renderer\"\n");
        jar(mods.resolve("plainmod.jar"));
        Minecraft minecraft = Main.start(mods.getParent());
        act(minecraft, TestGame.OPEN_TOGGLER);

        // An upper-case query still matches, so search ignores case.
        assertEquals(List.of("Journey Map"), search(minecraft, "JOURNEY"));
        // "sodium" appears only as the modId of fastgfx.jar, so the modId is searched too.
        assertEquals(List.of("Renderer"), search(minecraft, "sodium"));
        assertEquals(List.of("Renderer"), search(minecraft, "fastgfx"));
        assertEquals(List.of(), search(minecraft, "nothing"));
        // A blank query matches every mod, listed in sorted order.
        assertEquals(List.of("Journey Map", "plainmod", "Renderer"), search(minecraft, "   "));
    }

    /** Reopens the Mod Toggler, so the search box is empty, and types the query in it. */
    private static List<String> search(Minecraft minecraft, String query) {
        // CLOSE goes back to the title screen and OPEN_TOGGLER builds a new toggler, so nothing is
        // left from the last query. The SEARCH_BOX click focuses the box, and only the focused
        // widget receives typed characters.
        return names(act(minecraft, TestGame.CLOSE, TestGame.OPEN_TOGGLER, TestGame.SEARCH_BOX, "type " + query));
    }

    @Test
    void toggleAsksBeforeDisablingAndMovesTheJarBothWays() throws Exception {
        Path mods = gameDir("toggle").resolve("mods");
        jar(mods.resolve("sodium.jar"));
        Minecraft minecraft = Main.start(mods.getParent());
        act(minecraft, TestGame.OPEN_TOGGLER);

        String frame = act(minecraft, TestGame.row(0));
        // With the default confirmBeforeDisable, disabling opens a ConfirmScreen whose title is
        // centred at x 427, half of the 854-wide GUI, and at y 70.
        assertTrue(frame.startsWith("== ConfirmScreen\n427,70 Disable sodium?\n"), frame);
        // NO clicks 507,182. ConfirmScreen places No at x 432 to 582 and y 176 to 196, since 480 /
        // 6 + 96 is 176, so the jar stays where it is.
        frame = act(minecraft, TestGame.NO);
        assertTrue(frame.startsWith("== ModToggleScreen\n") && frame.contains("§aON"), frame);
        assertTrue(Files.exists(mods.resolve("sodium.jar")));

        // Answering YES moves the jar into mods/disabled and returns to the toggler.
        frame = act(minecraft, TestGame.row(0), TestGame.YES);
        assertTrue(frame.contains("§cOFF") && frame.contains("§a0 on  §c1 off"), frame);
        assertTrue(Files.exists(mods.resolve("disabled/sodium.jar")));
        assertFalse(Files.exists(mods.resolve("sodium.jar")));

        // Enabling asks nothing: one click moves the jar back.
        frame = act(minecraft, TestGame.row(0));
        assertTrue(frame.startsWith("== ModToggleScreen\n") && frame.contains("§aON"), frame);
        assertTrue(Files.exists(mods.resolve("sodium.jar")));
        assertFalse(Files.exists(mods.resolve("disabled/sodium.jar")));
    }

    @Test
    void toggleGivesATakenNameASuffixAndLeavesAVanishedJarAsItWas() throws Exception {
        Path mods = gameDir("conflict").resolve("mods");
        jar(mods.resolve("a.jar"));
        jar(mods.resolve("disabled/a.jar"));
        jar(mods.resolve("disabled/b.jar"));
        Minecraft minecraft = Main.start(mods.getParent());
        act(minecraft, TestGame.OPEN_TOGGLER);

        // disabled/a.jar already exists, so disabling a.jar must store it as a_1.jar and keep the
        // existing file.
        act(minecraft, TestGame.row(0), TestGame.YES);
        assertTrue(Files.exists(mods.resolve("disabled/a_1.jar")));
        assertTrue(Files.exists(mods.resolve("disabled/a.jar")));

        // b.jar vanishes from disk while the list still shows it in row 2, after a and a_1.
        Files.delete(mods.resolve("disabled/b.jar"));
        String frame = act(minecraft, TestGame.row(2));
        // Toggling the missing file is expected to change nothing: b is still listed and all three
        // stay off.
        assertEquals(List.of("a", "a_1", "b"), names(frame));
        assertTrue(frame.contains("§a0 on  §c3 off"), frame);
    }

    @Test
    void scrollShowsLaterRowsAndStopsAtBothEnds() throws Exception {
        Path mods = gameDir("scroll").resolve("mods");
        // Twelve mods, three more than the nine rows shown at once.
        for (int i = 1; i <= 12; i++) {
            jar(mods.resolve(String.format("mod%02d.jar", i)));
        }
        Minecraft minecraft = Main.start(mods.getParent());
        List<String> first = names(act(minecraft, TestGame.OPEN_TOGGLER));
        assertEquals(9, first.size());
        assertEquals("mod01", first.get(0));

        // A scroll of -1 moves the list down by one row.
        assertEquals("mod02", names(act(minecraft, "scroll 427 240 -1")).get(0));
        // -20 overshoots the end and is expected to stop at the last nine rows, an offset of 12 -
        // 9 = 3.
        List<String> last = names(act(minecraft, "scroll 427 240 -20"));
        assertEquals(List.of("mod04", "mod05", "mod06", "mod07", "mod08", "mod09", "mod10", "mod11", "mod12"), last);
        // +20 likewise stops at the top and gives the first frame again.
        assertEquals(first, names(act(minecraft, "scroll 427 240 20")));
    }

    @Test
    void closeReturnsToTitleScreenAndQuitShowsOnlyAfterAToggleAndStopsTheGame() throws Exception {
        Path mods = gameDir("close").resolve("mods");
        // Only a disabled jar, so clicking row 0 turns it on.
        jar(mods.resolve("disabled/a.jar"));
        Minecraft minecraft = Main.start(mods.getParent());

        act(minecraft, TestGame.OPEN_TOGGLER, TestGame.CLOSE);
        assertTrue(minecraft.screen instanceof TitleScreen);
        // Before any toggle nothing sits at the QUIT point, so the click does nothing and the game
        // keeps running.
        String frame = act(minecraft, TestGame.OPEN_TOGGLER, TestGame.QUIT);
        assertFalse(frame.contains("Quit Game?"), frame);
        assertTrue(minecraft.isRunning());
        // After a toggle the restart prompt is drawn centred at 353,390, the point that QUIT
        // clicks.
        assertTrue(act(minecraft, TestGame.row(0)).contains("353,390 ⚠ Restart Required, Quit Game?"));
        act(minecraft, TestGame.QUIT);
        assertFalse(minecraft.isRunning());
    }
}
