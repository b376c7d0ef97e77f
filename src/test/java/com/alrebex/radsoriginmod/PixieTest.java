/*
 * Checks the pixie origin. While the player is tagged, ticks lower max health and give the
 * f_19605_ and f_19596_ effects, plus f_19614_ while iron armor is worn; losing the tag removes
 * them. A heal request spawns a healing cloud owned by the player and starts a 400-tick cooldown
 * reported with a NinjaLockPacket. Being hit by an iron golem, or by a mob with iron in its main
 * hand, gives the f_19614_ effect.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

class PixieTest extends HostTest {
    /**
     * Collects every area-effect cloud now in the server level; the cooldown checks count these.
     */
    List<AreaEffectCloud> clouds() {
        return host.level.entities().stream().filter(AreaEffectCloud.class::isInstance).map(AreaEffectCloud.class::cast).toList();
    }

    void requestHeal() {
        player.m_20049_("rads_pixie_heal_request");
        host.tick();
    }

    /**
     * Removes any f_19614_ effect first so that only the hurt event can add it, then posts a
     * 2-point mob attack and accepts only amplifier 1 lasting 40 ticks.
     */
    boolean poisonedBy(Entity attacker) {
        player.m_21195_(MobEffects.f_19614_);
        post(new LivingHurtEvent(player, new DamageSource(DamageSource.MOB_ATTACK, attacker, attacker), 2));
        MobEffectInstance p = player.m_21124_(MobEffects.f_19614_);
        return p != null && p.m_19564_() == 1 && p.m_19557_() == 40;
    }

    @Test
    void pixieIsFrailWithGiftsAndPoisonedInIronUntilTheOriginIsLost() {
        player.m_20049_("rads_pixie");
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(new ArmorItem(ArmorMaterials.IRON, EquipmentSlot.FEET)));
        host.tick(20);
        assertEquals(12, player.m_21233_());
        assertEquals(0, player.m_21124_(MobEffects.f_19605_).m_19564_());
        assertEquals(1, player.m_21124_(MobEffects.f_19596_).m_19564_());
        assertEquals(1, player.m_21124_(MobEffects.f_19614_).m_19564_());
        player.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        // Ten ticks after the boots come off the effect has run out, so it is applied again only
        // while iron is worn.
        host.tick(10);
        assertFalse(player.m_21023_(MobEffects.f_19614_));

        player.m_20137_("rads_pixie");
        host.tick(40);
        assertEquals(20, player.m_21233_());
        assertTrue(player.m_21220_().isEmpty());
        // An effect added after the origin is lost survives, so the removal covers only what the
        // origin gave.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0, true, true, true));
        host.tick(40);
        assertTrue(player.m_21023_(MobEffects.f_19596_));
    }

    @Test
    void healRequestMakesAHealingCloudThenCoolsDown400Ticks() {
        player.m_20049_("rads_pixie");
        requestHeal();
        AreaEffectCloud cloud = clouds().get(0);
        assertSame(Potions.f_43623_, cloud.potion());
        assertSame(player, cloud.owner());
        assertEquals(player.m_20182_(), cloud.m_20182_());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        sent(NinjaLockPacket.class).get(0).encode(buf);
        // The lock packet carries 400 twice, read back as two varints.
        assertEquals(400, buf.m_130242_());
        assertEquals(400, buf.m_130242_());

        // If the first heal was on tick N, this request is on N+1 and 397 more ticks reach N+398;
        // the next request, on N+399, is refused, and the one on N+400 makes the second cloud.
        requestHeal();
        host.tick(397);
        requestHeal();
        assertEquals(1, clouds().size());
        requestHeal();
        assertEquals(2, clouds().size());
        // An iron golem poisons with an empty hand.
        assertTrue(poisonedBy(new IronGolem(EntityType.f_20460_, host.level)));
    }

    @Test
    void onlyPixieRequestsCountAndOnlyIronInTheMainHandPoisons() {
        // A request made before the player is a pixie is used up without effect and is not carried
        // into the next tick.
        requestHeal();
        player.m_20049_("rads_pixie");
        host.tick();
        assertTrue(clouds().isEmpty());

        Pillager armed = new Pillager(EntityType.f_20513_, host.level);
        // f_42386_ in the off hand does not count, a null attacker does not count, and the same
        // item in the main hand does.
        armed.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42386_));
        assertFalse(poisonedBy(armed));
        assertFalse(poisonedBy(null));
        armed.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
        assertTrue(poisonedBy(armed));
    }
}
