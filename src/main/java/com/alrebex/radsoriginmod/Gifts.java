/*
 * Keeps short ambient, hidden effect instances topped up on a player. It only ever strips
 * instances that carry the ambient flag, so any other instance of the same effect is not removed
 * here.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Helpers for "quiet gift" effects. Gifts are applied as ambient, hidden
 * effects, which is how they are told apart from ordinary potion effects.
 */
public final class Gifts {

    private Gifts() {}

    /** (Re)apply our gift at the wanted amplifier, or strip ours when amplifier < 0. */
    public static void set(ServerPlayer player, MobEffect effect, int amplifier) {
        MobEffectInstance current = player.m_21124_(effect);
        boolean ours = current != null && current.m_19571_();
        if (amplifier < 0) {
            if (ours) {
                player.m_21195_(effect);
            }
            return;
        }

        // An ambient instance at a different level is removed first, so the re-add below replaces
        // it outright instead of being merged with it.
        if (ours && current.m_19564_() != amplifier) {
            player.m_21195_(effect);
        }
        // The 60-tick duration outlasts the 10-tick refresh the event handlers use, so a gift
        // lapses about 3 seconds after callers stop renewing it.
        player.m_7292_(new MobEffectInstance(effect, 60, amplifier, true, false, false));
    }

    /** Remove our gift if present. */
    public static void remove(ServerPlayer player, MobEffect effect) {
        set(player, effect, -1);
    }
}
