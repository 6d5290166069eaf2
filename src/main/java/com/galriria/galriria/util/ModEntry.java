/*
 * Keeps one mod jar's file location and enabled flag, which can change as the file is moved,
 * alongside a display name, mod ID and version that are read once from the jar when the entry is
 * built. The jar's manifest is tried first, then a neoforge.mods.toml or mods.toml inside it, and
 * anything still missing falls back to the file name without its .jar suffix, or "?" for the
 * version.
 */
package com.galriria.galriria.util;

import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

public class ModEntry {

    /** Full path to the .jar file */
    private Path jarPath;

    /** Whether the mod is currently enabled (in mods/ folder) */
    private boolean enabled;

    /** Human-readable mod name from the jar's manifest or mods.toml */
    private final String displayName;

    /** Mod ID used internally */
    private final String modId;

    /** Mod version */
    private final String version;

    /**
     * Metadata is read here only, so a later setJarPath keeps the name, ID and version from the
     * original file.
     */
    public ModEntry(Path jarPath, boolean enabled) {
        this.jarPath = jarPath;
        this.enabled = enabled;

        // Parse metadata directly from the jar's manifest or mods.toml
        String[] meta = readJarMeta(jarPath);
        this.displayName = meta[0];
        this.modId = meta[1];
        this.version = meta[2];
    }

    /**
     * Reads displayName, modId, and version from the jar's manifest, or from
     * META-INF/neoforge.mods.toml or META-INF/mods.toml if the manifest has none, without
     * needing a mod to be loaded.
     */
    private static String[] readJarMeta(Path jarPath) {
        String filename = jarPath.getFileName().toString();
        // For "example-1.0.jar" this yields "example-1.0"; a name without the .jar suffix is used
        // whole.
        String fallbackName = filename.endsWith(".jar") ? filename.substring(0, filename.length() - 4) : filename;

        try (JarFile jar = new JarFile(jarPath.toFile())) {
            Manifest manifest = jar.getManifest();
            if (manifest != null) {
                Attributes attrs = manifest.getMainAttributes();
                String name = attrs.getValue("Implementation-Title");
                String id = attrs.getValue("Automatic-Module-Name");
                String version = attrs.getValue("Implementation-Version");

                // A manifest with only Implementation-Version does not count, so the TOML files
                // are tried instead.
                if (name != null || id != null) {
                    return new String[]{
                            name != null ? name : fallbackName,
                            id != null ? id : fallbackName,
                            version != null ? version : "?"
                    };
                }
            }

            // Try neoforge.mods.toml, then mods.toml
            ZipEntry tomlEntry = jar.getEntry("META-INF/neoforge.mods.toml");
            // The NeoForge file wins when both exist; only one TOML file is ever read.
            if (tomlEntry == null) tomlEntry = jar.getEntry("META-INF/mods.toml");
            if (tomlEntry != null) {
                String toml = new String(jar.getInputStream(tomlEntry).readAllBytes());
                String modId = extractTomlValue(toml, "modId");
                String displayName = extractTomlValue(toml, "displayName");
                String version = extractTomlValue(toml, "version");

                // When the TOML has no displayName, the modId is shown, and the file stem is used
                // only if both are missing.
                return new String[]{
                        displayName != null ? displayName : (modId != null ? modId : fallbackName),
                        modId != null ? modId : fallbackName,
                        version != null ? version : "?"
                };
            }
        } catch (Exception e) {
            // Ignore — fall through to fallback
        }

        // Reached when the jar cannot be opened or read, or when it has neither manifest identity
        // attributes nor a TOML file.
        return new String[]{fallbackName, fallbackName, "?"};
    }

    /**
     * Scans line by line and returns the first line whose trimmed text starts with the key
     * followed by "=" or " =". For `version = "1.2.3"` the text after the first '=' is trimmed and
     * unquoted to 1.2.3. Returns null when no line matches.
     */
    private static String extractTomlValue(String toml, String key) {
        for (String line : toml.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith(key + "=") || trimmed.startsWith(key + " =")) {
                int eq = trimmed.indexOf('=');
                String val = trimmed.substring(eq + 1).trim();
                // Strip surrounding quotes
                if ((val.startsWith("\"") && val.endsWith("\"")) ||
                        (val.startsWith("'") && val.endsWith("'"))) {
                    val = val.substring(1, val.length() - 1);
                }
                // Skip placeholder values like ${file.jarVersion}
                if (val.equals("${file.jarVersion}") || val.isBlank()) return null;
                return val;
            }
        }
        return null;
    }

    public Path getJarPath() { return jarPath; }
    /**
     * Called after the jar is moved so the entry points at the file's new location.
     */
    public void setJarPath(Path path) { this.jarPath = path; }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public String getDisplayName() { return displayName; }
    public String getModId() { return modId; }
    public String getVersion() { return version; }

    public String getFileName() {
        return jarPath.getFileName().toString();
    }

    @Override
    public String toString() {
        return String.format("ModEntry{id='%s', name='%s', version='%s', enabled=%b, file='%s'}",
                modId, displayName, version, enabled, getFileName());
    }
}
