/*
 * Checks the elf origin on the server through a Host: iron armor is removed from the armor slots,
 * max health and speed, endless ammo for the items that qualify, a faster draw, tagged arrows that
 * deal more damage, double damage from iron, and freezing that stops while sprinting. hurt posts a
 * LivingHurtEvent of 3, so 6 means doubled and 12 means doubled twice. Removing the tag undoes the
 * health and speed changes.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

class ElfTest extends HostTest {
    static ItemStack iron(EquipmentSlot slot) { return new ItemStack(new ArmorItem(ArmorMaterials.IRON, slot)); }

    /**
     * The arrow is owned by the player and added to the given level. Its tags are read after it
     * has joined, whether that level is the server's or the client's.
     */
    AbstractArrow shoot(Level level) {
        AbstractArrow arrow = new AbstractArrow(EntityType.f_20548_, level);
        arrow.m_5602_(player);
        level.m_7967_(arrow);
        return arrow;
    }

    /**
     * Posts a hurt event of base amount 3 from the given direct and attacking entities and returns
     * the amount after the handlers have run.
     */
    static float hurt(LivingEntity victim, Entity direct, Entity attacker) {
        LivingHurtEvent e = new LivingHurtEvent(victim, new DamageSource(DamageSource.MOB_ATTACK, direct, attacker), 3);
        post(e);
        return e.getAmount();
    }

    @Test
    void elfGainsHealthAndSpeedAndShedsIronArmor() {
        player.m_20049_("rads_elf");
        ItemStack helmet = iron(EquipmentSlot.HEAD);
        player.m_8061_(EquipmentSlot.HEAD, helmet);
        host.tick();
        assertTrue(player.m_6844_(EquipmentSlot.HEAD).m_41619_());
        // The removed helmet goes into f_35974_ while there is room there.
        assertTrue(player.m_150109_().f_35974_.contains(helmet));

        // All 36 slots are filled, so the chestplate has nowhere to go and lands in the level as
        // an item entity holding the same stack.
        for (int i = 0; i < 36; i++) player.m_150109_().m_6836_(i, new ItemStack(Items.f_42412_));
        ItemStack chest = iron(EquipmentSlot.CHEST);
        player.m_8061_(EquipmentSlot.CHEST, chest);
        host.tick();
        assertTrue(player.m_6844_(EquipmentSlot.CHEST).m_41619_());
        assertTrue(host.level.entities().stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_() == chest));

        host.tick(20);
        assertEquals(24, player.m_21233_());
        assertEquals(1, player.m_21124_(MobEffects.f_19596_).m_19564_());
        player.m_150109_().m_6836_(0, helmet);
        // Right-clicking the iron helmet returns true from post.
        assertTrue(post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)));

        player.m_20137_("rads_elf");
        host.tick(40);
        assertEquals(20, player.m_21233_());
        assertFalse(player.m_21023_(MobEffects.f_19596_));
    }

    @Test
    void elfBowsNeverRunDryDrawFastAndTheirArrowsHitTwiceAsHard() {
        player.m_20049_("rads_elf");
        ItemStack bow = new ItemStack(new BowItem());
        player.m_8061_(EquipmentSlot.MAINHAND, bow);
        LivingGetProjectileEvent ask = new LivingGetProjectileEvent(player, bow, ItemStack.f_41583_);
        post(ask);
        // With nothing found, the elf is given 64 of Items.f_42412_.
        assertEquals(64, ask.getProjectileItemStack().m_41613_());
        assertSame(Items.f_42412_, ask.getProjectileItemStack().m_41720_());

        LivingEntityUseItemEvent.Tick draw = new LivingEntityUseItemEvent.Tick(player, bow, 20);
        post(draw);
        // One tick of drawing cuts the remaining use duration from 20 to 19.
        assertEquals(19, draw.getDuration());

        AbstractArrow arrow = shoot(host.level);
        assertTrue(arrow.m_19880_().contains("rads_elf_arrow"));
        // The tagged arrow can be picked up only in creative, so ammo that costs nothing cannot be
        // collected.
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, arrow.f_36705_);
        // A tagged arrow doubles the base 3 to 6 against the pillager.
        assertEquals(6, hurt(new Pillager(EntityType.f_20513_, host.level), arrow, player));
    }

    @Test
    void ammoIsACopyAndOnlyElvesWithBowsOnTheServerGetIt() {
        player.m_20049_("rads_elf");
        ItemStack bow = new ItemStack(Items.f_42717_), found = new ItemStack(Items.f_42412_, 3);
        LivingGetProjectileEvent ask = new LivingGetProjectileEvent(player, bow, found);
        post(ask);
        // The stack that was found keeps its count of 3, so the 64 returned is a separate stack.
        assertEquals(3, found.m_41613_());
        assertEquals(64, ask.getProjectileItemStack().m_41613_());

        ask = new LivingGetProjectileEvent(player, new ItemStack(Items.f_42386_), found);
        post(ask);
        // With f_42386_ held instead of the bow item, the event returns the found stack itself.
        assertSame(found, ask.getProjectileItemStack());
        assertFalse(shoot(host.level).m_19880_().contains("rads_elf_arrow"));

        player.m_8061_(EquipmentSlot.OFFHAND, bow);
        // A bow in the off hand is enough to tag arrows. The same shot in the client level is left
        // untagged.
        assertTrue(shoot(host.level).m_19880_().contains("rads_elf_arrow"));
        assertFalse(shoot(host.clientLevel).m_19880_().contains("rads_elf_arrow"));
        player.m_20137_("rads_elf");
        assertFalse(shoot(host.level).m_19880_().contains("rads_elf_arrow"));
        ask = new LivingGetProjectileEvent(player, bow, found);
        post(ask);
        // Without the elf tag, the event again returns the found stack unchanged.
        assertSame(found, ask.getProjectileItemStack());
    }

    @Test
    void ironHurtsElvesDoubleAndSprintingElvesDoNotFreeze() {
        player.m_20049_("rads_elf");
        Pillager armed = new Pillager(EntityType.f_20513_, host.level);
        IronGolem golem = new IronGolem(EntityType.f_20460_, host.level);
        // The golem's hit is doubled to 6. The pillager's hit stays at 3 until f_42386_ is in its
        // main hand; the off hand does not count.
        assertEquals(6, hurt(player, golem, golem));
        assertEquals(3, hurt(player, armed, armed));
        armed.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42386_));
        assertEquals(3, hurt(player, armed, armed));
        armed.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
        assertEquals(6, hurt(player, armed, armed));
        AbstractArrow arrow = new AbstractArrow(EntityType.f_20548_, host.level);
        arrow.m_20049_("rads_elf_arrow");
        // A tagged arrow from an armed pillager is doubled twice: 3 × 2 × 2 = 12.
        assertEquals(12, hurt(player, arrow, armed));

        host.level.m_46597_(new BlockPos(0, 64, 0), Blocks.f_152499_.m_49966_());
        player.m_146917_(50);
        host.tick();
        // Standing in f_152499_ without sprinting leaves the value set by m_146917_ at 50; one
        // sprinting tick drops it to 0.
        assertEquals(50, player.m_146888_());
        player.m_6858_(true);
        host.tick();
        assertEquals(0, player.m_146888_());
    }
}
