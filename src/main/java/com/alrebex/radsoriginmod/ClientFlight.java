/*
 * Mirrors bat flight on the client for the local player. ClientHandler calls begin when bat state
 * for the local player turns on, so the player flies at once without waiting for the server's
 * ability update, and end whenever bat state is sent off. For Const.BAT_FLIGHT_GRACE_TICKS client
 * ticks after begin, the tick handler keeps a player that is still a bat airborne, as
 * VampireEvents.enforceBat does on the server during its grace window.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ClientFlight {

    /** Client ticks left in the grace window; zero when none is running. */
    private static long graceTicks = 0;

    public static void begin(LocalPlayer player) {
        player.m_150110_().f_35936_ = true;   // mayfly
        player.m_150110_().f_35935_ = true;   // flying
        graceTicks = Const.BAT_FLIGHT_GRACE_TICKS;
    }

    public static void end() {
        graceTicks = 0;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Creative and spectator players keep their own flight, as in VampireEvents.exitBat.
        if (player != null && !player.m_7500_() && !player.m_5833_()) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || graceTicks <= 0) return;
        graceTicks--;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !Util.isBat(player)) return;
        player.m_150110_().f_35935_ = true;
        player.m_6853_(false);
        player.f_19789_ = 0;
    }
}
