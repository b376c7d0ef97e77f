/*
 * Applies elf traits through a server player tick, event hooks and one client-side tick. The
 * server tick syncs a health modifier every 20 ticks and refreshes gifts every 10. It also sets
 * the persistent rads_elf_gifts_on flag, so a former elf has the gifts taken back exactly once,
 * and it strips iron armor on every tick. Arrows follow a chain: onGetProjectile supplies ammo for
 * elf bows, onJoin tags the fired arrow, and onHurt doubles damage from that tag. The client tick
 * lifts sprinting elves onto powder snow, while the server tick keeps them from freezing there.
 */
package com.alrebex.radsoriginmod;

import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingGetProjectileEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Elf: extra max health, no iron armor, faster elf bows with endless arrows that
 * hit twice as hard, double damage taken from iron, and sprinting over powder snow.
 */
public class ElfEvents {

    private static final UUID ELF_HEALTH = UUID.fromString("c1a2b3d4-0006-4a00-9c10-1e0000000061");

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || e.side.isClient()) return;
        if (!(e.player instanceof ServerPlayer p)) return;

        // Passing the elf flag rather than skipping non-elves lets the modifier be removed once a
        // player stops being an elf.
        if (p.f_19797_ % 20 == 0)
            VampireEvents.setModifier(p, Attributes.f_22276_, ELF_HEALTH, "Elf health", Const.ELF_HEALTH_BONUS, Util.isElf(p));

        if (!Util.isElf(p)) {
            // no longer an elf: take the gifts back once and clear the client flag
            if (p.f_19797_ % 40 == 0 && p.getPersistentData().m_128471_(Const.ELF_GIFTS_ON)) {
                p.getPersistentData().m_128379_(Const.ELF_GIFTS_ON, false);
                Gifts.remove(p, MobEffects.f_19596_);
                Gifts.remove(p, MobEffects.f_19603_);
                Network.sendFlag(p, FlagPacket.ELF, false);
            }
            return;
        }

        if (p.f_19797_ % 10 == 0) {
            p.getPersistentData().m_128379_(Const.ELF_GIFTS_ON, true);
            // Each refresh sets one effect and removes another, so the second cannot stay on an
            // elf.
            Gifts.set(p, MobEffects.f_19596_, 1);
            Gifts.remove(p, MobEffects.f_19603_);
        }

        // Runs every tick, not on the 10-tick refresh, so iron armor put on between refreshes
        // comes off on the next tick.
        dropIronArmor(p);

        // tell the client this player is an elf
        if (p.f_19797_ % 40 == 0) Network.sendFlag(p, FlagPacket.ELF, true);

        // sprinting elves don't freeze in powder snow
        if (p.m_20142_() && p.m_146888_() > 0) {
            BlockPos feet = p.m_20183_();
            if (p.m_9236_().m_8055_(feet).m_60713_(Blocks.f_152499_)
                    || p.m_9236_().m_8055_(feet.m_7495_()).m_60713_(Blocks.f_152499_)) {
                // Reset on every tick while sprinting in or just above powder snow, so freezing
                // never builds up.
                p.m_146917_(0);
            }
        }
    }

    /** Takes every worn piece of iron armor off the elf and puts it into the inventory. */
    private static void dropIronArmor(ServerPlayer p) {
        // Only the four armor slots are checked; iron items held in the hands stay where they are.
        for (EquipmentSlot slot : new EquipmentSlot[] {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
            ItemStack s = p.m_6844_(slot);
            if (s.m_41619_() || !Util.isIronItem(s)) continue;
            // The slot is cleared before the stack goes to the inventory, so it is never in both
            // places; if adding fails, the stack is dropped instead.
            p.m_8061_(slot, ItemStack.f_41583_);
            if (!p.m_150109_().m_36054_(s)) p.m_36176_(s, false); // inventory full: drop it
        }
    }

    @SubscribeEvent
    public void onUse(PlayerInteractEvent.RightClickItem e) {
        // Cancels right-click use of iron armor stacks; armor worn by any other route is caught by
        // dropIronArmor.
        if (Util.isElf(e.getEntity()) && Util.isIronArmor(e.getItemStack())) e.setCanceled(true);
    }

    /** Elf bows always find ammo: a full stack of the found arrows, or plain arrows. */
    @SubscribeEvent
    public void onGetProjectile(LivingGetProjectileEvent e) {
        if (!(e.getEntity() instanceof Player p)) return;
        if (!Util.isElf(p) || !Util.isElfBow(e.getProjectileWeaponItemStack())) return;
        ItemStack found = e.getProjectileItemStack();
        // A copy is used, so the stack found in the inventory is never resized here. For example,
        // 3 found arrows become a copy of 64, and an empty result becomes 64 plain arrows.
        ItemStack spare = found.m_41619_() ? new ItemStack(Items.f_42412_) : found.m_41777_();
        spare.m_41764_(64);
        e.setProjectileItemStack(spare);
    }

    // arrows an elf shoots from an elf bow are tagged and can't be picked up
    @SubscribeEvent
    public void onJoin(EntityJoinLevelEvent e) {
        // Client levels are skipped, so tagging and the pickup rule are decided on the server.
        if (e.getLevel().m_5776_()) return;
        if (!(e.getEntity() instanceof AbstractArrow arrow)) return;
        if (!(arrow.m_19749_() instanceof Player p)) return;
        // Checks whether either hand holds an elf bow when the arrow joins the level, not which
        // hand fired it.
        if (Util.isElf(p) && (Util.isElfBow(p.m_21205_()) || Util.isElfBow(p.m_21206_()))) {
            arrow.m_20049_(Const.ELF_ARROW);
            // Only creative-mode players can pick these arrows up, so the free ammo cannot be
            // collected.
            arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        }
    }

    @SubscribeEvent
    public void onUseTick(LivingEntityUseItemEvent.Tick e) {
        if (!(e.getEntity() instanceof Player p)) return;
        // Together with the normal countdown, the remaining use time falls by two per tick, so the
        // bow charges in about half the ticks.
        if (Util.isElf(p) && Util.isElfBow(e.getItem())) e.setDuration(e.getDuration() - Const.ELF_DRAW_EXTRA_TICKS);
    }

    @SubscribeEvent
    public void onHurt(LivingHurtEvent e) {
        DamageSource source = e.getSource();

        // double damage for tagged elf arrows
        if (source.m_7640_() != null && source.m_7640_().m_19880_().contains(Const.ELF_ARROW)) {
            // Applies to any victim, not only players. It stacks with the iron check below: 3
            // damage from a tagged arrow, hitting an elf whose attacker holds an iron item,
            // becomes 6 and then 12.
            e.setAmount(e.getAmount() * Const.ELF_BOW_DAMAGE_MULTIPLIER);
        }

        // iron golems and iron weapons hurt elves twice as much
        if (e.getEntity() instanceof Player elf && Util.isElf(elf)) {
            // Only the attacker's main hand is checked for iron, and an iron golem counts whatever
            // it holds.
            Entity attacker = source.m_7639_();
            boolean iron = attacker instanceof IronGolem
                    || (attacker instanceof LivingEntity le && Util.isIronItem(le.m_21205_()));
            if (iron) e.setAmount(e.getAmount() * Const.ELF_IRON_DAMAGE_MULTIPLIER);
        }
    }

    /**
     * Client side: a sprinting elf that runs into powder snow is lifted onto its
     * top, at most one block above the feet and only if there is room, keeping
     * its horizontal momentum.
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent e) {
        if (!(e.getEntity() instanceof Player player)) return;
        // Runs only on a client level and only for a sprinting elf.
        if (!player.m_9236_().f_46443_ || !player.m_20142_() || !Util.isElf(player)) return;
        // Restricted to the locally controlled player, so other players shown on this client are
        // never moved.
        if (!(player instanceof LocalPlayer)) return;

        Vec3 v = player.m_20184_();
        // A vertical speed above 0.05 means the player is rising, for example from a jump, so no
        // lift is done.
        if (v.f_82480_ > 0.05) return; // moving up: not on the ground

        Level level = player.m_9236_();
        AABB bb = player.m_20191_();
        // Probes 0.01 above and below the bottom of the hitbox, to find snow the feet are inside
        // or standing on.
        BlockPos feet = BlockPos.m_274561_(player.m_20185_(), bb.f_82289_ + 0.01, player.m_20189_());
        BlockPos under = BlockPos.m_274561_(player.m_20185_(), bb.f_82289_ - 0.01, player.m_20189_());

        // the powder snow block at or just below the feet
        BlockPos snow;
        if (level.m_8055_(feet).m_60713_(Blocks.f_152499_)) snow = feet;
        else if (level.m_8055_(under).m_60713_(Blocks.f_152499_)) snow = under;
        else return;

        // walk up to the top of the stacked snow
        for (int i = 0; i < 3 && level.m_8055_(snow.m_7494_()).m_60713_(Blocks.f_152499_); i++) snow = snow.m_7494_();
        // The loop above climbs at most three more snow blocks. For example, with the hitbox
        // bottom at 64.0 and snow only at 64, top is 65 and the rise is 1.0, which is allowed.
        // With snow at 64 and 65, top is 66 and the rise of 2.0 is refused.
        double top = snow.m_123342_() + 1.0;

        if (top - bb.f_82289_ > 1.0) return; // more than one block up
        // only if the hitbox fits at that height
        if (!level.m_45756_(player, bb.m_82386_(0, top - bb.f_82289_, 0))) return;

        // The player is moved straight up, vertical speed is zeroed and horizontal speed is kept,
        // so the sprint goes on across the snow's surface.
        player.m_6034_(player.m_20185_(), top, player.m_20189_());
        player.m_20334_(v.f_82479_, 0.0, v.f_82481_);
        player.m_6853_(true);
        player.f_19789_ = 0;
    }
}
