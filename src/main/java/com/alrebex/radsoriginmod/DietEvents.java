/*
 * Halves what a dwarf or elf player gains from food outside their diet, on the server only. Each
 * use tick of such food records the player's food level and saturation in a map keyed by UUID. The
 * finish handler takes that snapshot out, measures what eating added and sets the values back to
 * the snapshot plus half the gain. A tick with any other item drops the entry, so finishing only
 * adjusts when the last tick was halved food.
 */
package com.alrebex.radsoriginmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Dwarves get only half the nourishment from food that isn't meat, elves only
 * half from meat; items tagged ignore_diet are exempt. Hunger and saturation are
 * snapshot while eating, and when eating finishes only half of the gained amounts
 * is kept (rounding the food gain up).
 */
public class DietEvents {

    private static final TagKey<Item> MEAT =
            TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("origins", "meat"));
    private static final TagKey<Item> IGNORE_DIET =
            TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("origins", "ignore_diet"));

    private record Before(int food, float saturation) {}

    private static final Map<UUID, Before> EATING = new HashMap<>();

    /**
     * Stacks failing the first check or tagged ignore_diet are never halved; otherwise meat counts
     * against elves and everything else against dwarves.
     */
    private static boolean halved(ServerPlayer p, ItemStack stack) {
        if (!stack.m_41614_() || stack.m_204117_(IGNORE_DIET)) return false;
        boolean meat = stack.m_204117_(MEAT);
        return (Util.isDwarf(p) && !meat) || (Util.isElf(p) && meat);
    }

    /** Snapshot hunger and saturation on every tick a halved food is being eaten. */
    @SubscribeEvent
    public void onUseTick(LivingEntityUseItemEvent.Tick e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        if (!halved(p, e.getItem())) {
            EATING.remove(p.m_20148_());
            return;
        }
        FoodData food = p.m_36324_();
        // Overwritten every tick, so the stored values are those from the last tick before eating
        // ends.
        EATING.put(p.m_20148_(), new Before(food.m_38702_(), food.m_38722_()));
    }

    @SubscribeEvent
    public void onUseFinish(LivingEntityUseItemEvent.Finish e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        Before before = EATING.remove(p.m_20148_());
        if (before == null) return; // not halved-eating food
        FoodData food = p.m_36324_();
        int gainedFood = food.m_38702_() - before.food();
        float gainedSat = food.m_38722_() - before.saturation();
        // Example: food was 10 and is now 17, so the gain is 7, (7 + 1) / 2 = 4, and food becomes
        // 14; a gain of zero or less is left alone.
        if (gainedFood > 0) food.m_38705_(before.food() + (gainedFood + 1) / 2); // round the food gain up
        if (gainedSat > 0) {
            // Saturation is capped at the food level just set: from 2.0 with a gain of 5.0 it
            // becomes 4.5, unless food is lower.
            food.m_38717_(Math.min(food.m_38702_(), before.saturation() + gainedSat / 2f));
        }
    }
}
