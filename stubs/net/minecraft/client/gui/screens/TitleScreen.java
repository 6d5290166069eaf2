// Stand-in for Minecraft's title screen: empty but for the widgets mods add to it.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {

    public TitleScreen() {
        super(Component.literal("Title"));
    }
}
