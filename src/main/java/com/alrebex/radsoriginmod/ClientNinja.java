/*
 * Cancels the pre-render event for any player for which Util.isVanished holds, so that player's
 * model is not drawn on this client.
 */
package com.alrebex.radsoriginmod;

import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Client side of ninja invisibility: hides a vanished player's model. */
public class ClientNinja {

    @SubscribeEvent
    public void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (Util.isVanished(event.getEntity())) {
            // No one, including the vanished player, sees the model.
            event.setCanceled(true);
        }
    }
}
