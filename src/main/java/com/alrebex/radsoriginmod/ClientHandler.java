/*
 * Applies state sent from the server to client entities by adding or removing string tags on the
 * entity with the given id. Every method returns quietly when there is no client world or the
 * entity is not loaded. Bat changes to the local player also start or end ClientFlight, and
 * leaving quantum mode clears QuantumPhysics data for that id.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public final class ClientHandler {
    private ClientHandler() {
    }

    public static void applyBat(int entityId, boolean bat) {
        if (Minecraft.m_91087_().f_91073_ == null) return;
        Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
        if (entity == null) return;
        // Read before the tag changes, so ClientFlight.begin runs only on an off-to-on change.
        // ClientFlight.end runs on every off message, even when the player was already off.
        boolean wasBat = entity.m_19880_().contains(Const.BAT_MODE);
        if (bat) entity.m_20049_(Const.BAT_MODE);
        else entity.m_20137_(Const.BAT_MODE);
        if (entity == Minecraft.m_91087_().f_91074_) {
            if (bat && !wasBat) ClientFlight.begin(Minecraft.m_91087_().f_91074_);
            else if (!bat) ClientFlight.end();
        }
    }

    public static void applyFox(int entityId, boolean fox) {
        if (Minecraft.m_91087_().f_91073_ == null) return;
        Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
        if (entity == null) return;
        if (fox) entity.m_20049_(Const.FOX_MODE);
        else entity.m_20137_(Const.FOX_MODE);
    }

    public static void applyQuantum(int entityId, boolean in) {
        if (Minecraft.m_91087_().f_91073_ == null) return;
        Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
        if (entity == null) return;
        if (in) entity.m_20049_(Const.QUANTUM_MODE);
        else entity.m_20137_(Const.QUANTUM_MODE);
        // Only removal clears the QuantumPhysics state, and it is keyed by the entity id, not by
        // the entity.
        if (!in) QuantumPhysics.forget(entityId);
    }

    /**
     * Always targets the local player, so it needs no id.
     */
    public static void applyVampire(boolean vampire) {
        if (Minecraft.m_91087_().f_91074_ == null) return;
        if (vampire) Minecraft.m_91087_().f_91074_.m_20049_(Const.VAMPIRE);
        else Minecraft.m_91087_().f_91074_.m_20137_(Const.VAMPIRE);
    }

    public static void applyFlag(int entityId, int flag, boolean on) {
        if (Minecraft.m_91087_().f_91073_ == null) return;
        Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
        if (entity == null) return;
        // 0 maps to elf, 1 to ninja and 3 to leprechaun. Both 2 and any unlisted value fall to the
        // ninja-invisible tag.
        String tag = switch (flag) {
            case FlagPacket.ELF -> Const.ELF;
            case FlagPacket.LEPRECHAUN -> Const.LEPRECHAUN;
            case FlagPacket.NINJA -> Const.NINJA;
            default -> Const.NINJA_INVISIBLE;
        };
        if (on) entity.m_20049_(tag);
        else entity.m_20137_(tag);
    }
}
