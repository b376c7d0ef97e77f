/*
 * Checks that loading the mod registers its effect, network messages, event handlers and overlays.
 * A second check runs the Example entry point with kitsune tags and searches what it prints.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.alrebex.radsoriginmod.example.Example;
import com.alrebex.radsoriginmod.example.Host;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.registries.ForgeRegistries;

class StartTest extends HostTest {
    @Test
    void loadingTheModRegistersEffectChannelHandlersAndOverlays() {
        assertEquals(new ResourceLocation("rads_origin_mod", "vampirism"), ForgeRegistries.MOB_EFFECTS.getKey(ModEffects.VAMPIRISM.get()));
        // Adding or removing a packet type changes this count.
        assertEquals(10, Network.CHANNEL.messageCount());
        List<Class<?>> handlers = ((EventBus) MinecraftForge.EVENT_BUS).registered.stream().<Class<?>>map(Object::getClass).toList();
        // Compared with equals, so handlers must register in exactly this order, with shared and
        // origin handlers before diet and client ones.
        assertEquals(List.of(SharedEvents.class, EvokerEvents.class, VampireEvents.class, LeprechaunEvents.class, DwarfEvents.class,
                KitsuneEvents.class, NephilimEvents.class, QuantumEvents.class, ElfEvents.class, NinjaEvents.class, PixieEvents.class,
                DietEvents.class, ClientBatRender.class, ClientTooltip.class, ClientFlight.class, ClientQuantum.class, ClientNinja.class,
                ClientElf.class, ClientGiant.class, ClientLeprechaun.class, ClientHearts.class), handlers);
        // Only each overlay's path is compared, in registration order.
        assertEquals(List.of("vex_timer", "illusioner_bar", "quantum_lock", "ninja_lock", "ninja_vignette"),
                Host.overlays.overlays.keySet().stream().map(ResourceLocation::m_135815_).toList());
    }

    @Test
    void theExampleRunsAKitsuneIntoFoxForm() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Output is captured and then restored in finally, so a failure inside main cannot leave
        // later tests printing into the buffer.
        System.setOut(new PrintStream(buf));
        try {
            Example.main(new String[]{"rads_kitsune", "rads_fox_request"});
        } finally {
            System.setOut(out);
        }
        String printed = buf.toString();
        // Passing printed as the message shows the whole output on failure.
        assertTrue(printed.contains("max health: 10.0"), printed);
        assertTrue(printed.contains("effects: [Strength II, Speed II, Jump Boost I, Fire Resistance I]"), printed);
        // The fox form's scale change shows up as a printed command.
        assertTrue(printed.contains("scale set pehkui:hitbox_height 0.39 @s"), printed);
        assertTrue(printed.contains("client: local player tags [rads_fox_mode]"), printed);
    }
}
