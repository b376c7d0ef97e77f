/*
 * Tests the leprechaun origin. It covers reduced max health, a flag synced to the client, and fire
 * and damage from iron armour, iron weapons and iron underfoot, with gold boots or frost walker as
 * exceptions. It also covers effect gifts boosted by full gold armour, a fortune boost that lasts
 * one tick on block breaks, and looting raised only for weapons. A block registered once as
 * lepre:iron_block is what the damage test places under the player.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

class LeprechaunTest extends HostTest {
    /**
     * Registered in a static initializer, so it enters the registry once per class load and is
     * shared by every test.
     */
    static final Block IRON_BLOCK = new Block();
    static { ForgeRegistries.BLOCKS.register("lepre:iron_block", IRON_BLOCK); }

    /**
     * Returns -1 when the effect is absent, so the arrays below compare presence and amplifier at
     * once.
     */
    private int amp(MobEffect e) {
        MobEffectInstance i = player.m_21124_(e);
        return i == null ? -1 : i.m_19564_();
    }

    private void wear(ArmorMaterials m) {
        // Puts a new piece of material m in each of the four armour slots.
        for (EquipmentSlot s : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
            player.m_8061_(s, new ItemStack(new ArmorItem(m, s)));
    }

    @Test
    void frailtyAndClientFlagFollowTheOriginAndTheFlagIsDroppedOnce() {
        player.m_20049_("rads_leprechaun");
        host.tick(40);
        // After 40 ticks max health is 14 and the client holds the tag; 80 ticks after the origin
        // is lost, both are undone.
        assertEquals(14, player.m_21233_());
        assertTrue(host.localPlayer.m_19880_().contains("rads_leprechaun"));
        player.m_20137_("rads_leprechaun");
        host.tick(80);
        assertEquals(20, player.m_21233_());
        assertFalse(host.localPlayer.m_19880_().contains("rads_leprechaun"));
        // Exactly two flag packets, one per change, show that the flag is not resent every tick.
        assertEquals(2, sent(FlagPacket.class).size());
    }

    @Test
    void ironArmorAndIronHitsBurnAndIronBlocksHurtUnlessGoldBootsOrFrostWalker() {
        player.m_20049_("rads_leprechaun");
        host.tick(20);
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(new ArmorItem(ArmorMaterials.IRON, EquipmentSlot.CHEST)));
        // An iron chestplate sets m_6060_ on the next tick and removing it clears it, while fire
        // set outside the mod through m_20254_ survives a tick.
        host.tick();
        assertTrue(player.m_6060_());
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        host.tick();
        assertFalse(player.m_6060_());
        player.m_20254_(5); // fire from elsewhere is not cleared again
        host.tick();
        assertTrue(player.m_6060_());
        player.m_20095_();

        LivingEntity mob = new Fox(EntityType.f_20452_, host.level);
        mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(new SwordItem(Tiers.GOLD)));
        // A hit from a mob with a gold sword sets nothing, while one with an iron sword sets
        // m_20094_ to 40.
        player.m_6469_(player.m_269291_().m_269333_(mob), 1);
        assertFalse(player.m_6060_());
        mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(new SwordItem(Tiers.IRON)));
        player.m_6469_(player.m_269291_().m_269333_(mob), 1);
        assertEquals(40, player.m_20094_());
        player.m_20095_();
        // Health is reset to 14 so the block damage can be read off.
        player.m_21153_(14);

        host.level.m_46597_(new BlockPos(0, 63, 0), IRON_BLOCK.m_49966_());
        player.m_6853_(true);
        // The ticks so far, 20 + 1 + 1 + 1 = 23, plus these 7 make 30, by which point the iron
        // block underfoot has taken health from 14 to 13.
        host.tick(7); // tick 30
        assertEquals(13, player.m_21223_());
        // Gold boots, and then leather boots with frost walker, each keep health at 13 over ten
        // more ticks.
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(new ArmorItem(ArmorMaterials.GOLD, EquipmentSlot.FEET)));
        host.tick(10);
        assertEquals(13, player.m_21223_());
        ItemStack frost = new ItemStack(new ArmorItem(ArmorMaterials.LEATHER, EquipmentSlot.FEET));
        EnchantmentHelper.m_44865_(Map.of(Enchantments.f_44974_, 1), frost);
        player.m_8061_(EquipmentSlot.FEET, frost);
        host.tick(10);
        assertEquals(13, player.m_21223_());
    }

    @Test
    void giftsAreStrongerInFullGold() {
        player.m_20049_("rads_leprechaun");
        host.tick(10);
        // Without gold only the first gift is active, at amplifier 1. Full gold raises it to 2 and
        // adds the other three at 1, and losing the helmet reverts all four.
        assertArrayEquals(new int[] {1, -1, -1, -1}, new int[] {amp(MobEffects.f_19596_), amp(MobEffects.f_19600_), amp(MobEffects.f_19606_), amp(MobEffects.f_19598_)});
        wear(ArmorMaterials.GOLD);
        host.tick(10);
        assertArrayEquals(new int[] {2, 1, 1, 1}, new int[] {amp(MobEffects.f_19596_), amp(MobEffects.f_19600_), amp(MobEffects.f_19606_), amp(MobEffects.f_19598_)});
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        host.tick(10);
        assertArrayEquals(new int[] {1, -1, -1, -1}, new int[] {amp(MobEffects.f_19596_), amp(MobEffects.f_19600_), amp(MobEffects.f_19606_), amp(MobEffects.f_19598_)});
    }

    @Test
    void fortuneIsRaisedForOneBreakAndRestoredAtTheNextTickStart() {
        player.m_20049_("rads_leprechaun");
        ItemStack pick = new ItemStack(new DiggerItem(Tiers.IRON));
        EnchantmentHelper.m_44865_(Map.of(Enchantments.f_44987_, 1), pick);
        ItemStack bare = new ItemStack(new DiggerItem(Tiers.IRON));
        BlockPos pos = new BlockPos(3, 64, 3);
        player.m_8061_(EquipmentSlot.MAINHAND, pick);
        post(new BlockEvent.BreakEvent(host.level, pos, Blocks.f_50069_.m_49966_(), player));
        // Two breaks in the same tick raise fortune 1 to 3, not 5, so the raise is applied only
        // once; the server tick start restores it to 1.
        post(new BlockEvent.BreakEvent(host.level, pos, Blocks.f_50069_.m_49966_(), player));
        assertEquals(3, EnchantmentHelper.m_44843_(Enchantments.f_44987_, pick));
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, host.server));
        assertEquals(1, EnchantmentHelper.m_44843_(Enchantments.f_44987_, pick));

        player.m_8061_(EquipmentSlot.MAINHAND, bare);
        // A tool without fortune gets level 2 for the break, and after the tick its tag is null
        // again, so the restore leaves no enchantment data behind.
        post(new BlockEvent.BreakEvent(host.level, pos, Blocks.f_50069_.m_49966_(), player));
        assertEquals(2, EnchantmentHelper.m_44843_(Enchantments.f_44987_, bare));
        host.tick();
        assertNull(bare.m_41783_());
    }

    @Test
    void lootingOnlyWithWeaponsAndLivingMountsRefused() {
        player.m_20049_("rads_leprechaun");
        DamageSource hit = new DamageSource(DamageSource.PLAYER_ATTACK, player, player);
        LivingEntity victim = new Fox(EntityType.f_20452_, host.level);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(new SwordItem(Tiers.WOOD)));
        LootingLevelEvent looting = new LootingLevelEvent(victim, hit, 1);
        post(looting);
        // A sword hit raises looting from 1 to 3, while a digger keeps it at 1.
        assertEquals(3, looting.getLootingLevel());
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(new DiggerItem(Tiers.WOOD)));
        looting = new LootingLevelEvent(victim, hit, 1);
        post(looting);
        assertEquals(1, looting.getLootingLevel());

        // m_7998_ refuses the living fox but accepts a plain entity.
        assertFalse(player.m_7998_(victim, false));
        assertTrue(player.m_7998_(new Entity(EntityType.f_20461_, host.level), false));
    }
}
