/*
 * Full-screen list for enabling and disabling mods, drawn by hand inside a fixed 320 by 260 panel.
 * init rescans the mod files and fills filteredMods, and the search box and each successful toggle
 * rebuild that list through updateFilter. render draws a nine-row window of the list starting at
 * scrollOffset and records which row the mouse is over; mouseClicked acts on that record. Clicking
 * toggles the mod through ModFileManager, after a confirm dialog when disabling. Any successful
 * toggle reveals a button that stops the game.
 */
package com.galriria.galriria.client;

import com.galriria.galriria.config.ModToggleConfig;
import com.galriria.galriria.util.ModEntry;
import com.galriria.galriria.util.ModFileManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class ModToggleScreen extends Screen {

    // ---- Layout Constants ----
    private static final int PANEL_W = 320;
    private static final int PANEL_H = 260;
    private static final int ROW_H = 22;
    /**
     * The nine rows of 22px make a 198px list from panelY+52 to panelY+250, which ends just above
     * the stats line at panelY+255.
     */
    private static final int ROWS_VIS = 9;

    // ---- Colors ----
    private static final int COL_BG = 0xCC1A1A2E;
    private static final int COL_PANEL = 0xDD16213E;
    private static final int COL_ENABLED = 0xFF4ECCA3;
    private static final int COL_DISAB = 0xFFE94560;
    private static final int COL_HOVER = 0x440F3460;
    private static final int COL_TEXT = 0xFFE0E0E0;
    private static final int COL_MUTED = 0xFF888888;
    private static final int COL_HEADER = 0xFFFFD700;

    // ---- State ----
    private List<ModEntry> filteredMods = new ArrayList<>();
    /**
     * Index of the list entry shown in the top row. mouseScrolled keeps it between 0 and size
     * minus 9, and a new search text resets it to 0.
     */
    private int scrollOffset = 0;
    /**
     * A list index, not a row index, that is recomputed every frame; -1 means the mouse is over no
     * row.
     */
    private int hoveredIndex = -1;
    /**
     * Set only after a successful toggle and never cleared by this instance; it controls whether
     * the quit button is visible.
     */
    private boolean pendingRestart = false;

    private int panelX;
    private int panelY;

    private EditBox searchBox;
    private Button quitButton;

    public ModToggleScreen() {
        super(Component.literal("Mod Toggler"));
    }

    @Override
    protected void init() {
        super.init();

        // Centers the panel; for example, an 854 by 480 window gives panelX=267 and panelY=110.
        panelX = (this.width - PANEL_W) / 2;
        panelY = (this.height - PANEL_H) / 2;

        int searchY = panelY + 28;
        int searchW = PANEL_W - 16;
        searchBox = new EditBox(font, panelX + 8, searchY, searchW, 16, Component.literal("Search mods..."));
        searchBox.setHint(Component.literal("Search mods..."));
        searchBox.setMaxLength(64);
        // Runs on every text change. Scrolling is reset first so the offset cannot point past the
        // end of a shorter filtered list.
        searchBox.setResponder(text -> {
            scrollOffset = 0;
            updateFilter(text);
        });
        addRenderableWidget(searchBox);

        // Buttons
        int btnRowY = panelY + PANEL_H + 15; // just below the panel
        addRenderableWidget(Button.builder(Component.literal("✕ Close"), btn -> onClose())
                .bounds(panelX + PANEL_W - 70, btnRowY, 65, 18)
                .build());

        // Stays hidden until render sees pendingRestart set.
        quitButton = addRenderableWidget(Button.builder(Component.literal("⚠ Restart Required, Quit Game?"), btn -> {
                    minecraft.stop();
                })
                .bounds(panelX + 4, btnRowY, 165, 18)
                .build());

        // Load mods
        ModFileManager.refresh();
        updateFilter("");
    }

    private void updateFilter(String query) {
        List<ModEntry> all = ModFileManager.getAllMods();

        // Optionally sort
        if (ModToggleConfig.SORT_ALPHABETICALLY) {
            // Sorts a copy so the list returned by ModFileManager is not reordered in place.
            all = new ArrayList<>(all);
            all.sort(Comparator.comparing(m -> m.getDisplayName().toLowerCase()));
        }

        // The match is a case-insensitive substring test on the display name, the mod id or the
        // file name; " Core " becomes "core" and matches a file named "Core-1.0.jar".
        String q = query.trim().toLowerCase();
        if (q.isEmpty()) {
            // Copies even here so filteredMods never shares the manager's list.
            filteredMods = new ArrayList<>(all);
        } else {
            filteredMods = all.stream()
                    .filter(m -> m.getDisplayName().toLowerCase().contains(q)
                            || m.getModId().toLowerCase().contains(q)
                            || m.getFileName().toLowerCase().contains(q))
                    .collect(Collectors.toList());
        }
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Dark overlay background
        gfx.fill(0, 0, width, height, COL_BG);

        // Main panel
        gfx.fill(panelX, panelY, panelX + PANEL_W, panelY + PANEL_H, COL_PANEL);

        // Title bar
        gfx.fill(panelX, panelY, panelX + PANEL_W, panelY + 20, 0xDD0F3460);
        gfx.drawCenteredString(font, "§6§lMod Toggler", panelX + PANEL_W / 2, panelY + 6, COL_HEADER);

        // Stats line
        long enabled = filteredMods.stream().filter(ModEntry::isEnabled).count();
        long disabled = filteredMods.size() - enabled;
        String countStr = "§a" + enabled + " on  §c" + disabled + " off  §7(" + filteredMods.size() + " total)";
        gfx.drawString(font, countStr, panelX + 8, panelY + PANEL_H - 5, COL_MUTED, false);

        // Mod list
        int listTop = panelY + 52;
        int listLeft = panelX + 4;

        // Cleared before the loop so that moving the mouse off every row leaves no stale hover.
        hoveredIndex = -1;
        for (int i = 0; i < ROWS_VIS; i++) {
            int modIdx = i + scrollOffset;
            // Stops early when fewer than nine entries remain past the offset.
            if (modIdx >= filteredMods.size()) break;

            ModEntry mod = filteredMods.get(modIdx);
            int rowY = listTop + (i * ROW_H);

            // The right edge is inclusive, but the bottom edge is exclusive, so a point on a row
            // boundary belongs to only one row.
            boolean hover = mouseX >= listLeft && mouseX <= listLeft + PANEL_W - 8
                    && mouseY >= rowY && mouseY < rowY + ROW_H;

            if (hover) hoveredIndex = modIdx;

            // Row background
            if (hover) {
                gfx.fill(listLeft, rowY, listLeft + PANEL_W - 8, rowY + ROW_H, COL_HOVER);
            }

            // Status indicator (left bar)
            int barColor = mod.isEnabled() ? COL_ENABLED : COL_DISAB;
            gfx.fill(listLeft, rowY + 3, listLeft + 3, rowY + ROW_H - 3, barColor);

            // Mod name
            String nameStr = mod.getDisplayName();
            // Names longer than 28 characters are cut to 25 plus an ellipsis; a 28-character name
            // stays whole.
            if (nameStr.length() > 28) nameStr = nameStr.substring(0, 25) + "…";
            gfx.drawString(font, nameStr, listLeft + 8, rowY + 4, COL_TEXT, false);

            // Version (right-aligned)
            String verStr = "v" + mod.getVersion();
            int verW = font.width(verStr);
            gfx.drawString(font, verStr, listLeft + PANEL_W - 12 - verW, rowY + 4, COL_MUTED, false);

            // ON/OFF label
            String statusStr = mod.isEnabled() ? "§aON" : "§cOFF";
            // Placed 30px left of where the right-aligned version text begins.
            gfx.drawString(font, statusStr, listLeft + PANEL_W - 12 - verW - 30, rowY + 4, 0xFFFFFFFF, false);

            // Divider
            gfx.fill(listLeft + 4, rowY + ROW_H - 1, listLeft + PANEL_W - 8, rowY + ROW_H, 0x22FFFFFF);
        }

        // Scrollbar
        if (filteredMods.size() > ROWS_VIS) {
            int scrollBarH = ROWS_VIS * ROW_H;
            // The thumb size is proportional to the visible share, with a minimum of 20px; with 30
            // mods it is 198*9/30 = 59px.
            int thumbH = Math.max(20, scrollBarH * ROWS_VIS / filteredMods.size());
            int maxScroll = filteredMods.size() - ROWS_VIS;
            // Moves the thumb from listTop down to listTop+scrollBarH-thumbH as the offset goes
            // from 0 to maxScroll; with 30 mods at offset 21 it starts at listTop+139.
            int thumbY = listTop + (scrollBarH - thumbH) * scrollOffset / Math.max(1, maxScroll);
            int barX = panelX + PANEL_W - 5;
            gfx.fill(barX, listTop, barX + 3, listTop + scrollBarH, 0x44FFFFFF);
            gfx.fill(barX, thumbY, barX + 3, thumbY + thumbH, 0xAAFFFFFF);
        }

        // Footer
        gfx.drawCenteredString(font, "§7Click a mod to toggle · Scroll to browse",
                panelX + PANEL_W / 2 - 55, panelY + PANEL_H + 5, COL_MUTED);

        // Visibility is updated before super.render draws the widgets on top of the hand-drawn
        // panel.
        quitButton.visible = pendingRestart;
        super.render(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int button = event.button();
        // Only the left button counts. The size check guards against a hoveredIndex from the last
        // frame outliving a list that has since shrunk.
        if (button == 0 && hoveredIndex >= 0 && hoveredIndex < filteredMods.size()) {
            ModEntry mod = filteredMods.get(hoveredIndex);

            // Only disabling asks for confirmation; enabling toggles immediately.
            if (ModToggleConfig.CONFIRM_BEFORE_DISABLE && mod.isEnabled()) {
                assert minecraft != null;
                minecraft.setScreen(new ConfirmScreen(
                        confirmed -> {
                            if (confirmed) performToggle(mod);
                            // The dialog returns to this screen whether it was confirmed or
                            // cancelled, which re-runs init and rescans the files after the
                            // toggle.
                            minecraft.setScreen(this);
                        },
                        Component.literal("Disable " + mod.getDisplayName() + "?"),
                        Component.literal("This will move the mod JAR to the 'disabled' folder.\n" +
                                "A restart is required for changes to take effect.")
                ));
            } else {
                performToggle(mod);
            }
            // Consumes the click so no widget also receives it.
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    private void performToggle(ModEntry mod) {
        // On failure nothing changes: the list is not rebuilt and no restart is flagged.
        boolean success = ModFileManager.toggleMod(mod);
        if (success) {
            pendingRestart = true;
            // Reapplies the current search text so the row shows its new state without resetting
            // the scroll.
            updateFilter(searchBox.getValue());
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int maxScroll = Math.max(0, filteredMods.size() - ROWS_VIS);
        // Scrolling the wheel up gives a positive scrollY and lowers the offset, one row per 1.0;
        // the result is clamped and then truncated to an int.
        scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - scrollY));
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running behind this screen instead of pausing it.
        return false;
    }

    /**
     * Left empty so nothing is drawn under the overlay and panel that render fills itself.
     */
    @Override
    public void renderBackground(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Don't render vanilla background — we draw our own
    }
}
