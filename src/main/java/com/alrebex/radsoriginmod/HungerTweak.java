/*
 * Multiplies each tick's growth in food exhaustion by a per-race factor. It remembers the last
 * exhaustion value per player, so only the newly added amount is scaled. tick must run once per
 * player per tick, and forget drops a player's entry.
 */
package com.alrebex.radsoriginmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;

/**
 * Scales how fast exhaustion builds up: Quantum (while in quantum state) 3x,
 * Dwarf and Elf half, Kitsune 1.5x, Nephilim and a vanished Ninja double.
 * Applied by scaling each tick's exhaustion gain.
 */
public final class HungerTweak {

    private HungerTweak() {}

    private static final Map<UUID, Float> LAST = new HashMap<>();

    public static void tick(ServerPlayer player) {
        float factor;
        // The first matching rule wins, so a player matching several races gets the earliest
        // factor.
        if (Util.isQuantum(player) && Util.inQuantum(player)) factor = Const.QUANTUM_HUNGER_MULTIPLIER;
        else if (Util.isDwarf(player)) factor = Const.DWARF_HUNGER_MULTIPLIER;
        else if (Util.isKitsune(player)) factor = Const.KITSUNE_HUNGER_MULTIPLIER;
        else if (Util.isNephilim(player)) factor = Const.NEPHILIM_HUNGER_MULTIPLIER;
        else if (Util.isElf(player)) factor = Const.ELF_HUNGER_MULTIPLIER;
        else if (Util.isNinja(player) && Util.isVanished(player)) factor = Const.NINJA_INVISIBLE_HUNGER_MULTIPLIER;
        else {
            // Players with no factor lose their stored value, so a later factor starts fresh
            // instead of scaling a stale difference.
            if (!LAST.isEmpty()) LAST.remove(player.m_20148_());
            return;
        }

        FoodData food = player.m_36324_();
        float now = food.m_150380_();
        Float prev = LAST.get(player.m_20148_());
        if (prev != null && now > prev) {
            // Example: prev 1.0, now 1.4, factor 3 turns the 0.4 gain into 1.2, giving 2.2. A
            // drop, when exhaustion is spent, is stored unscaled.
            now = prev + (now - prev) * factor;
            food.m_150378_(now);
        }
        LAST.put(player.m_20148_(), now);
    }

    public static void forget(UUID id) {
        LAST.remove(id);
    }
}
