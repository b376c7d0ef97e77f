// Stand-in for Brigadier's CommandDispatcher as the host sets it up (with the Origins and Pehkui
// commands), not the real library: see README. It keeps every command with the entity it ran as.
// Pehkui's "scale" commands are only kept; Origins' "origin set" and "origin has" are answered
// from what was set.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public class CommandDispatcher<S> {
    public record Ran(Entity entity, String command) {}

    public final List<Ran> ran = new ArrayList<>();
    /** Origins' origin per player name and layer. */
    private final Map<String, String> origins = new HashMap<>();

    public int execute(String command, S source) throws CommandSyntaxException {
        Entity entity = source instanceof CommandSourceStack s ? s.m_81373_() : null;
        ran.add(new Ran(entity, command));
        String[] w = command.trim().split("\\s+");
        if (w[0].equals("scale")) return 1;
        if (w[0].equals("origin") && w.length == 5 && w[1].equals("set")) {
            origins.put(w[2] + " " + w[3], w[4]);
            return 1;
        }
        if (w[0].equals("origin") && w.length == 5 && w[1].equals("has")) {
            return w[4].equals(origins.get(w[2] + " " + w[3])) ? 1 : 0;
        }
        throw new CommandSyntaxException("Unknown command: " + command);
    }
}
