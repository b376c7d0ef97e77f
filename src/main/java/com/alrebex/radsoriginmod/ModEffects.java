/*
 * Registers the mod's custom mob effects under the rads_origin_mod namespace through a deferred
 * register. EFFECTS must be attached to the mod event bus for this to happen.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {

    private ModEffects() {}

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, RadsOriginMod.MOD_ID);

    /**
     * Registers the effect under the id vampirism; the supplier creates the VampirismEffect only
     * when the registry runs.
     */
    public static final RegistryObject<MobEffect> VAMPIRISM =
            EFFECTS.register("vampirism", VampirismEffect::new);
}
