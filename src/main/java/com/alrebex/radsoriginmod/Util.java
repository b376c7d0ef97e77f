/*
 * Static predicates that classify entities, item stacks, blocks and world time for the origin
 * features. Entity membership is an exact lookup of one fixed tag string. Equipment checks combine
 * class tests, registry paths, item tags and a tic_materials NBT list. Most item checks return
 * false on an empty stack first, then try the cheap class or material test before any string
 * matching. Whole-word matching goes through pathHasWord, while the silver, garlic and moon checks
 * use substring search. Per-stack predicates feed the per-entity ones, which walk the armor slots
 * or all slots, and isNearSilver chains block, entity and inventory scans.
 */
package com.alrebex.radsoriginmod;

import java.util.Locale;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/** Shared predicates and helpers. */
public final class Util {
    /**
     * Private constructor, since the class holds only static members.
     */
    private Util() {}

    // ---- Origin membership (entity scoreboard tags) ----
    public static boolean isVampire(Entity e)     { return e.m_19880_().contains(Const.VAMPIRE); }
    /**
     * Each predicate compares one whole tag string, so the checks are independent and an entity
     * can carry several tags at once.
     */
    public static boolean isEvoker(Entity e)      { return e.m_19880_().contains(Const.EVOKER); }
    public static boolean isBat(Entity e)         { return e.m_19880_().contains(Const.BAT_MODE); }
    public static boolean isLeprechaun(Entity e)  { return e.m_19880_().contains(Const.LEPRECHAUN); }
    public static boolean isDwarf(Entity e)       { return e.m_19880_().contains(Const.DWARF); }
    public static boolean isKitsune(Entity e)     { return e.m_19880_().contains(Const.KITSUNE); }
    public static boolean isFox(Entity e)         { return e.m_19880_().contains(Const.FOX_MODE); }
    public static boolean isNephilim(Entity e)    { return e.m_19880_().contains(Const.NEPHILIM); }
    public static boolean isGiant(Entity e)       { return e.m_19880_().contains(Const.GIANT_MODE); }
    /**
     * rads_quantum and rads_quantum_mode are separate tags, so isQuantum does not imply inQuantum,
     * and inQuantum does not imply isQuantum.
     */
    public static boolean isQuantum(Entity e)     { return e.m_19880_().contains(Const.QUANTUM); }
    public static boolean inQuantum(Entity e)     { return e.m_19880_().contains(Const.QUANTUM_MODE); }
    public static boolean isElf(Entity e)         { return e.m_19880_().contains(Const.ELF); }
    public static boolean isPixie(Entity e)       { return e.m_19880_().contains(Const.PIXIE); }
    public static boolean isNinja(Entity e)       { return e.m_19880_().contains(Const.NINJA); }
    /**
     * isVanished tests its own tag only and does not consult isNinja.
     */
    public static boolean isVanished(Entity e)    { return e.m_19880_().contains(Const.NINJA_INVISIBLE); }

    // ---- Equipment checks ----
    /** Vanilla bow/crossbow, or a Tinkers' Construct longbow/crossbow. */
    public static boolean isElfBow(ItemStack s) {
        if (s.m_41619_()) return false;
        // Class tests come first, so subclasses of BowItem or CrossbowItem also count, whatever
        // their namespace.
        if (s.m_41720_() instanceof BowItem || s.m_41720_() instanceof CrossbowItem) return true;
        // Otherwise only the tconstruct namespace with a path of exactly longbow or crossbow
        // qualifies, and a null registry key gives false.
        var id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        return id != null && id.m_135827_().equals("tconstruct")
            && (id.m_135815_().equals("longbow") || id.m_135815_().equals("crossbow"));
    }

    public static boolean isIronArmor(ItemStack s) {
        // Needs both an ArmorItem and the broad iron test, so an iron sword fails here even though
        // isIronItem accepts it.
        return !s.m_41619_() && s.m_41720_() instanceof ArmorItem && isIronItem(s);
    }

