// Stand-in for the host (Forge 47 client), not the real loader: see README.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Posted by the host on the mod bus; keeps the overlays by id (the mod's namespace, the given path). */
public class RegisterGuiOverlaysEvent extends Event {
    private final String modId;
    public final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
    public final Map<ResourceLocation, ResourceLocation> above = new LinkedHashMap<>();

    public RegisterGuiOverlaysEvent(String modId) { this.modId = modId; }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(modId, id);
        if (overlays.putIfAbsent(key, overlay) != null) throw new IllegalStateException("Overlay already registered: " + key);
        above.put(key, other);
    }
}
