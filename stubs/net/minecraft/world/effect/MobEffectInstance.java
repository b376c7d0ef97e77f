// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_19571_() { return ambient; }
    /** update: a stronger instance replaces this one, an equal one that lasts longer extends it. */
    public boolean m_19558_(MobEffectInstance o) {
        boolean changed = false;
        if (o.amplifier > amplifier || (o.amplifier == amplifier && o.duration > duration)) {
            amplifier = o.amplifier; duration = o.duration; visible = o.visible; showIcon = o.showIcon;
            changed = true;
        }
        if (!o.ambient && ambient || changed) { ambient = o.ambient; changed = true; }
        return changed;
    }
    /** tick: one tick less; false once it has run out. */
    public boolean m_19552_() { return --duration > 0; }
}
