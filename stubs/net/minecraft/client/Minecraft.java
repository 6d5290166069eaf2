// Stand-in for the Minecraft client: the open screen, the GUI size, the font, NeoForge's game
// event bus, where the mouse is, and whether the game is still running.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class Minecraft {

    public final Font font = new Font();
    /**
     * There is one bus per client here, unlike NeoForge's global NeoForge.EVENT_BUS.
     */
    public final IEventBus gameBus = BusBuilder.builder().build();
    public Screen screen;
    public int mouseX;
    public int mouseY;

    private final int width;
    private final int height;
    private boolean running = true;

    public Minecraft(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Opens the screen; null opens the title screen, as with no world loaded. */
    public void setScreen(Screen screen) {
        this.screen = screen != null ? screen : new TitleScreen();
        this.screen.init(this, width, height);
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
