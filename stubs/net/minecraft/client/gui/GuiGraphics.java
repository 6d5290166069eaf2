// Stand-in for Minecraft's GuiGraphics: draws nothing, but records each string and
// the point it was drawn at (its left end, or its centre when centred) for the printed frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {

    private final List<String> lines = new ArrayList<>();

    /**
     * This draws nothing, unlike Minecraft's, which fills the rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        lines.add(x + "," + y + " " + text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        lines.add(x + "," + y + " " + text);
    }

    public List<String> lines() {
        return lines;
    }
}
