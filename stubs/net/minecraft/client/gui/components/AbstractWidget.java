// Stand-in for Minecraft's AbstractWidget: a rectangle on a screen that draws itself,
// takes presses inside it and, once focused, typed characters; a hidden one does neither.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractWidget {

    /**
     * The position is fixed here; Minecraft's widgets can move via setX and setY.
     */
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    public boolean visible = true;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public abstract void render(GuiGraphics gfx, Font font);

    public void onClick() {
    }

    public void charTyped(char c) {
    }
}
