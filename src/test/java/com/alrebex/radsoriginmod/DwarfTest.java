/*
 * Checks the dwarf origin on the server through a Host: max health and the four effect amplifiers
 * read by gifts, the raised amplifiers in full iron armor, refused poison and hunger, refused
 * horse riding, and pickaxe harvest checks. gifts returns -1 for an absent effect, so a stripped
 * effect and a missing one look the same.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.entity.player.PlayerEvent;

class DwarfTest extends HostTest {
    /**
     * Amplifier of the active effect, 0 for level I, or -1 when the player lacks it.
     */
    private int amp(MobEffect e) {
        MobEffectInstance i = player.m_21124_(e);
        return i == null ? -1 : i.m_19564_();
    }

    private int[] gifts() {
        // The fixed order is f_19606_, f_19600_, f_19598_, f_19597_; the arrays below compare
        // position by position.
        return new int[] {amp(MobEffects.f_19606_), amp(MobEffects.f_19600_), amp(MobEffects.f_19598_), amp(MobEffects.f_19597_)};
    }

    @Test
    void frailtyAndGiftsRaisedInFullIronAndSlownessGiftStripped() {
        player.m_20049_("rads_dwarf");
        // An f_19597_ effect is added before the first tick, and the -1 in the last slot shows it
        // was removed.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 0, true, false, false));
        host.tick(20);
        assertEquals(16, player.m_21233_());
        assertArrayEquals(new int[] {1, 1, 0, -1}, gifts());
        for (EquipmentSlot s : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
            player.m_8061_(s, new ItemStack(new ArmorItem(ArmorMaterials.IRON, s)));
        host.tick(10);
        // Full iron armor raises the first three amplifiers by one each: {1,1,0} becomes {2,2,1}.
        assertArrayEquals(new int[] {2, 2, 1, -1}, gifts());
        player.m_20137_("rads_dwarf");
        host.tick(10);
        assertEquals(20, player.m_21233_());
    }

    @Test
    void poisonAndHungerDeniedAndClearedAtTheNextTenthTick() {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 200));
        player.m_20049_("rads_dwarf");
        // m_7292_ returns false: new poison or hunger is refused once the tag is present, while
        // the effects added before it remain.
        assertFalse(player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200)));
        assertFalse(player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 200)));
        host.tick(9);
        assertTrue(player.m_21023_(MobEffects.f_19614_) && player.m_21023_(MobEffects.f_19612_));
        host.tick();
        // The effects already present survive nine ticks and are gone after the tenth.
        assertFalse(player.m_21023_(MobEffects.f_19614_) || player.m_21023_(MobEffects.f_19612_));
    }

    @Test
    void horsesRefusedAndPickaxeBlocksNeedingNoTierHarvestable() {
        player.m_20049_("rads_dwarf");
        // Riding a horse is refused, while riding a fox is allowed.
        assertFalse(player.m_7998_(new AbstractHorse(null, host.level), false));
        assertTrue(player.m_7998_(new Fox(EntityType.f_20452_, host.level), false));

        Block plain = new Block();
        plain.tags.add(BlockTags.f_144282_);
        PlayerEvent.HarvestCheck check = new PlayerEvent.HarvestCheck(player, plain.m_49966_(), false);
        post(check);
        // A block with the pickaxe tag alone is harvestable. Adding any one of the three tier tags
        // makes it unharvestable, as does a block with no tags.
        assertTrue(check.canHarvest());
        for (TagKey<Block> tier : java.util.List.of(BlockTags.f_144284_, BlockTags.f_144285_, BlockTags.f_144286_)) {
            Block tiered = new Block();
            tiered.tags.add(BlockTags.f_144282_);
            tiered.tags.add(tier);
            check = new PlayerEvent.HarvestCheck(player, tiered.m_49966_(), false);
            post(check);
            assertFalse(check.canHarvest(), tier.toString());
        }
        check = new PlayerEvent.HarvestCheck(player, new Block().m_49966_(), false);
        post(check);
        assertFalse(check.canHarvest());
    }
}
