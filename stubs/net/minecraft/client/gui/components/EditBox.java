// Stand-in for Minecraft's EditBox: typed characters are added up to the max length and the
// new value goes to the responder; it draws its value, or its hint when empty.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private String value = "";
    private Component hint;
    private int maxLength = 32;
    private Consumer<String> responder = text -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void charTyped(char c) {
        // This takes any char, unlike Minecraft's EditBox, which drops chars not allowed in chat.
        if (value.length() >= maxLength) return;
        value += c;
        responder.accept(value);
    }

    @Override
    public void render(GuiGraphics gfx, Font font) {
        String text = value.isEmpty() && hint != null ? hint.getString() : value;
        gfx.drawString(font, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
