// Stand-in for the host (Minecraft 1.20.1 client rendering), not the real game: see README.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { ZERO, ONE, SRC_ALPHA, ONE_MINUS_DST_COLOR }
    public enum DestFactor { ZERO, ONE, ONE_MINUS_SRC_ALPHA, ONE_MINUS_SRC_COLOR }
}