    /** True if `word` appears as a whole token of the lowercased path
     *  (split on any non-alphanumeric), so "waxed_..." never matches "wax". */
    private static boolean pathHasWord(String path, String word) {
        // Example: waxed_copper_block splits into waxed, copper and block, so copper matches but
        // wax and copper_block do not. Locale.ROOT keeps the lowercasing independent of the
        // default locale.
        for (String t : path.toLowerCase(Locale.ROOT).split("[^a-z0-9]+"))
            if (t.equals(word)) return true;
        return false;
    }

    /** Matches `word` against word-delimited parts of the item path,
     *  or else its item tags or TiC materials. */
    public static boolean hasWord(ItemStack s, String word) {
        if (s.m_41619_()) return false;
        var id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        // The registry path is tried first. Tags and NBT materials are consulted only when the
        // path has no matching token or the key is null.
        if (id != null && pathHasWord(id.m_135815_(), word)) return true;
        return hasTagOrMaterial(s, word);
    }

    /** Materials that need not appear in the item path: an item tag whose
     *  path has the word, or a tic_materials NBT entry that has it. */
    public static boolean hasTagOrMaterial(ItemStack s, String word) {
        if (s.m_41619_()) return false;
        // Each tag's path is tokenized the same way, so a tag path like ingots/iron yields the
        // tokens ingots and iron.
        if (s.m_204131_().anyMatch(t -> pathHasWord(t.f_203868_().m_135815_(), word))) return true;
        var nbt = s.m_41783_();
        // The material list is read only when the tic_materials key holds the type this check asks
        // for. A stack with no NBT skips the loop.
        if (nbt != null && nbt.m_128425_("tic_materials", 9)) {
            ListTag list = nbt.m_128437_("tic_materials", 8);
            for (int i = 0; i < list.size(); i++) {
                String m = list.m_128778_(i);
                // Example: tconstruct:iron has its colon at index 10, so substring(11) gives iron.
                // An entry with no colon gives indexOf -1, so substring(0) keeps it whole.
                m = m.substring(m.indexOf(':') + 1);   // strip "tconstruct:" etc
                if (pathHasWord(m, word)) return true;
            }
        }
        return false;
    }

    /** Loose membership: registry path OR tags contain `text` anywhere. */
    private static boolean idOrTagContains(ItemStack s, String text) {
        // Unlike hasWord, this is plain substring search, so moon_dial also matches a longer path
        // such as big_moon_dial_frame.
        var id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        if (id != null && id.m_135815_().contains(text)) return true;
        return s.m_204131_().anyMatch(t -> t.f_203868_().m_135815_().contains(text));
    }

    // ---- Full armor slot sets ----
    private static final net.minecraft.world.entity.EquipmentSlot[] ARMOR_SLOTS = {
        net.minecraft.world.entity.EquipmentSlot.HEAD,
        net.minecraft.world.entity.EquipmentSlot.CHEST,
        net.minecraft.world.entity.EquipmentSlot.LEGS,
        net.minecraft.world.entity.EquipmentSlot.FEET};

    /** Gold-ish = vanilla gold material OR the word "gold" in path, tags or materials. */
    public static boolean isGoldArmor(ItemStack s) {
        // Vanilla paths such as golden_helmet split into golden and helmet, neither equal to gold,
        // so those pieces pass through the material check rather than hasWord.
        return !s.m_41619_() && (wearsMaterial(s, ArmorMaterials.GOLD) || hasWord(s, "gold"));
    }
    public static boolean fullGoldArmor(LivingEntity e) {
        // An empty slot fails the whole set, since isGoldArmor rejects empty stacks.
        for (net.minecraft.world.entity.EquipmentSlot slot : ARMOR_SLOTS)
            if (!isGoldArmor(e.m_6844_(slot))) return false;
        return true;
    }

