/*
 * Applies Leprechaun rules on the server, mostly from the end of each player tick. Every second it
 * syncs a three-heart health modifier, and every 2 seconds it mirrors a flag to the client. Iron
 * armor sets the player on fire, and every 10 ticks it applies gifts that depend on gold and
 * damage from iron blocks. Separate events add fire from iron weapon hits, +2 Looting, a one-block
 * Fortune boost and a veto on living mounts. The Fortune boost is held per player in BOOSTED and
 * undone by restore at the start of the next tick.
 */
package com.alrebex.radsoriginmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Leprechaun powers: three hearts less max health, iron armor and iron weapons
 * burn, full gold armor strengthens the gifts, weapons get +2 Looting and
 * tools +2 Fortune for each broken block, and living mounts are refused.
 */
public class LeprechaunEvents {

    /**
     * A fixed UUID lets the health modifier be replaced or removed by VampireEvents.setModifier
     * instead of stacking.
     */
    private static final UUID HEALTH = UUID.fromString("c1a2b3d4-0001-4a00-9c10-1e0000000001");

    /** Tool whose Fortune was raised for one block break, with its original enchantment list. */
    private record Boost(ItemStack tool, ListTag original) {}

    /**
     * At most one entry per player UUID; onBreak refuses a second boost while one is pending.
     */
    private static final Map<UUID, Boost> BOOSTED = new HashMap<>();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.side.isClient()) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        boolean leprechaun = Util.isLeprechaun(player);

        if (player.f_19797_ % 20 == 0) {
            // Runs for every player; the leprechaun flag decides whether the -6.0 (three hearts)
            // modifier applies.
            VampireEvents.setModifier(player, Attributes.f_22276_, HEALTH, "Leprechaun frailty", -Const.LEPRECHAUN_HEALTH_PENALTY, leprechaun);
        }

        if (!leprechaun) {
            player.m_20137_(Const.IRON_BURN);
            // drop the mirrored flag once the player is no longer a leprechaun
            if (player.f_19797_ % 40 == 0 && player.getPersistentData().m_128471_(Const.LEPRECHAUN_FLAG_ON)) {
                player.getPersistentData().m_128379_(Const.LEPRECHAUN_FLAG_ON, false);
                Network.sendFlag(player, FlagPacket.LEPRECHAUN, false);
            }
            return;
        }

        // Refresh the mirrored flag every 2 s.
        if (player.f_19797_ % 40 == 0) {
            player.getPersistentData().m_128379_(Const.LEPRECHAUN_FLAG_ON, true);
            Network.sendFlag(player, FlagPacket.LEPRECHAUN, true);
        }

        // ── iron burning ──
        if (Util.wearsIronArmor(player)) {
            // Fire is set again with m_20254_(3) only while the m_20094_ value is below 20 and
            // m_20071_ is false.
            if (player.m_20094_() < 20 && !player.m_20071_()) {
                player.m_20254_(3);
            }
            player.m_20049_(Const.IRON_BURN);
        } else if (player.m_19880_().contains(Const.IRON_BURN)) {
            // The rads_iron_burn tag records that the fire came from iron, so m_20095_ runs once
            // when the armor comes off and is skipped otherwise.
            player.m_20095_();
            player.m_20137_(Const.IRON_BURN);
        }

        // ── gifts, stronger while full gold is worn ──
        if (player.f_19797_ % 10 != 0) return;
        boolean gold = Util.fullGoldArmor(player);
        Gifts.set(player, MobEffects.f_19596_, gold ? 2 : 1);   // Speed, stronger in full gold
        Gifts.set(player, MobEffects.f_19600_, gold ? 1 : -1);  // Strength in full gold
        Gifts.set(player, MobEffects.f_19606_, gold ? 1 : -1);  // Resistance in full gold
        Gifts.set(player, MobEffects.f_19598_, gold ? 1 : -1);  // Haste in full gold

        // standing on an iron block without gold boots hurts
        if (player.m_20096_() && Util.isIronBlock(player.m_20075_())
                && !Util.isGoldArmor(player.m_6844_(EquipmentSlot.FEET))
                && !EnchantmentHelper.m_44938_(player)) {
            // Because this runs every tenth tick, it deals 1.0 damage twice a second, unless gold
            // boots are worn or EnchantmentHelper.m_44938_ is true.
            player.m_6469_(player.m_269291_().m_269047_(), 1.0f); // ½♥
        }
    }

    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim) || !Util.isLeprechaun(victim)) return;

        // hits from iron weapons set a leprechaun on fire
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && Util.isIronItem(attacker.m_21205_())) {
            // Fire is applied after the hit, on top of the normal damage, which is left unchanged.
            victim.m_20254_(Const.IRON_HIT_BURN_SECONDS);
        }
    }

    @SubscribeEvent
    public void onLooting(LootingLevelEvent event) {
        // Looting from causes other than an entity has no damage source, so it is skipped.
        if (event.getDamageSource() == null) return;
        if (!(event.getDamageSource().m_7639_() instanceof ServerPlayer player)) return;
        if (!Util.isLeprechaun(player) || !Util.isWeapon(player.m_21205_())) return;
        // Added to the existing level, so a Looting III weapon counts as 5.
        event.setLootingLevel(event.getLootingLevel() + Const.LEPRECHAUN_LOOTING_BONUS);
    }

    /**
     * Raises the tool's Fortune by 2 before the block drops, and restores the
     * original enchantments at the start of the next tick. One boost per player
     * at a time.
     */
    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)
                || !Util.isLeprechaun(player) || player.m_7500_()) return;
        ItemStack tool = player.m_21205_();
        if (!(tool.m_41720_() instanceof DiggerItem)) return;
        if (BOOSTED.containsKey(player.m_20148_())) return; // never stack two boosts on one tool

        // The Enchantments list is copied before the write below, so restore can put back the
        // exact tag. null means the tool had no such list.
        CompoundTag tag = tool.m_41783_();
        // 9 = list tag, 10 = compound tag
        ListTag original = (tag != null && tag.m_128425_("Enchantments", 9))
                ? tag.m_128437_("Enchantments", 10).m_6426_() : null;

        int fortune = EnchantmentHelper.m_44843_(Enchantments.f_44987_, tool);
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(tool);
        // Fortune 0 becomes 2 and Fortune III becomes 5. The whole map is then written back onto
        // the stack.
        enchants.put(Enchantments.f_44987_, fortune + Const.LEPRECHAUN_FORTUNE_BONUS);
        EnchantmentHelper.m_44865_(enchants, tool);
        // Holds the same ItemStack object, so restore edits that stack even if the player has
        // since changed held items.
        BOOSTED.put(player.m_20148_(), new Boost(tool, original));

        UUID id = player.m_20148_();
        // The boost lasts until the next tick starts, so drops computed during this break see the
        // raised Fortune.
        Scheduler.atNextTickStart(() -> restore(id));
    }

    /** Puts the boosted tool's original enchantments back. */
    private static void restore(UUID id) {
        // remove makes restore one-shot and frees the player for another boost.
        Boost boost = BOOSTED.remove(id);
        if (boost == null) return;
        CompoundTag tag = boost.tool().m_41783_();
        if (tag == null) return; // tag already gone: nothing to restore
        // With no original list, the key is removed rather than left as an empty list.
        if (boost.original() == null) tag.m_128473_("Enchantments");
        else tag.m_128365_("Enchantments", boost.original());
        // An emptied tag is cleared entirely, so the tool again has no tag at all.
        if (tag.m_128456_()) boost.tool().m_41751_(null);
    }

    /** Leprechauns can't ride living mounts. */
    @SubscribeEvent
    public void onMount(EntityMountEvent event) {
        if (event.isMounting() && Util.isLeprechaun(event.getEntityMounting())
                && event.getEntityBeingMounted() instanceof LivingEntity) {
            // Only living mounts are vetoed; boats and other non-living entities can still be
            // ridden.
            event.setCanceled(true);
        }
    }
}
