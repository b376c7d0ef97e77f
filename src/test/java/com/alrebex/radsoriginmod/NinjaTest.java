/*
 * Drives the ninja origin through server ticks and posted events. A vanish request toggles the
 * f_19609_ effect and the client's invisible tag, and death clears both. A first save press stores
 * the spot, and a second press returns there 40 ticks later, after which saving stays locked;
 * armor judged heavy, by its registry name or its material, refuses presses. Falls are shortened
 * and movement sounds near the ninja are muted. The armor helper registers items under chosen
 * names so the name check can be exercised.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.registries.ForgeRegistries;

class NinjaTest extends HostTest {
    /**
     * Registers a leather head piece under ninja_test:path on first use and returns a stack of it;
     * later calls with the same path reuse the registered item instead of registering it again.
     */
    static ItemStack armor(String path) {
        ResourceLocation id = new ResourceLocation("ninja_test", path);
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) ForgeRegistries.ITEMS.register(id, item = new ArmorItem(ArmorMaterials.LEATHER, EquipmentSlot.HEAD));
        return new ItemStack(item);
    }

    static final ItemStack IRON = new ItemStack(new ArmorItem(ArmorMaterials.IRON, EquipmentSlot.CHEST));

    /**
     * Moves the player to x, 64, 0.5 before raising the request, so the single tick that handles
     * the press sees that position.
     */
    void press(double x) {
        player.m_6034_(x, 64, 0.5);
        player.m_20049_("rads_ninja_save_request");
        host.tick();
    }

    boolean saved() { return player.getPersistentData().m_128441_("rads_ninja_saved"); }

    /**
     * Wraps a freshly made sound event for the id, so tests can post sound events by name.
     */
    static Holder<SoundEvent> sound(String id) { return new Holder<>(SoundEvent.m_262824_(new ResourceLocation(id))); }

    /**
     * Posts a sound at an offset from the player's position and returns the result of post, which
     * these tests read as muted when true.
     */
    boolean mutedAt(double dx, double dy, double dz, String id) {
        return post(new PlayLevelSoundEvent.AtPosition(host.level, player.m_20182_().m_82520_(dx, dy, dz), sound(id)));
    }

    @Test
    void vanishTogglesInvisibilityAndTheClientFlagAndDeathClearsIt() {
        player.m_20049_("rads_ninja");
        for (int i = 0; i < 3; i++) {
            player.m_20049_("rads_ninja_vanish_request");
            host.tick();
            // Requests on passes 0 and 2 turn vanish on, and the request on pass 1 turns it off.
            boolean on = i != 1;
            assertEquals(on, player.m_21023_(MobEffects.f_19609_));
            assertEquals(on, host.localPlayer.m_19880_().contains("rads_ninja_invisible"));
        }
        post(new LivingDeathEvent(player, new DamageSource(DamageSource.GENERIC, null, null)));
        assertFalse(Util.isVanished(player) || player.m_21023_(MobEffects.f_19609_));
        assertFalse(host.localPlayer.m_19880_().contains("rads_ninja_invisible"));
    }

    @Test
    void savedSpotIsReturnedTo40TicksLaterThenSavingIsLocked() {
        player.m_20049_("rads_ninja");
        player.m_8061_(EquipmentSlot.CHEST, armor("leather_tunic"));
        press(0.5);
        IronGolem hunter = new IronGolem(EntityType.f_20460_, host.level);
        hunter.m_6034_(12, 64, 0.5);
        host.level.m_7967_(hunter);
        hunter.m_6710_(player);
        // This second press starts the return; the golem is given the player as its target first
        // so the return can be seen to clear it.
        press(10.5);
        player.f_19789_ = 9;
        // After 39 ticks the player is still at the second press position, and the 40th tick
        // brings the teleport.
        host.tick(39);
        assertEquals(10.5, player.m_20185_());
        host.tick();
        assertEquals(new Vec3(0.5, 64, 0.5), player.m_20182_());
        // Arrival resets fall distance, gives the f_19613_ effect and clears the hunter's target.
        assertEquals(0, player.f_19789_);
        assertTrue(player.m_21023_(MobEffects.f_19613_));
        assertNull(hunter.m_5448_());

        // After the return, neither press saves or returns, so the player is still at 30.5 after
        // 40 ticks.
        press(20.5);
        press(30.5);
        host.tick(40);
        assertEquals(30.5, player.m_20185_());
    }

    @Test
    void heavyArmorRefusesBothPressesAndAReturnKeepsTheSpot() {
        player.m_20049_("rads_ninja");
        // Each name is registered on the same leather item, and only leatherette_cap stops the
        // save, so the word in the name decides and not the material.
        for (String word : new String[] {"chainmail", "copper", "vine", "silver", "bronze", "leatherette", "waxed_copper"}) {
            player.getPersistentData().m_128473_("rads_ninja_saved");
            player.m_8061_(EquipmentSlot.HEAD, armor(word + "_cap"));
            press(0.5);
            assertEquals(!word.equals("leatherette"), saved(), word);
        }
        // A plain item that is not armor on the head does not block saving.
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(new Item()));
        player.getPersistentData().m_128473_("rads_ninja_saved");
        press(0.5);
        assertTrue(saved());
        player.getPersistentData().m_128473_("rads_ninja_saved");
        // The iron chest piece is not registered under any name, yet it refuses the save.
        player.m_8061_(EquipmentSlot.CHEST, IRON);
        press(0.5);
        assertFalse(saved());
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        press(0.5);
        // With a spot saved at 0.5, the press at 10.5 in iron is refused without using up the
        // spot; once the iron is removed, the next press returns to 0.5.
        player.m_8061_(EquipmentSlot.CHEST, IRON);
        press(10.5);
        host.tick(40);
        assertEquals(10.5, player.m_20185_());
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        press(10.5);
        host.tick(40);
        assertEquals(0.5, player.m_20185_());
    }

    @Test
    void returnCrossesDimensionsAndAnUnknownDimensionDropsTheSpot() {
        player.m_20049_("rads_ninja");
        CompoundTag spot = new CompoundTag();
        spot.m_128359_("dim", "ninja_test:gone");
        player.getPersistentData().m_128365_("rads_ninja_saved", spot);
        // With a saved spot naming an unknown dimension, this press counts as the return: the
        // player stays put, the spot is dropped and no f_19613_ effect is given.
        press(3.5);
        host.tick(40);
        assertEquals(3.5, player.m_20185_());
        assertFalse(saved() || player.m_21023_(MobEffects.f_19613_));

        ServerLevel nether = new ServerLevel(host.server, Level.f_46429_, new DimensionType(true));
        // The spot is saved in the nether at 5.5, then the return pressed from the overworld lands
        // back in the nether.
        player.m_8999_(nether, 5.5, 64, 0.5, 0, 0);
        press(5.5);
        player.m_8999_(host.level, 0.5, 64, 0.5, 0, 0);
        press(0.5);
        host.tick(40);
        assertSame(nether, player.m_9236_());
        assertEquals(new Vec3(5.5, 64, 0.5), player.m_20182_());
    }

    @Test
    void ninjaIsFastFallsSoftAndMovesSilently() {
        player.m_20049_("rads_ninja");
        host.tick(10);
        assertEquals(1, player.m_21124_(MobEffects.f_19596_).m_19564_());
        LivingFallEvent fall = new LivingFallEvent(player, 5, 1);
        post(fall);
        // A fall of 5 is cut by 3 to 2.
        assertEquals(2, fall.getDistance());
        assertTrue(post(new PlayLevelSoundEvent.AtEntity(player, sound("block.stone.step"))));
        assertTrue(mutedAt(0.3, 1.9, 0.4, "block.stone.fall"));
    }

    @Test
    void onlyMovementSoundsInTheNinjasBoxAreMutedAndFallsNeverGoNegative() {
        player.m_20049_("rads_ninja");
        LivingFallEvent fall = new LivingFallEvent(player, 2, 1);
        post(fall);
        // A fall of 2 cut by 3 is clamped to 0 instead of -1.
        assertEquals(0, fall.getDistance());
        // entity.player.big_fall is muted like step and fall sounds, while block.stone.stepping
        // and a hurt sound are not.
        assertTrue(post(new PlayLevelSoundEvent.AtEntity(player, sound("entity.player.big_fall"))));
        assertFalse(post(new PlayLevelSoundEvent.AtEntity(player, sound("block.stone.stepping"))));
        assertFalse(post(new PlayLevelSoundEvent.AtEntity(player, sound("entity.player.hurt"))));
        // The muted box reaches 0.5 below the player but not 0.6, less than 0.6 sideways, and
        // upward past 1.9 but not to 2.
        assertTrue(mutedAt(0, -0.5, 0, "block.grass.step"));
        assertFalse(mutedAt(0.6, 0, 0, "block.grass.step"));
        assertFalse(mutedAt(0, 2, 0, "block.grass.step"));
        assertFalse(mutedAt(0, -0.6, 0, "block.grass.step"));
        assertFalse(mutedAt(0, 0, 0, "entity.player.hurt"));
        // Once the origin tag is removed, nothing is muted and falls keep their full distance.
        player.m_20137_("rads_ninja");
        assertFalse(mutedAt(0, 0, 0, "block.grass.step"));
        assertFalse(post(new PlayLevelSoundEvent.AtEntity(player, sound("block.stone.step"))));
        fall = new LivingFallEvent(player, 5, 1);
        post(fall);
        assertEquals(5, fall.getDistance());
    }
}
