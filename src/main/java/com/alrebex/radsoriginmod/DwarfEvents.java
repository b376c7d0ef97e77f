/*
 * Applies dwarf traits through a server player tick and several event hooks. Every 20 ticks the
 * tick applies or removes a fixed-UUID max-health modifier according to dwarf status. Every 10
 * ticks it refreshes effects through Gifts.set, with levels depending on full iron armor, and
 * strips two effects. The Applicable hook denies those same two effects, while the tick clears any
 * the player already had. The mount and harvest hooks work on their own.
 */
package com.alrebex.radsoriginmod;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Dwarf: reduced max health, passive effects that grow stronger in full iron
 * armor, immunity to two effects, no horse riding and a looser harvest check.
 */
public class DwarfEvents {

    /**
     * The same UUID is passed on every call, so each call refers to one modifier across ticks.
     */
    private static final UUID HEALTH = UUID.fromString("c1a2b3d4-0002-4a00-9c10-1e0000000002");

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || e.side.isClient()) return;
        if (!(e.player instanceof ServerPlayer p)) return;

        boolean dwarf = Util.isDwarf(p);

        // Runs for every player, with the dwarf flag deciding, so a player who stops being a dwarf
        // has the -4 handled at the next 20-tick boundary.
        if (p.f_19797_ % 20 == 0) VampireEvents.setModifier(p, Attributes.f_22276_, HEALTH, "Dwarf frailty", -Const.DWARF_HEALTH_PENALTY, dwarf);
        // Past here only dwarves remain, and effects are refreshed every 10 ticks.
        if (!dwarf || p.f_19797_ % 10 != 0) return;

        boolean ironSet = Util.fullIronArmor(p);
        // Full iron raises each level by one, for example 2 instead of 1; the last call passes -1
        // whatever the armor.
        Gifts.set(p, MobEffects.f_19606_, ironSet ? 2 : 1);
        Gifts.set(p, MobEffects.f_19600_, ironSet ? 2 : 1);
        Gifts.set(p, MobEffects.f_19598_, ironSet ? 1 : 0);
        Gifts.set(p, MobEffects.f_19597_, -1);

        // clear the effects dwarves are immune to
        p.m_21195_(MobEffects.f_19614_);
        p.m_21195_(MobEffects.f_19612_);
    }

    /** Dwarves can't receive the effects they are immune to. */
    @SubscribeEvent
    public void onApplicable(MobEffectEvent.Applicable event) {
        if (!Util.isDwarf(event.getEntity())) return;
        MobEffect effect = event.getEffectInstance().m_19544_();
        // These must match the two effects cleared in onPlayerTick, or an effect would be blocked
        // but never cleared (or the reverse).
        if (effect == MobEffects.f_19614_ || effect == MobEffects.f_19612_) {
            event.setResult(Event.Result.DENY);
        }
    }

    /** Dwarves can't mount horses. */
    @SubscribeEvent
    public void onMount(EntityMountEvent event) {
        // Only mounting is checked, so dismounting is never blocked.
        if (!event.isMounting() || !Util.isDwarf(event.getEntityMounting())) return;
        if (event.getEntityBeingMounted() instanceof AbstractHorse) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        if (!Util.isDwarf(event.getEntity())) return;
        BlockState state = event.getTargetBlock();
        // Allows harvesting of blocks in the first tag unless they are in any of the other three;
        // outside that, the normal result stands.
        if (state.m_204336_(BlockTags.f_144282_)
                && !state.m_204336_(BlockTags.f_144286_)
                && !state.m_204336_(BlockTags.f_144285_)
                && !state.m_204336_(BlockTags.f_144284_)) {
            event.setCanHarvest(true);
        }
    }
}
