/*
 * Bootstraps the mod when the loader constructs it. The constructor loads the toggle settings
 * first and then initializes the mod file manager, both before it returns. It also registers two
 * setup handlers on the mod event bus, and those handlers only log. The title screen button and
 * the toggle screen are wired up through annotations elsewhere, not from here.
 */
package com.galriria.galriria;

import com.galriria.galriria.config.ModToggleConfig;
import com.galriria.galriria.util.ModFileManager;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(GalriRia.MODID)
public class GalriRia {

    public static final String MODID = "galriria";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    public GalriRia(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("GalriRia initializing...");

        // Initialize config
        ModToggleConfig.init();

        // Initialize mod file manager
        ModFileManager.init();

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("GalriRia common setup complete.");
    }

    private void clientSetup(FMLClientSetupEvent event) {
        LOGGER.info("GalriRia client setup complete.");
    }
}
