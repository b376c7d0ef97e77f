/*
 * The example that plays the host: loads the mod, builds a world with one player, tags the player
 * with each argument (an origin such as rads_kitsune, a request such as rads_fox_request), runs
 * the ticks (40, or --ticks N) and prints what came of it.
 */
package com.alrebex.radsoriginmod.example;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import com.alrebex.radsoriginmod.ModEffects;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;

/**
 * Runs the mod inside a Host for a number of ticks and prints the player's resulting state. main
 * reads the arguments: "--ticks N" sets the count, which defaults to 40, and every other argument
 * is added as a tag on the server player before any tick runs. It then prints the player's tags,
 * health, effects, flight flags, the commands the dispatcher recorded, the level's other entities
 * and the client player's tags. effectName labels each effect by comparing it against MobEffects'
 * public fields.
 */
public class Example {
    private static final Map<String, String> EFFECT_NAMES = Map.ofEntries(
            Map.entry("f_19596_", "Speed"), Map.entry("f_19597_", "Slowness"), Map.entry("f_19598_", "Haste"),
            Map.entry("f_19599_", "Mining Fatigue"), Map.entry("f_19600_", "Strength"), Map.entry("f_19603_", "Jump Boost"),
            Map.entry("f_19605_", "Regeneration"), Map.entry("f_19606_", "Resistance"), Map.entry("f_19607_", "Fire Resistance"),
            Map.entry("f_19609_", "Invisibility"), Map.entry("f_19610_", "Blindness"), Map.entry("f_19611_", "Night Vision"),
            Map.entry("f_19612_", "Hunger"), Map.entry("f_19613_", "Weakness"), Map.entry("f_19614_", "Poison"),
            Map.entry("f_19615_", "Wither"));
    private static final String[] LEVELS = {"I", "II", "III", "IV", "V"};

    /**
     * The mod's Vampirism is checked first, then each public MobEffects field by identity. A field
     * absent from EFFECT_NAMES yields null, and an effect matching no field falls back to
     * toString.
     */
    static String effectName(MobEffect effect) throws IllegalAccessException {
        if (effect == ModEffects.VAMPIRISM.get()) return "Vampirism";
        for (Field f : MobEffects.class.getFields()) if (f.get(null) == effect) return EFFECT_NAMES.get(f.getName());
        return effect.toString();
    }

    public static void main(String[] args) throws Exception {
        int ticks = 40;
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            // The index is advanced past the value so it is not also taken as a tag.
            if (args[i].equals("--ticks")) ticks = Integer.parseInt(args[++i]);
            else tags.add(args[i]);
        }
        Host host = new Host();
        tags.forEach(host.player::m_20049_);
        host.tick(ticks);

        System.out.println("after " + ticks + " ticks:");
        // A TreeSet sorts the tags, so the printout does not depend on set order.
        System.out.println("tags: " + new TreeSet<>(host.player.m_19880_()));
        System.out.println("max health: " + host.player.m_21233_() + ", health: " + host.player.m_21223_());
        List<String> effects = new ArrayList<>();
        // The amplifier indexes LEVELS and is clamped at 4, so amplifier 1 prints "II" and
        // amplifier 7 prints "V".
        for (MobEffectInstance e : host.player.m_21220_()) effects.add(effectName(e.m_19544_()) + " " + LEVELS[Math.min(e.m_19564_(), 4)]);
        System.out.println("effects: " + effects);
        System.out.println("abilities: mayfly " + host.player.m_150110_().f_35936_ + ", flying " + host.player.m_150110_().f_35935_);
        System.out.println("commands run:");
        // A null entity means the command ran as the server.
        for (CommandDispatcher.Ran ran : host.server.m_129892_().m_82094_().ran)
            System.out.println("  as " + (ran.entity() == null ? "server" : ran.entity().m_5446_().getString()) + ": " + ran.command());
        List<String> others = new ArrayList<>();
        for (Entity e : host.level.entities()) if (e != host.player) others.add(e.m_6095_().toString());
        System.out.println("other entities in the level: " + others);
        // The client player's tags show what reached the client side.
        System.out.println("client: local player tags " + new TreeSet<>(host.localPlayer.m_19880_()));
    }
}
