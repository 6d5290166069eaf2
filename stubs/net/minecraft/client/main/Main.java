// Stand-in for the Minecraft client's main class, playing the NeoForge loader's part too:
// loads GalriRia on a game dir, opens the title screen, then passes typed input lines to the
// screens and prints each frame's text.
package net.minecraft.client.main;

import com.galriria.galriria.GalriRia;
import com.galriria.galriria.client.MainMenuHandler;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.MouseButtonEvent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;

public class Main {

    public static void main(String[] args) throws IOException {
        System.setProperty("log4j2.level", "INFO"); // the mod's INFO lines reach the console
        Path gameDir = Path.of(".");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

        Minecraft minecraft = start(gameDir);
        out.print(frame(minecraft));
        String line;
        while (minecraft.isRunning() && (line = in.readLine()) != null) {
            if (!act(minecraft, line)) {
                out.println("cannot read: " + line + " (click X Y | scroll X Y AMOUNT | type TEXT)");
            } else if (minecraft.isRunning()) {
                out.print(frame(minecraft));
            }
        }
    }

    /** Loads the mod as the loader does and opens the title screen at 854 x 480. */
    public static Minecraft start(Path gameDir) throws IOException {
        FMLPaths.setup(gameDir);
        IEventBus modBus = BusBuilder.builder().build();
        // The class is built directly; the NeoForge loader finds the mod class by its @Mod
        // annotation.
        new GalriRia(modBus, new ModContainer());
        // These are posted one after the other on this thread; the loader dispatches these setup
        // events to mods in parallel.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());

        Minecraft minecraft = new Minecraft(854, 480);
        Dist[] sides = MainMenuHandler.class.getAnnotation(EventBusSubscriber.class).value();
        if (Arrays.asList(sides).contains(Dist.CLIENT)) minecraft.gameBus.register(MainMenuHandler.class);
        minecraft.setScreen(null);
        return minecraft;
    }

    /** Carries out one input line on the current screen; false when the line can't be read. */
    public static boolean act(Minecraft minecraft, String line) {
        int space = line.indexOf(' ');
        String verb = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1);
        String[] nums = rest.trim().split("\\s+");
        try {
            switch (verb) {
                case "click" -> {
                    if (nums.length != 2) return false;
                    minecraft.mouseX = Integer.parseInt(nums[0]);
                    minecraft.mouseY = Integer.parseInt(nums[1]);
                    // a frame at the mouse, so the screen knows what is hovered
                    minecraft.screen.render(new GuiGraphics(), minecraft.mouseX, minecraft.mouseY, 0);
                    minecraft.screen.mouseClicked(new MouseButtonEvent(minecraft.mouseX, minecraft.mouseY, 0), false);
                }
                case "scroll" -> {
                    if (nums.length != 3) return false;
                    minecraft.screen.mouseScrolled(Double.parseDouble(nums[0]), Double.parseDouble(nums[1]),
                            0, Double.parseDouble(nums[2]));
                }
                case "type" -> rest.chars().forEach(c -> minecraft.screen.charTyped((char) c));
                default -> {
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /** Renders the current screen at the mouse and gives its drawn strings, one "X,Y text" a line. */
    public static String frame(Minecraft minecraft) {
        GuiGraphics gfx = new GuiGraphics();
        minecraft.screen.render(gfx, minecraft.mouseX, minecraft.mouseY, 0);
        StringBuilder text = new StringBuilder("== " + minecraft.screen.getClass().getSimpleName() + "\n");
        gfx.lines().forEach(l -> text.append(l).append('\n'));
        return text.toString();
    }
}
