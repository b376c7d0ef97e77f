// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.commands;

public interface CommandSource {
    /** The source that says nothing back. */
    CommandSource f_80164_ = new CommandSource() { };
}
