/*
 * Tracks every jar in the game's mods folder and its disabled subfolder, and turns mods on or off
 * by moving their files between the two. init must run first: it sets both folder paths, creates
 * the disabled folder if needed, and fills the shared static list through refresh. Enabling,
 * disabling and toggling move one file and update that ModEntry in place without rescanning, so
 * the list stays current until the next refresh.
 */
package com.galriria.galriria.util;

import com.galriria.galriria.GalriRia;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Manages the physical movement of .jar files between mods/ and mods/disabled/.
 */
public class ModFileManager {

    public static final String DISABLED_FOLDER_NAME = "disabled";

    /**
     * Assigned by init; every scan and move resolves paths against these.
     */
    private static Path modsDir;
    private static Path disabledDir;

    /**
     * After a refresh, enabled entries come first, then disabled ones, each group in
     * directory-listing order.
     */
    private static final List<ModEntry> allMods = new ArrayList<>();

    public static void init() {
        modsDir = FMLPaths.MODSDIR.get();
        disabledDir = modsDir.resolve(DISABLED_FOLDER_NAME);

        try {
            if (!Files.exists(disabledDir)) {
                Files.createDirectories(disabledDir);
                GalriRia.LOGGER.info("Created disabled mods folder: {}", disabledDir);
            }
        } catch (IOException e) {
            GalriRia.LOGGER.error("Failed to create disabled folder", e);
        }

        refresh();
    }

    /**
     * Rescans both folders and rebuilds the full mod list.
     */
    public static void refresh() {
        allMods.clear();
        scanFolder(modsDir, true);
        scanFolder(disabledDir, false);

        GalriRia.LOGGER.info("GalriRia found {} mods ({} enabled, {} disabled)",
                allMods.size(),
                allMods.stream().filter(ModEntry::isEnabled).count(),
                allMods.stream().filter(m -> !m.isEnabled()).count());
    }

    private static void scanFolder(Path folder, boolean enabled) {
        // A missing folder adds no entries and logs nothing.
        if (!Files.exists(folder)) return;
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(folder, "*.jar")) {
            for (Path jar : stream) {
                String name = jar.getFileName().toString();

                // Skip jars with "galriria" in the name so we never
                // add our own jar as a toggle entry
                if (name.toLowerCase().contains("galriria")) continue;

                allMods.add(new ModEntry(jar, enabled));
            }
        } catch (IOException e) {
            GalriRia.LOGGER.error("Failed to scan folder: {}", folder, e);
        }
    }

    /** Returns an immutable copy of the current mod list. */
    public static List<ModEntry> getAllMods() {
        return List.copyOf(allMods);
    }

    public static boolean enableMod(ModEntry entry) {
        // A mod that is already enabled reports success without touching the disk; disableMod does
        // the same for disabled mods.
        if (entry.isEnabled()) return true;
        Path source = entry.getJarPath();
        // The file keeps its name in the new folder unless that name is taken, in which case
        // moveMod picks a numbered one.
        Path target = modsDir.resolve(source.getFileName());
        return moveMod(entry, source, target, true);
    }

    public static boolean disableMod(ModEntry entry) {
        if (!entry.isEnabled()) return true;
        Path source = entry.getJarPath();
        Path target = disabledDir.resolve(source.getFileName());
        return moveMod(entry, source, target, false);
    }

    private static boolean moveMod(ModEntry entry, Path source, Path target, boolean newState) {
        try {
            if (Files.exists(target)) {
                target = resolveConflict(target);
            }
            // The entry's path and flag are updated only after the move succeeds, so a failed move
            // leaves the entry matching the file on disk.
            Files.move(source, target, StandardCopyOption.ATOMIC_MOVE);
            entry.setJarPath(target);
            entry.setEnabled(newState);
            GalriRia.LOGGER.info("{} mod: {} -> {}",
                    newState ? "Enabled" : "Disabled", source.getFileName(), target);
            return true;
        } catch (IOException e) {
            GalriRia.LOGGER.error("Failed to {} mod: {}",
                    newState ? "enable" : "disable", source.getFileName(), e);
            return false;
        }
    }

    /**
     * Tries base_1.jar, base_2.jar and so on until a name is free; with foo.jar and foo_1.jar both
     * present, the result is foo_2.jar. A target without a .jar suffix still gets one added.
     */
    private static Path resolveConflict(Path target) {
        String name = target.getFileName().toString();
        String baseName = name.endsWith(".jar") ? name.substring(0, name.length() - 4) : name;
        Path parent = target.getParent();
        int i = 1;
        Path candidate;
        do {
            candidate = parent.resolve(baseName + "_" + i + ".jar");
            i++;
        } while (Files.exists(candidate));
        return candidate;
    }

    public static boolean toggleMod(ModEntry entry) {
        // The result comes from whichever move runs, and an already-matching state counts as true.
        return entry.isEnabled() ? disableMod(entry) : enableMod(entry);
    }

    public static Path getModsDir() { return modsDir; }
    public static Path getDisabledDir() { return disabledDir; }
}
