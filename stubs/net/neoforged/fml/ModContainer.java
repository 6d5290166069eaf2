// Stand-in for the NeoForge loader's ModContainer: the loaded mod, handed to its constructor.
package net.neoforged.fml;

/**
 * This is empty, unlike the loader's, which gives getModId().
 */
public class ModContainer {
}
