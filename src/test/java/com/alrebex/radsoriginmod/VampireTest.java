/*
 * Drives the vampire origin through the host: night and full-moon gifts, silver and sunlight
 * penalties, bat form and what ends it, summoned bats, bites and infection, conversion, cures,
 * silver weapons and doors, and garlic. Helpers set the vampire tag, read effect levels and
 * durations, add players with an origin through the stubbed dispatcher, fix random rolls and deal
 * melee damage. Most checks tick the host a fixed number of times and then read effects,
 * attributes, tags or issued commands.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher.Ran;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

class VampireTest extends HostTest {
    /**
     * These are plain items and blocks, so only their registry names set them apart; the checks
     * rely on the mod recognising silver, the leather cap and garlic by those names.
     */
    static final Item SILVER = item("vamp_silver_sword"), LEATHER = item("vamp_leather_cap"), GARLIC = item("vamp_garlic");
    static final Block SILVER_BLOCK = block("vamp_silver_block"), SILVER_DOOR = block("vamp_silver_door");
    /**
     * GIFTS are the night effects and CURSES are the effects silver contact adds; assertAll checks
     * a whole group at one amplifier, where -1 means absent.
     */
    static final MobEffect[] GIFTS = {MobEffects.f_19596_, MobEffects.f_19600_, MobEffects.f_19606_};
    static final MobEffect[] CURSES = {MobEffects.f_19597_, MobEffects.f_19613_, MobEffects.f_19610_, MobEffects.f_19599_};

    static Item item(String name) {
        Item i = new Item(true);
        ForgeRegistries.ITEMS.register(name, i);
        return i;
    }

    static Block block(String name) {
        Block b = new Block();
        ForgeRegistries.BLOCKS.register(name, b);
        return b;
    }

    static MobEffect vampirism() { return ModEffects.VAMPIRISM.get(); }

    void vampire() { player.m_20049_("rads_vampire"); }

    boolean bat() { return player.m_19880_().contains("rads_bat_mode"); }

    /** The effect's amplifier, or -1 without it. */
    int amp(LivingEntity e, MobEffect effect) {
        MobEffectInstance i = e.m_21124_(effect);
        return i == null ? -1 : i.m_19564_();
    }

    int dur(LivingEntity e) {
        MobEffectInstance i = e.m_21124_(vampirism());
        return i == null ? 0 : i.m_19557_();
    }

    void assertAll(LivingEntity e, MobEffect[] effects, int amplifier) {
        for (MobEffect m : effects) assertEquals(amplifier, amp(e, m), m.toString());
    }

    ServerPlayer newPlayer(String name, String origin) {
        ServerPlayer p = new ServerPlayer(host.server, host.level, new GameProfile(UUID.randomUUID(), name));
        host.level.m_7967_(p);
        // The stubbed dispatcher stores the origin per player name and layer, so later origin has
        // checks by name are answered from it.
        host.server.m_129892_().m_230957_(host.server.m_129893_(), "origin set " + name + " origins:origin " + origin);
        return p;
    }

    Villager villager() {
        Villager v = EntityType.f_20492_.m_20615_(host.level);
        host.level.m_7967_(v);
        return v;
    }

    /**
     * Every double and float draw returns d and every bounded int draw returns 0, so any chance
     * compared with d is decided in advance.
     */
    static RandomSource roll(double d) {
        return new RandomSource() {
            public double m_188500_() { return d; }
            public float m_188501_() { return (float) d; }
            public int m_188503_(int bound) { return 0; }
        };
    }

    boolean hit(LivingEntity victim, LivingEntity by, float amount) {
        // The attacker is both the direct and the causing entity, as in a melee hit; the arrow hit
        // later passes null as the direct entity to cover indirect hits.
        return victim.m_6469_(new DamageSource(DamageSource.PLAYER_ATTACK, by, by), amount);
    }

    @Test
    void nightGiftsAndSilverContactCurses() {
        vampire();
        host.level.setDayTime(38000);
        host.tick(10);
        assertAll(player, GIFTS, 0);
        // A further night effect joins the gifts at level 0; holding silver below removes it along
        // with them and adds all four curses.
        assertEquals(0, amp(player, MobEffects.f_19611_));
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(SILVER));
        host.tick(10);
        assertAll(player, GIFTS, -1);
        assertEquals(-1, amp(player, MobEffects.f_19611_));
        assertAll(player, CURSES, 0);
    }

    @Test
    void fullMoonGivesLevelTwoButNotInFixedTimeAndSilverNearOnlyStrips() {
        vampire();
        // Day times 14000 and 38000 are both night, 24000 ticks apart; per the test's name only
        // the first is a full moon, so the gifts rise to level 1.
        host.level.setDayTime(14000);
        host.tick(10);
        assertAll(player, GIFTS, 1);
        host.level.setDayTime(38000);
        host.tick(10);
        assertAll(player, GIFTS, 0);
        // A nearby silver block that is not held strips the gifts without cursing.
        host.level.m_46597_(new BlockPos(3, 67, 3), SILVER_BLOCK.m_49966_());
        host.tick(10);
        assertAll(player, GIFTS, -1);
        assertAll(player, CURSES, -1);
        // In this fixed-time dimension 14000 gives only level 0, so the full-moon bonus is skipped
        // there.
        ServerLevel fixed = new ServerLevel(host.server, Level.f_46429_, new DimensionType(true));
        fixed.setDayTime(14000);
        player.m_8999_(fixed, 0.5, 64, 0.5, 0, 0);
        host.tick(10);
        assertAll(player, GIFTS, 0);
    }

    boolean burns() {
        player.m_20095_();
        host.tick(10);
        return player.m_6060_();
    }

    @Test
    void sunBurnsVampireUnderOpenSky() {
        vampire();
        host.level.setDayTime(1000);
        assertTrue(burns());
    }

    @Test
    void leatherHelmetShieldsOnlyHumanFormAndRoofNightOrModesNeverBurn() {
        vampire();
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(LEATHER));
        assertFalse(burns());
        // Bat form ignores the cap, so the same setup now burns.
        player.m_20049_("rads_bat_mode");
        assertTrue(burns());
        player.m_20137_("rads_bat_mode");
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        // A block above the player at height 80 acts as a roof.
        host.level.m_46597_(new BlockPos(0, 80, 0), Blocks.f_50069_.m_49966_());
        assertFalse(burns());
        host.level.m_46597_(new BlockPos(0, 80, 0), Blocks.f_50016_.m_49966_());
        host.level.setDayTime(14000);
        assertFalse(burns());
        host.level.setDayTime(0);
        player.m_143403_(GameType.CREATIVE);
        assertFalse(burns());
        player.m_143403_(GameType.SPECTATOR);
        assertFalse(burns());
    }

    List<Ran> ranAsPlayer(String[] commands) {
        return Arrays.stream(commands).map(c -> new Ran(player, c)).toList();
    }

    @Test
    void batRequestTogglesBatForm() {
        vampire();
        AttributeInstance armor = player.m_21051_(Attributes.f_22284_), tough = player.m_21051_(Attributes.f_22285_);
        // Base values of 20 each make the change visible: bat form brings their sum to 0, and
        // leaving it restores 40.
        armor.m_22100_(20);
        tough.m_22100_(20);
        player.m_20049_("rads_bat_request");
        host.tick();
        assertTrue(bat());
        assertEquals(10, player.m_21233_());
        assertEquals(0, armor.m_22135_() + tough.m_22135_());
        assertTrue(player.m_150110_().f_35936_ && player.m_150110_().f_35935_);
        // The stub's record of every command; it is cleared after the first toggle so the second
        // check sees only the commands run on leaving bat form.
        List<Ran> ran = host.server.m_129892_().m_82094_().ran;
        assertEquals(ranAsPlayer(Const.BAT_SCALE_COMMANDS), ran);
        assertTrue(host.localPlayer.m_19880_().contains("rads_bat_mode"));
        assertTrue(host.localPlayer.m_150110_().f_35935_);
        ran.clear();
        player.m_20049_("rads_bat_request");
        host.tick();
        assertFalse(bat());
        assertEquals(20, player.m_21233_());
        assertEquals(40, armor.m_22135_() + tough.m_22135_());
        assertFalse(player.m_150110_().f_35936_ || player.m_150110_().f_35935_);
        assertEquals(ranAsPlayer(Const.NORMAL_SCALE_COMMANDS), ran);
        assertFalse(host.localPlayer.m_19880_().contains("rads_bat_mode"));
        assertFalse(host.localPlayer.m_150110_().f_35935_);
    }

    @Test
    void garlicSicknessRefusesAndEndsBatFormAndDeathOrRespawnResetIt() {
        vampire();
        // A sickness end of 100 is still ahead of the game time here, so the request is refused.
        player.getPersistentData().m_128356_("rads_garlic_sick_until", 100);
        player.m_20049_("rads_bat_request");
        host.tick();
        assertFalse(bat());
        // Bat mode set directly while sick keeps bat health for eight ticks, and the ninth tick
        // ends the form.
        player.m_20049_("rads_bat_mode");
        host.tick(8);
        assertEquals(10, player.m_21233_());
        host.tick();
        assertFalse(bat());
        assertEquals(20, player.m_21233_());
        player.getPersistentData().m_128356_("rads_garlic_sick_until", 0);
        for (int i = 0; i < 2; i++) {
            player.m_20049_("rads_bat_request");
            host.tick();
            assertTrue(bat());
            // The first round ends bat form by death and the second by respawn; both restore
            // health 20 and clear the flag.
            post(i == 0 ? new LivingDeathEvent(player, player.m_269291_().m_269047_()) : new PlayerEvent.PlayerRespawnEvent(player));
            assertFalse(bat());
            assertEquals(20, player.m_21233_());
            assertFalse(player.m_150110_().f_35936_);
        }
    }

    long bats() {
        return host.level.entities().stream().filter(e -> e instanceof Bat).count();
    }

    @Test
    void batsRequestSummonsFourBatsFor600Ticks() {
        vampire();
        player.m_20049_("rads_bats_request");
        host.tick();
        assertEquals(4, bats());
        // One tick summons four bats, 599 more keep them (600 in all), and the next tick removes
        // them, so the lifetime boundary is exact.
        host.tick(599);
        assertEquals(4, bats());
        host.tick();
        assertEquals(0, bats());
    }

    @Test
    void biteUnderAQuarterHealsHalfAndInfectsHumansAndVillagers() {
        vampire();
        // A roll of 0.2 bites and 0.25 in the next test does not, so the bite chance lies between
        // these two rolls.
        player.f_19796_ = roll(0.2);
        player.m_21153_(10);
        Villager v = villager();
        ServerPlayer human = newPlayer("Alex", "origins:human"), elf = newPlayer("Elfie", "origins:elf");
        hit(v, player, 8);
        // The 8 damage heals half of itself, 4, raising health from 10 to 14; villagers are
        // infected for 1200 ticks, human players for 6000, and elves not at all.
        assertEquals(14, player.m_21223_());
        assertEquals(1200, dur(v));
        hit(human, player, 2);
        assertEquals(6000, dur(human));
        hit(elf, player, 2);
        assertEquals(0, dur(elf));
    }

    @Test
    void missedRollsAndIndirectHitsDoNothingAndGarlicVictimsSicken() {
        vampire();
        player.m_21153_(10);
        Villager v = villager();
        player.f_19796_ = roll(0.25);
        hit(v, player, 4);
        // Even roll 0 fails here, since the arrow hit has no direct attacker.
        player.f_19796_ = roll(0);
        v.m_6469_(new DamageSource(DamageSource.ARROW, null, player), 4);
        assertEquals(10, player.m_21223_());
        assertEquals(0, dur(v));
        host.level.setGameTime(7000);
        // The villager ate garlic 6000 ticks before the bite, which still counts: there is no heal
        // and no infection, and the vampire is sick until 7000 + 300 = 7300.
        v.getPersistentData().m_128356_("rads_garlic_time", 1000);
        hit(v, player, 4);
        assertEquals(10, player.m_21223_());
        assertEquals(0, dur(v));
        assertEquals(1, amp(player, MobEffects.f_19614_));
        assertEquals(7300, player.getPersistentData().m_128454_("rads_garlic_sick_until"));
    }

    @Test
    void expiringVampirismTurnsPlayerAndVillager() {
        // A duration of 1 runs out on the next tick, which converts both the player and the
        // villager.
        player.m_7292_(new MobEffectInstance(vampirism(), 1));
        Villager v = villager();
        v.m_35546_(7);
        v.m_34375_(new VillagerData("taiga", "farmer", 3));
        v.m_7292_(new MobEffectInstance(vampirism(), 1));
        host.tick();
        assertTrue(Util.isVampire(player));
        assertTrue(commands().contains("origin set Steve origins:origin rads_origin_mod:vampire"));
        assertTrue(host.localPlayer.m_19880_().contains("rads_vampire"));
        ZombieVillager zv = (ZombieVillager) host.level.entities().stream().filter(e -> e instanceof ZombieVillager).findFirst().orElseThrow();
        // The zombie villager keeps the villager's data and its xp of 7, and the original villager
        // reports false from m_6084_.
        assertEquals(v.m_7141_(), zv.villagerData);
        assertEquals(7, zv.villagerXp);
        assertFalse(v.m_6084_());
    }

    @Test
    void originTagReseedsInfectionAndCuresSpareIt() {
        player.m_20049_("rads_vampire_origin");
        // The origin tag keeps the infection at 6000; with silver in all four armour slots it is
        // not refreshed, so 5980 remain after 20 ticks.
        host.tick(20);
        assertEquals(6000, dur(player));
        for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
            player.m_8061_(s, new ItemStack(SILVER));
        host.tick(20);
        assertEquals(5980, dur(player));
        // Without the tag, the remaining infection is gone within twenty ticks rather than
        // counting down.
        player.m_20137_("rads_vampire_origin");
        host.tick(20);
        assertEquals(0, dur(player));
        Villager v = villager();
        ItemStack apples = new ItemStack(Items.f_42436_, 2);
        player.m_8061_(EquipmentSlot.MAINHAND, apples);
        // Apples on a healthy villager are not handled; on an infected one the interaction is
        // cancelled, the infection is cured and one apple is used.
        assertFalse(post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, v)));
        v.m_7292_(new MobEffectInstance(vampirism(), 1200));
        assertTrue(post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, v)));
        assertEquals(0, dur(v));
        assertEquals(1, apples.m_41613_());
    }

    @Test
    void silverWeaponsHurtVampiresDoubleAndSilverDoorsStayShut() {
        ServerPlayer hunter = newPlayer("Alex", "origins:human");
        hunter.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(SILVER));
        // A silver hit of 3 costs a non-vampire 3 and a vampire double that, 6, taking health from
        // 17 to 11, and it leaves all four curses.
        hit(player, hunter, 3);
        assertEquals(17, player.m_21223_());
        vampire();
        hit(player, hunter, 3);
        assertEquals(11, player.m_21223_());
        host.tick(10);
        assertAll(player, CURSES, 0);
        BlockPos pos = new BlockPos(5, 64, 0);
        host.level.m_46597_(pos, SILVER_DOOR.m_49966_());
        PlayerInteractEvent.RightClickBlock click = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos);
        // Silver doors deny use to vampires, while a plain silver block leaves the result at
        // DEFAULT.
        post(click);
        assertEquals(Event.Result.DENY, click.getUseBlock());
        host.level.m_46597_(pos, SILVER_BLOCK.m_49966_());
        click = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos);
        post(click);
        assertEquals(Event.Result.DEFAULT, click.getUseBlock());
    }

    @Test
    void vampiresCannotStartGarlicWhichMarksEatersAndFedVillagers() {
        ItemStack garlic = new ItemStack(GARLIC, 2);
        // False means not cancelled: anyone but a vampire may start eating garlic, and finishing
        // it records the game time 50.
        assertFalse(post(new LivingEntityUseItemEvent.Start(player, garlic, 32)));
        host.level.setGameTime(50);
        post(new LivingEntityUseItemEvent.Finish(player, garlic, 0));
        assertEquals(50, player.getPersistentData().m_128454_("rads_garlic_time"));
        vampire();
        assertTrue(post(new LivingEntityUseItemEvent.Start(player, garlic, 32)));
        Villager v = villager();
        player.m_8061_(EquipmentSlot.MAINHAND, garlic);
        // Feeding garlic to a villager is cancelled as an event, marks the villager with the game
        // time and uses one garlic.
        assertTrue(post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, v)));
        assertEquals(50, v.getPersistentData().m_128454_("rads_garlic_time"));
        assertEquals(1, garlic.m_41613_());
    }
}
