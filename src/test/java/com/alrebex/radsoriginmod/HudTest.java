/*
 * Checks the mod's HUD by rendering its overlays into a recording GuiGraphics and counting the
 * blits. Bar state reaches the client as packets sent on the mod channel. The health tests post
 * the vanilla PLAYER_HEALTH pre-render event, which the mod cancels when max health is over 20 and
 * then draws its own rows.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.alrebex.radsoriginmod.example.Host;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.network.PacketDistributor;

/** The HUD: the health rows and the four bars drawn by the overlays the mod registered. */
class HudTest extends HostTest {
    GuiGraphics draw(String id) {
        GuiGraphics g = new GuiGraphics();
        // Looks the overlay up by its id under the mod namespace and renders it on a 320 by 240
        // screen at partial tick 0.
        Host.overlays.overlays.get(new ResourceLocation(RadsOriginMod.MOD_ID, id)).render((ForgeGui) host.mc.f_91065_, g, 0, 320, 240);
        return g;
    }

    /**
     * Sends through the server channel to this player, so the client handlers update the state the
     * overlays draw.
     */
    void send(Object message) { Network.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message); }

    @Test
    void theVexBarDrainsFromTheDeathOfTheLastVex() {
        player.m_20049_("rads_evoker");
        player.m_20049_("rads_vex_request");
        host.tick();
        host.level.entities().stream().filter(e -> e instanceof Vex).forEach(Entity::m_6074_);
        // At 300 ticks into the 600-tick cooldown, the first blit is 71 wide and the second 36,
        // about half of 71; the icon's texture must exist on the test classpath.
        host.tick(300);
        var blits = draw("vex_timer").blits;
        assertEquals(71, blits.get(0).width());
        assertEquals(36, blits.get(1).width());
        ResourceLocation icon = blits.get(2).texture();
        assertNotNull(getClass().getClassLoader().getResource("assets/" + icon.m_135827_() + "/" + icon.m_135815_()));
    }

    @Test
    void barsHideWithTheGuiAndOnceTheirTimeIsUp() {
        send(new IllusionerBarPacket(true, 0, 1));
        assertEquals(71, draw("illusioner_bar").blits.get(1).width()); // full while the illusioner is out
        send(new VexTimerPacket(20, 20));
        send(new QuantumLockPacket(20, 20));
        send(new NinjaLockPacket(20, 20));
        List<String> bars = List.of("vex_timer", "illusioner_bar", "quantum_lock", "ninja_lock");
        // With the GUI-hide option on, none of the four bars draws.
        host.mc.f_91066_.f_92062_ = true;
        for (String id : bars) assertEquals(List.of(), draw(id).blits, id);
        host.mc.f_91066_.f_92062_ = false;
        // Each bar was sent with 20 ticks left, so after 20 ticks all four are empty and draw
        // nothing.
        send(new IllusionerBarPacket(false, 20, 20));
        host.tick(20);
        for (String id : bars) assertEquals(List.of(), draw(id).blits, id);
    }

    ForgeGui gui() { return (ForgeGui) host.mc.f_91065_; }

    GuiGraphics hearts(float max, float health) {
        // Sets max and current health on the client player, posts the health pre-event and asserts
        // that it was cancelled only when max is over 20.
        host.localPlayer.m_21051_(Attributes.f_22276_).m_22100_(max);
        host.localPlayer.m_21153_(health);
        GuiGraphics g = new GuiGraphics();
        assertEquals(max > 20, post(new RenderGuiOverlayEvent.Pre(new Window(320, 240), g, 0, VanillaGuiOverlay.PLAYER_HEALTH.type())));
        return g;
    }

    static long count(GuiGraphics g, int u) { return g.blits.stream().filter(b -> b.u() == u).count(); }

    @Test
    void moreThanTenHeartsAreDrawnInRowsInsteadOfTheVanillaBar() {
        // At 20 max the vanilla bar is kept, nothing is blitted and leftHeight stays 39. At 40 max
        // and 33 health there are twenty containers, sixteen full hearts for 32 points and one
        // half heart for the odd point, and the two rows add 20 to leftHeight.
        assertEquals(List.of(), hearts(20, 20).blits);
        assertEquals(39, gui().leftHeight);
        GuiGraphics g = hearts(40, 33);
        assertEquals(20, count(g, 16)); // containers
        assertEquals(16, count(g, 52)); // full hearts
        assertEquals(1, count(g, 61)); // a half heart
        assertEquals(59, gui().leftHeight);
    }

    @Test
    void heartRowsCloseUpAndTakeThePoisonOrWitherColour() {
        host.localPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100));
        host.localPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100));
        GuiGraphics g = hearts(80, 80);
        assertEquals(40, count(g, 88)); // poison wins over wither
        // the eleventh heart sits one row of 8 pixels up; four rows raise leftHeight by 4 * 8 + 2
        assertTrue(g.blits.contains(new GuiGraphics.Blit(new ResourceLocation("textures/gui/icons.png"), 69, 193, 88, 0, 9, 9)));
        // 39 plus 4 * 8 + 2 gives 73.
        assertEquals(73, gui().leftHeight);
        host.localPlayer.m_21195_(MobEffects.f_19614_);
        // With poison removed, all forty hearts take the wither colour.
        assertEquals(40, count(hearts(80, 80), 124));
        host.mc.f_91066_.f_92062_ = true;
        // When the GUI is hidden, the event is left uncancelled.
        assertFalse(post(new RenderGuiOverlayEvent.Pre(new Window(320, 240), new GuiGraphics(), 0, VanillaGuiOverlay.PLAYER_HEALTH.type())));
    }
}
