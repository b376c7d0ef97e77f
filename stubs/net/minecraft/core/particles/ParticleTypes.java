// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.core.particles;

/**
 * These are plain named records here, not the game's registered particle types.
 */
public class ParticleTypes {
    public static final ParticleOptions f_123748_ = new ParticleOptions("f_123748");
    public static final ParticleOptions f_123755_ = new ParticleOptions("f_123755");
    public static final ParticleOptions f_123762_ = new ParticleOptions("f_123762");
    public static final ParticleOptions f_123777_ = new ParticleOptions("f_123777");
    public static final ParticleOptions f_123789_ = new ParticleOptions("f_123789");
    public static final ParticleOptions f_123796_ = new ParticleOptions("f_123796");
    public static final ParticleOptions f_123810_ = new ParticleOptions("f_123810");
}
