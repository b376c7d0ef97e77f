/*
 * Runs fixed command lists from Const on the server for a given player, switching between bat, fox
 * and normal presets; command lets other classes in the package pass their own commands. Every
 * path goes through run, which builds a command source from the player's own source and executes
 * each command in array order. A player whose m_20194_ is null gets nothing.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ScaleUtil {
    private ScaleUtil() {}

    public static void setBatSize(ServerPlayer p, boolean bat) {
        run(p, bat ? Const.BAT_SCALE_COMMANDS : Const.NORMAL_SCALE_COMMANDS);
    }

    public static void setFoxSize(ServerPlayer p, boolean fox) {
        run(p, fox ? Const.FOX_SCALE_COMMANDS : Const.NORMAL_SCALE_COMMANDS);
    }

    static void command(ServerPlayer p, String... commands) {
        run(p, commands);
    }

    private static void run(ServerPlayer p, String[] commands) {
        MinecraftServer server = p.m_20194_();
        if (server == null) return;
        // The source comes from the player's m_20203_, so it carries that player's position and
        // identity, and selectors such as @s in the command strings resolve to this player.
        CommandSourceStack source = p.m_20203_().m_81325_(4).m_81324_().m_165484_(CommandSource.f_80164_);
        for (String cmd : commands) {
            server.m_129892_().m_230957_(source, cmd);
        }
    }
}
