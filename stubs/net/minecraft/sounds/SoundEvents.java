// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Each sound is named after its field here. */
public class SoundEvents {
    /**
     * Every location here is the field name in the minecraft namespace, such as minecraft:f_11705,
     * not the sound id the game uses.
     */
    public static final SoundEvent f_11705_ = new SoundEvent(new ResourceLocation("f_11705"));
    public static final SoundEvent f_11735_ = new SoundEvent(new ResourceLocation("f_11735"));
    public static final SoundEvent f_11757_ = new SoundEvent(new ResourceLocation("f_11757"));
    public static final SoundEvent f_11797_ = new SoundEvent(new ResourceLocation("f_11797"));
    public static final SoundEvent f_11852_ = new SoundEvent(new ResourceLocation("f_11852"));
    public static final SoundEvent f_11865_ = new SoundEvent(new ResourceLocation("f_11865"));
    public static final SoundEvent f_11868_ = new SoundEvent(new ResourceLocation("f_11868"));
    public static final SoundEvent f_11874_ = new SoundEvent(new ResourceLocation("f_11874"));
    public static final SoundEvent f_11887_ = new SoundEvent(new ResourceLocation("f_11887"));
    public static final SoundEvent f_11911_ = new SoundEvent(new ResourceLocation("f_11911"));
    public static final SoundEvent f_11914_ = new SoundEvent(new ResourceLocation("f_11914"));
    public static final SoundEvent f_11944_ = new SoundEvent(new ResourceLocation("f_11944"));
    public static final SoundEvent f_11951_ = new SoundEvent(new ResourceLocation("f_11951"));
    public static final SoundEvent f_11983_ = new SoundEvent(new ResourceLocation("f_11983"));
    public static final SoundEvent f_12052_ = new SoundEvent(new ResourceLocation("f_12052"));
    public static final SoundEvent f_12054_ = new SoundEvent(new ResourceLocation("f_12054"));
    public static final SoundEvent f_12317_ = new SoundEvent(new ResourceLocation("f_12317"));
    public static final SoundEvent f_12363_ = new SoundEvent(new ResourceLocation("f_12363"));
    public static final SoundEvent f_12376_ = new SoundEvent(new ResourceLocation("f_12376"));
    public static final SoundEvent f_12404_ = new SoundEvent(new ResourceLocation("f_12404"));
    public static final SoundEvent f_12410_ = new SoundEvent(new ResourceLocation("f_12410"));
    public static final SoundEvent f_144050_ = new SoundEvent(new ResourceLocation("f_144050"));
    public static final SoundEvent f_144243_ = new SoundEvent(new ResourceLocation("f_144243"));
    public static final SoundEvent f_215676_ = new SoundEvent(new ResourceLocation("f_215676"));
    public static final SoundEvent f_276532_ = new SoundEvent(new ResourceLocation("f_276532"));
}
