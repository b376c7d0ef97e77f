/*
 * Gives elf players on the client a double jump and stops some iron-armor moves in the inventory
 * screen. Two flags carry the jump state from tick to tick: a second press in the air, after the
 * key was released, replaces vertical velocity, plays a sound, sends DoubleJumpPacket and spawns
 * particles. Any grounded, swimming, climbing, riding, flying or m_21255_ state resets both flags.
 * The screen handlers cancel clicks and hotbar-number keys that would put iron armor into the
 * player's armor slots.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ClientElf {

    /**
     * One double jump per stretch of air time. It is cleared only when the player lands in one of
     * the reset states or stops being an elf.
     */
    private boolean usedDoubleJump = false;
    private boolean releasedInAir = false;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || !Util.isElf(player)) {
            usedDoubleJump = false;
            releasedInAir = false;
            return;
        }
        // The key only counts as down while no screen is open, so opening a screen mid-air acts as
        // a release.
        boolean down = mc.f_91080_ == null && mc.f_91066_.f_92089_.m_90857_();
        if (player.m_20096_() || player.m_20069_() || player.m_20077_() || player.m_6147_()
                || player.m_20159_() || player.m_150110_().f_35935_ || player.m_21255_()) {
            usedDoubleJump = false;
            releasedInAir = false;
            return;
        }
        // The jump key must be released once in the air before a second jump counts
        if (!down) {
            releasedInAir = true;
            return;
        }
        // Also skipped when m_5833_ returns true.
        if (!releasedInAir || usedDoubleJump || player.m_5833_()) return;
        Vec3 vel = player.m_20184_();
        // Horizontal velocity is kept and vertical velocity is replaced, not added, so the boost
        // is the same whether the player is rising or falling.
        player.m_20334_(vel.f_82479_, 0.42D, vel.f_82481_);
        player.f_19789_ = 0.0F;
        usedDoubleJump = true;
        releasedInAir = false;
        player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 0.5F, 1.7F, false);
        // The server is told only after the jump has already been applied locally, and the client
        // does not wait for any reply.
        Network.CHANNEL.sendToServer(new DoubleJumpPacket());
        // Eight particles scattered within 0.3 either side of the player's x and z, 0.1 above its
        // y.
        for (int i = 0; i < 8; i++) {
            player.m_9236_().m_7106_(ParticleTypes.f_123796_,
                    player.m_20185_() + (player.m_217043_().m_188500_() - 0.5D) * 0.6D,
                    player.m_20186_() + 0.1D,
                    player.m_20189_() + (player.m_217043_().m_188500_() - 0.5D) * 0.6D,
                    0.0D, 0.02D, 0.0D);
        }
    }

    @SubscribeEvent
    public void onMouse(ScreenEvent.MouseButtonPressed.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        if (!(event.getScreen() instanceof InventoryScreen screen)) return;
        if (mc.f_91074_ == null || !Util.isElf(mc.f_91074_)) return;
        Slot slot = screen.getSlotUnderMouse();
        if (slot == null) return;
        boolean armorSlot = isArmorSlot(slot, mc);
        // On an armor slot, the click is blocked if the menu's m_142621_ item is iron armor. On
        // any other slot it is blocked only when Screen.m_96638_() is true and that slot holds
        // iron armor.
        if (armorSlot && Util.isIronArmor(screen.m_6262_().m_142621_())) event.setCanceled(true);
        else if (!armorSlot && Screen.m_96638_() && Util.isIronArmor(slot.m_7993_())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onKey(ScreenEvent.KeyPressed.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        if (!(event.getScreen() instanceof InventoryScreen screen)) return;
        if (mc.f_91074_ == null || !Util.isElf(mc.f_91074_)) return;
        Slot slot = screen.getSlotUnderMouse();
        if (slot == null || !isArmorSlot(slot, mc)) return;
        // Key mappings 0 to 8 are paired with inventory slots 0 to 8. A key matching mapping i is
        // canceled when slot i holds iron armor.
        for (int i = 0; i < 9; i++) {
            if (mc.f_91066_.f_92056_[i].m_90832_(event.getKeyCode(), event.getScanCode())
                    && Util.isIronArmor(mc.f_91074_.m_150109_().m_8020_(i))) {
                event.setCanceled(true);
                break;
            }
        }
    }

    // Player inventory slots 36-39 hold armor
    private static boolean isArmorSlot(Slot slot, Minecraft mc) {
        // The slot must belong to the player's own inventory container, not just sit at a matching
        // index.
        return slot.f_40218_ == mc.f_91074_.m_150109_()
                && slot.m_150661_() >= 36 && slot.m_150661_() <= 39;
    }
}
