// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.commands;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Who a command runs as, where, and with which permission level. */
public class CommandSourceStack {
    private final Entity entity;
    private final Level level;
    private final int permission;
    private final boolean silent;

    public CommandSourceStack(Entity entity, Level level, int permission) { this(entity, level, permission, false); }
    private CommandSourceStack(Entity entity, Level level, int permission, boolean silent) {
        this.entity = entity; this.level = level; this.permission = permission; this.silent = silent;
    }

    public Entity m_81373_() { return entity; }
    public int permission() { return permission; }
    public CommandSourceStack m_81325_(int permission) { return new CommandSourceStack(entity, level, permission, silent); }
    public CommandSourceStack m_81324_() { return new CommandSourceStack(entity, level, permission, true); }
    public CommandSourceStack m_165484_(CommandSource source) { return this; }
}
