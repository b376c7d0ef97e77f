// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The side the game was started as; the host sets it before loading mods. */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
