// Stand-in for Minecraft's ConfirmScreen: shows a title and a message, and a Yes and a No
// button that hand the answer to the callback.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {

    private final Consumer<Boolean> callback;
    private final Component message;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void init() {
        int buttonY = height / 6 + 96;
        addRenderableWidget(Button.builder(Component.literal("Yes"), btn -> callback.accept(true))
                .bounds(width / 2 - 155, buttonY, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("No"), btn -> callback.accept(false))
                .bounds(width / 2 + 5, buttonY, 150, 20).build());
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        gfx.drawCenteredString(font, title.getString(), width / 2, 70, 0xFFFFFFFF);
        int y = 90;
        // Lines are split only at "\n" and never wrapped to the screen width, unlike the real
        // screen.
        for (String line : message.getString().split("\n")) {
            gfx.drawCenteredString(font, line, width / 2, y, 0xFFFFFFFF);
            y += 9;
        }
        super.render(gfx, mouseX, mouseY, partialTick);
    }
}
