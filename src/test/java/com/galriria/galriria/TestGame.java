package com.galriria.galriria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/** Test helper: writes jars into a game dir and drives the stand-in client with input lines. */
final class TestGame {

    // ---- Input lines at the stand-in's 854 x 480 GUI ----
    static final String OPEN_TOGGLER = "click 51 416";
    static final String SEARCH_BOX = "click 279 142";
    static final String CLOSE = "click 549 390";
    static final String QUIT = "click 353 390";
    static final String YES = "click 347 182";
    static final String NO = "click 507 182";

    private TestGame() {
    }

    static String row(int index) {
        // List rows are 22 pixels apart from y 166: row(0) clicks at 166, row(2) at 210.
        return "click 279 " + (166 + 22 * index);
    }

    /** Writes a jar with these manifest attributes and, when not null, this META-INF/mods.toml. */
    static void jar(Path file, Map<String, String> manifest, String modsToml) throws IOException {
        jar(file, manifest, "META-INF/mods.toml", modsToml);
    }

    /** Writes a jar with these manifest attributes and, when not null, this text at tomlEntry. */
    static void jar(Path file, Map<String, String> manifest, String tomlEntry, String modsToml) throws IOException {
        Files.createDirectories(file.getParent());
        Manifest mf = new Manifest();
        // The manifest format expects Manifest-Version as its first main attribute.
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Each key becomes an Attributes.Name, which throws on a name that is not a valid header.
        manifest.forEach(mf.getMainAttributes()::putValue);
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(file), mf)) {
            if (modsToml != null) {
                out.putNextEntry(new ZipEntry(tomlEntry));
                out.write(modsToml.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static void jar(Path file) throws IOException {
        jar(file, Map.of(), null);
    }

    /** Carries out the input lines as typed at the stand-in client, and gives the frame after them. */
    static String act(Minecraft minecraft, String... lines) {
        for (String line : lines) {
            // An unreadable line fails the test, with the line as its message.
            assertTrue(Main.act(minecraft, line), line);
        }
        return Main.frame(minecraft);
    }

    /** The mod names in the list rows of a Mod Toggler frame, top to bottom. */
    static List<String> names(String frame) {
        List<String> names = new ArrayList<>();
        for (String line : frame.split("\n")) {
            // Rows are drawn at x 279; the line at 279,142 is not a row.
            if (line.startsWith("279,") && !line.startsWith("279,142 ")) {
                // Cutting at the first space keeps names like Alpha Mod whole.
                names.add(line.substring(line.indexOf(' ') + 1));
            }
        }
        return names;
    }
}