    public static boolean isDiamondArmor(ItemStack s) {
        // Here a path like diamond_helmet passes both tests, since diamond is its own token.
        return !s.m_41619_() && (wearsMaterial(s, ArmorMaterials.DIAMOND) || hasWord(s, "diamond"));
    }
    public static boolean fullDiamondArmor(LivingEntity e) {
        for (net.minecraft.world.entity.EquipmentSlot slot : ARMOR_SLOTS)
            if (!isDiamondArmor(e.m_6844_(slot))) return false;
        return true;
    }

    /** Every armor slot is iron; wearsIronArmor wants a single iron piece. */
    public static boolean fullIronArmor(LivingEntity e) {
        // Uses isIronItem, not isIronArmor, so any stack that counts as iron fills a slot, with no
        // ArmorItem test.
        for (net.minecraft.world.entity.EquipmentSlot slot : ARMOR_SLOTS)
            if (!isIronItem(e.m_6844_(slot))) return false;
        return true;
    }
    public static boolean wearsIronArmor(LivingEntity e) {
        // Stops at the first iron slot; an entity with nothing iron in its four armor slots
        // returns false.
        for (net.minecraft.world.entity.EquipmentSlot slot : ARMOR_SLOTS)
            if (isIronItem(e.m_6844_(slot))) return true;
        return false;
    }

    /** Materials counted as light armor. */
    private static final String[] LIGHT_WORDS = {"leather", "chainmail", "copper", "vine", "silver", "bronze"};
    public static boolean isLightArmor(ItemStack s) {
        if (s.m_41619_()) return false;
        // Matching goes only through hasWord, so the item class plays no part. Example: a
        // chainmail_boots path matches through its chainmail token.
        for (String w : LIGHT_WORDS) if (hasWord(s, w)) return true;
        return false;
    }

    // ---- Armor materials ----
    /** Armor item of the given material. */
    public static boolean wearsMaterial(ItemStack s, ArmorMaterial material) {
        // The pattern binding yields false for any non-armor item, so callers need no separate
        // class check.
        return s.m_41720_() instanceof ArmorItem a && a.m_40401_() == material;
    }

