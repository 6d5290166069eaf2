/*
 * Puts a button on the title screen that opens the mod toggle screen. The annotation registers the
 * static handler for the client only. The handler runs after any screen finishes building its
 * widgets and returns at once unless that screen is the title screen.
 */
package com.galriria.galriria.client;

import com.galriria.galriria.GalriRia;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = GalriRia.MODID, value = Dist.CLIENT)
public class MainMenuHandler {

    @SubscribeEvent
    public static void onMainMenuOpen(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof TitleScreen screen)) return;

        // Add "Mod Toggler" button to main menu
        Button toggler_btn = Button.builder(
                Component.literal("Mod Toggler"),
                btn -> screen.getMinecraft().setScreen(new ModToggleScreen())
        )
                .bounds(6, screen.height - 70, 90, 20)
                .build();

        event.addListener(toggler_btn);
    }
}
