// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final Input f_108618_ = new Input();

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
}
