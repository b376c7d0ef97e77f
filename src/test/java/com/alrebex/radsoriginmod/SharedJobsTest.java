/*
 * Checks behaviour that several origins share: exhaustion scaling per tag, diet cuts on eaten
 * food, what a clone keeps, what logout forgets, and which mobs refuse or choose targets. Each
 * test sets tags on the shared player from HostTest, then ticks the host or posts a Forge event
 * and reads the result. The helpers gain, eat, newPlayer, refused and joined each wrap one of
 * those sequences.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

class SharedJobsTest extends HostTest {
    /**
     * The clone test compares the dead copy's tags with this set for equality, so a new origin tag
     * must be added here.
     */
    static final Set<String> ORIGINS = Set.of("rads_vampire", "rads_vampire_origin", "rads_evoker", "rads_leprechaun", "rads_dwarf",
            "rads_kitsune", "rads_nephilim", "rads_quantum", "rads_elf", "rads_ninja", "rads_pixie");

    /** Exhaustion the player keeps from 1.0 added between two ticks, with these tags. */
    float gain(String... tags) {
        player.m_19880_().clear();
        player.m_19880_().addAll(List.of(tags));
        // The first tick lets the handler take a baseline with the new tags, so only the 1.0 added
        // after it is scaled.
        host.tick();
        FoodData f = player.m_36324_();
        float e = f.m_150380_();
        f.m_38703_(1);
        host.tick();
        // A result of 0.5 means half of the added 1.0 was kept.
        return f.m_150380_() - e;
    }

    @Test
    void exhaustionGainIsScaledByOrigin() {
        // Quantum scales only with quantum mode and ninja only while invisible; the bare tags keep
        // the 1.0 as it is.
        assertEquals(3, gain("rads_quantum", "rads_quantum_mode"), 1e-4);
        assertEquals(0.5, gain("rads_dwarf"), 1e-4);
        assertEquals(1.5, gain("rads_kitsune"), 1e-4);
        assertEquals(2, gain("rads_nephilim"), 1e-4);
        assertEquals(0.5, gain("rads_elf"), 1e-4);
        assertEquals(2, gain("rads_ninja", "rads_ninja_invisible"), 1e-4);
        assertEquals(1, gain("rads_quantum"), 1e-4);
        assertEquals(1, gain("rads_ninja"), 1e-4);
        assertEquals(1, gain(), 1e-4);
    }

    /**
     * With no arguments the item is untagged, plain food.
     */
    static Item food(String... tags) {
        Item i = new Item(true);
        for (String t : tags) i.tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("origins", t)));
        return i;
    }

    /** Eats from food 10 and saturation 8 to the given values, as the host does. */
    FoodData eat(Item item, int food, float sat) {
        FoodData f = player.m_36324_();
        // Each call starts from food 10 and saturation 8, whatever an earlier call left behind.
        f.m_38705_(10);
        f.m_38717_(8);
        ItemStack s = new ItemStack(item);
        // Tick comes before the values change, so handlers can note 10 and 8; Finish then sees the
        // eaten values and may cut the gain against them.
        post(new LivingEntityUseItemEvent.Tick(player, s, 1));
        f.m_38705_(food);
        f.m_38717_(sat);
        post(new LivingEntityUseItemEvent.Finish(player, s, 0));
        return f;
    }

    @Test
    void dwarfKeepsHalfOfBreadRoundedUp() {
        player.m_20049_("rads_dwarf");
        // Going from 10 to 15 gains 5; half is 2.5, rounded up to 3, so food ends at 13.
        assertEquals(13, eat(food(), 15, 8).m_38702_());
    }

    @Test
    void dietHalvesOnlyTheWrongFoodAndCapsSaturation() {
        player.m_20049_("rads_elf");
        // The meat gain of 2 halves to 1, giving food 11, and saturation 16 is capped at that food
        // level of 11.
        FoodData f = eat(food("meat"), 12, 16);
        assertEquals(11, f.m_38702_());
        assertEquals(11, f.m_38722_(), 1e-4);
        assertEquals(15, eat(food(), 15, 8).m_38702_());
        // Clearing the tags keeps the elf diet out of the dwarf checks.
        player.m_19880_().clear();
        player.m_20049_("rads_dwarf");
        // Meat suits the dwarf, and food tagged ignore_diet is exempt, so both keep 15.
        assertEquals(15, eat(food("meat"), 15, 8).m_38702_());
        assertEquals(15, eat(food("ignore_diet"), 15, 8).m_38702_());
    }

    ServerPlayer newPlayer(String name) {
        ServerPlayer p = new ServerPlayer(host.server, host.level, new GameProfile(UUID.randomUUID(), name));
        p.m_6034_(0.5, 64, 0.5);
        host.level.m_7967_(p);
        return p;
    }

    @Test
    void cloneKeepsOriginTagsAfterDeathAndEverythingOtherwise() {
        player.m_19880_().addAll(ORIGINS);
        player.m_20049_("other");
        player.getPersistentData().m_128379_("kept", true);
        ServerPlayer dead = newPlayer("Steve"), alive = newPlayer("Steve");
        // On death only origin tags are copied, dropping 'other' and the persistent 'kept' flag;
        // otherwise all tags and persistent data come across.
        post(new PlayerEvent.Clone(dead, player, true));
        post(new PlayerEvent.Clone(alive, player, false));
        assertEquals(ORIGINS, dead.m_19880_());
        assertFalse(dead.getPersistentData().m_128471_("kept"));
        assertEquals(player.m_19880_(), alive.m_19880_());
        assertTrue(alive.getPersistentData().m_128471_("kept"));
    }

    @Test
    void logoutForgetsServantTargetsHungerAndQuantumSamples() {
        UUID id = player.m_20148_(), foe = UUID.randomUUID();
        ServantTargets.addHit(id, foe);
        player.m_20049_("rads_dwarf");
        // This tick stores a dwarf hunger sample for the player.
        host.tick();
        // Stores a quantum sample at the start; after the player moves into a block and logs out,
        // guard returns false.
        QuantumPhysics.guard(player);
        host.level.m_46597_(new BlockPos(0, 64, 2), Blocks.f_50752_.m_49966_());
        player.m_6034_(0.5, 64, 2.5);
        post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertFalse(ServantTargets.isWanted(id, foe));
        assertFalse(QuantumPhysics.guard(player));
        // The dwarf tag is still set, but with its sample forgotten this tick only takes a new
        // baseline, so the 1.0 stays whole.
        player.m_36324_().m_38703_(1);
        host.tick();
        assertEquals(1, player.m_36324_().m_150380_(), 1e-4);
    }

    /**
     * True when a handler cancels the target change.
     */
    static boolean refused(Mob mob, LivingEntity target) { return post(new LivingChangeTargetEvent(mob, target)); }

    @Test
    void undeadIgnoreVampiresAndIllagersEvokersUnlessProvoked() {
        Mob undead = EntityType.f_20530_.m_20615_(host.level), illager = EntityType.f_20493_.m_20615_(host.level);
        player.m_20049_("rads_vampire");
        // The vampire tag alone makes only the undead mob refuse; adding the evoker tag makes the
        // illager refuse too.
        assertTrue(refused(undead, player));
        assertFalse(refused(illager, player));
        player.m_20049_("rads_evoker");
        assertTrue(refused(illager, player));
        // Calling the illager's m_6703_ with the player, or naming the player in the undead mob's
        // rads_provoked_by, lifts the refusal.
        illager.m_6703_(player);
        assertFalse(refused(illager, player));
        undead.getPersistentData().m_128362_("rads_provoked_by", player.m_20148_());
        assertFalse(refused(undead, player));
        player.m_19880_().clear();
        assertFalse(refused(EntityType.f_20530_.m_20615_(host.level), player));
    }

    @Test
    void servantsSpareTheirOwnerAndAttackPeopleOnlyWhenWanted() {
        Mob vex = EntityType.f_20491_.m_20615_(host.level);
        vex.getPersistentData().m_128362_("rads_vex_owner", player.m_20148_());
        ServerPlayer other = newPlayer("Alex");
        other.m_20049_("rads_evoker");
        // The vex refuses its owner, another evoker, and the villager and golem types, but not the
        // wolf type.
        assertTrue(refused(vex, player));
        assertTrue(refused(vex, other));
        assertTrue(refused(vex, EntityType.f_20492_.m_20615_(host.level)));
        assertTrue(refused(vex, EntityType.f_20460_.m_20615_(host.level)));
        assertFalse(refused(vex, EntityType.f_20499_.m_20615_(host.level)));
        // After the owner hits the other player, that player is wanted; a recorded self-hit still
        // leaves the owner spared.
        ServantTargets.addHit(player.m_20148_(), other.m_20148_());
        assertFalse(refused(vex, other));
        ServantTargets.addHit(player.m_20148_(), player.m_20148_());
        assertTrue(refused(vex, player));
    }

    NearestAttackableTargetGoal<?> joined(Mob mob) {
        mob.m_6034_(0.5, 64, 0.5);
        host.level.m_7967_(mob);
        // Spawning lets join handlers add goals; orElseThrow fails the check if no
        // NearestAttackableTargetGoal was added.
        return mob.f_21346_.m_148105_().stream().map(w -> w.m_26015_()).filter(g -> g instanceof NearestAttackableTargetGoal)
                .map(g -> (NearestAttackableTargetGoal<?>) g).findFirst().orElseThrow();
    }

    @Test
    void newWolvesHuntKitsuneUnlessTamedAndGolemsHuntEvokers() {
        Wolf wolf = EntityType.f_20499_.m_20615_(host.level);
        NearestAttackableTargetGoal<?> wolfGoal = joined(wolf), golemGoal = joined(EntityType.f_20460_.m_20615_(host.level));
        // The kitsune tag makes only the wolf hunt, until wolf.m_7105_(true) is called; the evoker
        // tag makes the golem hunt.
        assertNull(wolfGoal.findTarget());
        player.m_20049_("rads_kitsune");
        assertEquals(player, wolfGoal.findTarget());
        assertNull(golemGoal.findTarget());
        wolf.m_7105_(true);
        assertNull(wolfGoal.findTarget());
        player.m_20049_("rads_evoker");
        assertEquals(player, golemGoal.findTarget());
    }
}