    /** All four slots use the given material — the full set. */
    public static boolean fullArmor(LivingEntity e, ArmorMaterial material) {
        // Compares exact material identity only. Unlike fullGoldArmor or fullDiamondArmor, there
        // is no name, tag or NBT fallback, and && stops at the first failing slot.
        return wearsMaterial(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD), material)
            && wearsMaterial(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.CHEST), material)
            && wearsMaterial(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.LEGS), material)
            && wearsMaterial(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.FEET), material);
    }

    /** At least one slot uses the given material. */
    public static boolean wearsAny(LivingEntity e, ArmorMaterial material) {
        // Short-circuits on the first slot whose material matches.
        return wearsMaterial(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD), material)
            || wearsMaterial(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.CHEST), material)
            || wearsMaterial(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.LEGS), material)
            || wearsMaterial(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.FEET), material);
    }

    /** A path is iron if one "_" token is "iron" and none is "golem". */
    private static boolean ironPath(String path) {
        // Example: iron_golem_spawn_egg returns false at the golem token, and iron_ingot returns
        // true. A path like ironbars has no iron token and returns false. Splitting is on
        // underscores only, and case is kept.
        boolean iron = false;
        for (String token : path.split("_")) {
            if (token.equals("iron")) iron = true;
            if (token.equals("golem")) return false;
        }
        return iron;
    }

    /** Iron includes IRON-tier tools, iron-material armor, and anything whose path, tags or materials say iron. */
    public static boolean isIronItem(ItemStack s) {
        if (s.m_41619_()) return false;
        // The tier and armor-material tests come before any name check, so an IRON-tier tool
        // counts even if its path mentions golem.
        if (s.m_41720_() instanceof TieredItem t && t.m_43314_() == Tiers.IRON) return true;
        if (wearsMaterial(s, ArmorMaterials.IRON)) return true;
        var id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        // This substring test is broader than the token test in ironPath. It returns false before
        // the tag and material fallback is reached.
        if (id != null && id.m_135815_().contains("golem")) return false;
        return (id != null && ironPath(id.m_135815_())) || hasTagOrMaterial(s, "iron");
    }

    /** A block is iron if its registry path is an iron path. */
    public static boolean isIronBlock(BlockState st) {
        // Blocks are matched by registry path alone, with no tag lookup.
        if (st.m_60795_()) return false;
        var id = ForgeRegistries.BLOCKS.getKey(st.m_60734_());
        return id != null && ironPath(id.m_135815_());
    }

    /** A weapon item (sword/axe/trident/bow/crossbow). */
    public static boolean isWeapon(ItemStack s) {
        // Class tests only. ProjectileWeaponItem covers bows and crossbows together, and
        // subclasses of every listed class also count.
        var i = s.m_41720_();
        return i instanceof SwordItem || i instanceof AxeItem
            || i instanceof TridentItem || i instanceof ProjectileWeaponItem;
    }

    /** Illager-side mobs counted as neutral to the evoker. */
    public static boolean isEvokerNeutral(Entity e) {
        // These are instanceof tests, so subclasses of these mob classes count as neutral too.
        return e instanceof Vindicator || e instanceof Pillager || e instanceof Vex
            || e instanceof Ravager || e instanceof Witch || e instanceof Illusioner;
    }

    /** The mob's persistent data records this player as the one who provoked it. */
    public static boolean isProvokedBy(Entity mob, java.util.UUID player) {
        // The presence check runs first, so a mob with no recorded provoker returns false without
        // comparing UUIDs.
        return mob.getPersistentData().m_128403_(Const.PROVOKED_BY)
            && player.equals(mob.getPersistentData().m_128342_(Const.PROVOKED_BY));
    }

    // ---- rads_origin_mod:garlic item tag ----
    private static final net.minecraft.tags.TagKey<net.minecraft.world.item.Item> GARLIC_TAG =
        net.minecraft.tags.TagKey.m_203882_(net.minecraft.core.registries.Registries.f_256913_,
            new net.minecraft.resources.ResourceLocation(RadsOriginMod.MOD_ID, "garlic"));

    /** The #garlic tag, or any item with "garlic" in its ID. */
    public static boolean isGarlic(ItemStack s) {
        if (s.m_41619_()) return false;
        // Tag membership is tested first against the key built once at class load. The fallback is
        // a substring match, so any ID containing garlic counts.
        if (s.m_204117_(GARLIC_TAG)) return true;
        var id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        return id != null && id.m_135815_().contains("garlic");
    }

    private static boolean silverPath(String path) {
        // Substring match with one exclusion: silver_ore and quicksilver pass, while
        // silverfish_spawn_egg fails.
        return path.contains("silver") && !path.contains("silverfish");
    }

    /** Silver = "silver" in the item path, or in its tags or materials. */
    public static boolean isSilver(ItemStack s) {
        if (s.m_41619_()) return false;
        var id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
        // The item path follows silverPath's substring rule, but the tag and NBT fallback use
        // whole-token matching, so there silver must be its own token.
        if (id != null && silverPath(id.m_135815_())) return true;
        return hasTagOrMaterial(s, "silver");
    }

    /** Block whose registry path contains "silver" (not "silverfish"). */
    public static boolean isSilverBlock(BlockState st) {
        if (st.m_60795_()) return false;
        var id = ForgeRegistries.BLOCKS.getKey(st.m_60734_());
        return id != null && silverPath(id.m_135815_());
    }

    /** Moon dial or moon phase detector items, by path or tag. */
    public static boolean isMoonItem(ItemStack s) {
        if (s.m_41619_()) return false;
        // Both names are substring-matched against the path and every tag path.
        return idOrTagContains(s, "moon_dial") || idOrTagContains(s, "moon_phase_detector");
    }

    /** Silver in any slot, or a moon item in either hand. */
    public static boolean wearingOrHoldingSilver(LivingEntity e) {
        // Walks every equipment slot, hands and armor alike. Silver counts in any slot, but moon
        // items count only in MAINHAND or OFFHAND.
        for (var slot : net.minecraft.world.entity.EquipmentSlot.values()) {
            ItemStack s = e.m_6844_(slot);
            if (isSilver(s)) return true;
            if ((slot == net.minecraft.world.entity.EquipmentSlot.MAINHAND
              || slot == net.minecraft.world.entity.EquipmentSlot.OFFHAND)
                    && isMoonItem(s)) return true;
        }
        return false;
    }

    /** Night time AND moon phase 0. */
    public static boolean isFullMoonNight(net.minecraft.world.level.Level level) {
        // Dimensions with fixed time have no moon cycle.
        if (level.m_6042_().m_63967_()) return false;
        // The modulo folds total time into one day. For example, 37000 becomes 13000, the first
        // tick counted as night, while 23000 already falls outside the range.
        long t = level.m_46468_() % 24000L;
        return t >= 13000 && t < 23000 && level.m_46941_() == 0;
    }

    /** Every armor slot carries silver. */
    public static boolean fullSilverArmor(LivingEntity e) {
        // Uses isSilver, so each piece counts by path, tag or material name, and an empty slot
        // fails.
        return isSilver(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD))
            && isSilver(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.CHEST))
            && isSilver(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.LEGS))
            && isSilver(e.m_6844_(net.minecraft.world.entity.EquipmentSlot.FEET));
    }

    /** Silver doors and gates. */
    public static boolean isSilverDoor(BlockState st) {
        // Example: silver_trapdoor passes, because door is a substring. The registry key is looked
        // up again after isSilverBlock succeeds.
        if (!isSilverBlock(st)) return false;
        var id = ForgeRegistries.BLOCKS.getKey(st.m_60734_());
        return id != null && (id.m_135815_().contains("door") || id.m_135815_().contains("gate"));
    }

    /** Silver blocks, dropped items or equipped mobs within r, or silver/moon items in the player's inventory. */
    public static boolean isNearSilver(net.minecraft.world.entity.player.Player p, int r) {
        net.minecraft.world.level.Level level = p.m_9236_();
        net.minecraft.core.BlockPos c = p.m_20183_();
        // Scans a cube of side 2r+1 around the player's block position. With r = 3 that is 343
        // block states, so cost grows with the cube of r. All later scans are skipped once a block
        // matches.
        for (net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.m_121940_(
                c.m_7918_(-r, -r, -r), c.m_7918_(r, r, r))) {
            if (isSilverBlock(level.m_8055_(pos))) return true;
        }
        // Entity checks use the player's bounding box grown by r, which is a different shape from
        // the block cube.
        AABB box = p.m_20191_().m_82400_(r);
        if (!level.m_6443_(net.minecraft.world.entity.item.ItemEntity.class, box,
                ie -> isSilver(ie.m_32055_())).isEmpty()) return true;
        // The player is excluded here, since their own items are checked through the inventory
        // lists below.
        for (LivingEntity le : level.m_6443_(LivingEntity.class, box, x -> x != p))
            if (wearingOrHoldingSilver(le)) return true;
        // The three inventory lists are scanned in turn. Each accepts silver or a moon item in any
        // position, not only in hand slots.
        for (ItemStack s : p.m_150109_().f_35974_) if (isSilver(s) || isMoonItem(s)) return true;
        for (ItemStack s : p.m_150109_().f_35975_) if (isSilver(s) || isMoonItem(s)) return true;
        for (ItemStack s : p.m_150109_().f_35976_) if (isSilver(s) || isMoonItem(s)) return true;
        return false;
    }
}
