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

    public static void apply(int entityId, boolean bat) {
        if (Minecraft.m_91087_().f_91073_ == null) return;
        Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
        if (entity == null) return;
        // Read before the tag changes, so ClientFlight.begin runs only on an off-to-on change.
        // ClientFlight.end runs on every off message, even when the player was already off.
        boolean wasBat = entity.m_19880_().contains("rads_bat_mode");
        if (bat) entity.m_20049_("rads_bat_mode");
        else entity.m_20137_("rads_bat_mode");
        if (entity == Minecraft.m_91087_().f_91074_) {
            if (bat && !wasBat) ClientFlight.begin(Minecraft.m_91087_().f_91074_);
            else if (!bat) ClientFlight.end();
        }
    }

    public static void applyFox(int entityId, boolean fox) {
        if (Minecraft.m_91087_().f_91073_ == null) return;
        Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
        if (entity == null) return;
        if (fox) entity.m_20049_("rads_fox_mode");
        else entity.m_20137_("rads_fox_mode");
    }

    public static void applyQuantum(int entityId, boolean in) {
        if (Minecraft.m_91087_().f_91073_ == null) return;
        Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
        if (entity == null) return;
        if (in) entity.m_20049_("rads_quantum_mode");
        else entity.m_20137_("rads_quantum_mode");
        // Only removal clears the QuantumPhysics state, and it is keyed by the entity id, not by
        // the entity.
        if (!in) QuantumPhysics.forget(entityId);
    }

    /**
     * Always targets the local player, so it needs no id.
     */
    public static void applyVampire(boolean vampire) {
        if (Minecraft.m_91087_().f_91074_ == null) return;
        if (vampire) Minecraft.m_91087_().f_91074_.m_20049_("rads_vampire");
        else Minecraft.m_91087_().f_91074_.m_20137_("rads_vampire");
    }

    public static void applyFlag(int entityId, int flag, boolean on) {
        if (Minecraft.m_91087_().f_91073_ == null) return;
        Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entityId);
        if (entity == null) return;
        // 0 maps to elf, 1 to ninja and 3 to leprechaun. Both 2 and any unlisted value fall to the
        // ninja-invisible tag.
        String tag = switch (flag) {
            case 0 -> "rads_elf";
            case 3 -> "rads_leprechaun";
            case 1 -> "rads_ninja";
            default -> "rads_ninja_invisible";
        };
        if (on) entity.m_20049_(tag);
        else entity.m_20137_(tag);
    }
}
