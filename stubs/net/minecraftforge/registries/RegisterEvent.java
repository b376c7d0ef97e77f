// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Posted by the host on the mod bus when the registries are filled. */
public class RegisterEvent extends Event {
}
