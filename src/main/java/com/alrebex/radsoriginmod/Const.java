/*
 * Holds every string key and tuning number as public static final fields for the rest of the mod.
 * Primitive and String fields with constant initializers are inlined by the Java compiler into the
 * classes that use them, so a change reaches only recompiled code. Key strings must stay distinct,
 * because two fields with the same text would name the same stored entry. Durations ending in
 * TICKS are game ticks, 20 per second.
 */
package com.alrebex.radsoriginmod;

/** Central place for every data-attachment key, origin id, and tunable. */
public final class Const {

    /**
     * Private constructor keeps the class from being instantiated; only its static fields are
     * used.
     */
    private Const() {}

    // Origin layers and their state keys
    public static final String VAMPIRE = "rads_vampire";
    public static final String VAMPIRE_ORIGIN_TAG = "rads_vampire_origin";
    public static final String EVOKER = "rads_evoker";
    public static final String BAT_MODE = "rads_bat_mode";
    public static final String BAT_REQUEST = "rads_bat_request";
    public static final String VEX_REQUEST = "rads_vex_request";
    public static final String VEX_READY_AT = "rads_vex_ready_at";
    // Leprechaun
    public static final String LEPRECHAUN = "rads_leprechaun";
    public static final String LEPRECHAUN_FLAG_ON = "rads_leprechaun_flag_on";
    public static final String DWARF = "rads_dwarf";
    public static final String KITSUNE = "rads_kitsune";
    public static final String FOX_MODE = "rads_fox_mode";
    public static final String FOX_REQUEST = "rads_fox_request";
    public static final String FIREBALL_REQUEST = "rads_fireball_request";

    public static final String IRON_BURN = "rads_iron_burn";

    // Origin ids as written in origin files
    public static final String VAMPIRE_ORIGIN = "rads_origin_mod:vampire";

    // Vampire persistent state
    public static final String GARLIC_TIME = "rads_garlic_time";
    public static final String GARLIC_SICK_UNTIL = "rads_garlic_sick_until";
    public static final String SILVER_HIT_UNTIL = "rads_silver_hit_until";
    public static final String FANG_COOLDOWN_UNTIL = "rads_fang_cd_until";

    // Evoker persistent state
    public static final String VEX_OWNER = "rads_vex_owner";
    public static final String VAMPIRE_SYNCED = "rads_vampire_synced";
    public static final String ILLUSIONER_EXPIRES_AT = "rads_illusioner_expires_at";
    public static final String ILLUSIONER_REQUEST = "rads_illusioner_request";
    public static final String ILLUSIONER_UUID = "rads_illusioner_uuid";
    public static final String ILLUSIONER_READY_AT = "rads_illusioner_ready_at";
    public static final String VEX_ALIVE = "rads_vex_alive";
    public static final String VEX_GONE_AT = "rads_vex_gone_at";
    public static final String VEX_TIMER_END = "rads_vex_timer_end";
    public static final String PROVOKED_BY = "rads_provoked_by";

    public static final String BATS_REQUEST = "rads_bats_request";
    public static final String BAT_GRACE_UNTIL = "rads_bat_grace_until";

    // === Vampirism tuning ===
    public static final int SPEED_AMPLIFIER = 0;
    public static final int STRENGTH_AMPLIFIER = 0;
    public static final int RESISTANCE_AMPLIFIER = 0;
    public static final int SILVER_SLOWNESS_AMPLIFIER = 0;
    /**
     * Effect amplifiers count from zero: 0 is level I, so FULL_MOON_AMPLIFIER 1 is level II,
     * matching the Poison II note below.
     */
    public static final int FULL_MOON_AMPLIFIER = 1;

    // Mob leech
    public static final double LEECH_CHANCE = 0.25;
    public static final float LEECH_SOUND_VOLUME = 0.7f;

    // Vampirism state durations
    public static final float LEECH_FRACTION = 0.5f;
    /**
     * 1200 * 5 folds to 6000 ticks at compile time; the villager value, 1200, is one fifth of it.
     */
    public static final int VAMPIRISM_PLAYER_TICKS = 1200 * 5; // 5 minutes
    public static final int VAMPIRISM_VILLAGER_TICKS = 1200;   // 1 minute

    // Garlic
    public static final long GARLIC_MEMORY_TICKS = 1200 * 5; // 5 minutes
    /**
     * 20 * 15 gives 300 ticks, the same length as GARLIC_SICK_TICKS, though that one is a long and
     * this one an int.
     */
    public static final int GARLIC_POISON_TICKS = 20 * 15;   // 15 seconds
    public static final int GARLIC_POISON_AMPLIFIER = 1;     // Poison II
    public static final long GARLIC_SICK_TICKS = 300;        // 15 seconds

    // Silver
    public static final int SILVER_RADIUS = 3;
    public static final boolean SILVER_IN_INVENTORY_COUNTS = true;
    public static final long SILVER_HIT_TICKS = 100; // 5 seconds

    // Bat flight
    public static final int BAT_HEALTH_PENALTY = 10; // five hearts
    /**
     * 20 ticks, one second.
     */
    public static final long BAT_FLIGHT_GRACE_TICKS = 20;
    public static final double BAT_LIFT = 0.9;

    // Summon bats
    public static final int SUMMON_BAT_COUNT = 4;
    /**
     * 30 * 20 gives 600 ticks, 30 seconds.
     */
    public static final int SUMMON_BAT_LIFETIME_TICKS = 30 * 20;
    public static final float SUMMON_BAT_VOLUME = 0.6f;

    /** Switch for Pehkui-based scaling. */
    public static final boolean PEHKUI_ENABLED = true;

    // Pehkui commands for bat form and for returning to normal size.
    public static final String[] BAT_SCALE_COMMANDS = {
            "scale delay set pehkui:hitbox_width 0 @s",
            "scale delay set pehkui:hitbox_height 0 @s",
            "scale delay set pehkui:eye_height 0 @s",
            "scale delay set 0 @s",
            "scale set pehkui:hitbox_width 0.83 @s",
            "scale set pehkui:hitbox_height 0.5 @s",
            "scale set pehkui:eye_height 0.5 @s"};
    public static final String[] NORMAL_SCALE_COMMANDS = {
            "scale delay set pehkui:hitbox_width 0 @s",
            "scale delay set pehkui:hitbox_height 0 @s",
            "scale delay set pehkui:eye_height 0 @s",
            "scale delay set 0 @s",
            "scale set pehkui:hitbox_width 1 @s",
            "scale set pehkui:hitbox_height 1 @s",
            "scale set pehkui:eye_height 1 @s"};

    // === Leprechaun tuning ===
    public static final int LEPRECHAUN_HEALTH_PENALTY = 6;
    public static final int LEPRECHAUN_LOOTING_BONUS = 2;
    public static final int LEPRECHAUN_FORTUNE_BONUS = 2;
    /**
     * Unlike the tick fields, this is in seconds; 2 seconds is 40 ticks.
     */
    public static final int IRON_HIT_BURN_SECONDS = 2;

    // === Dwarf tuning ===
    public static final int DWARF_HEALTH_PENALTY = 4;
    /**
     * Multipliers scale a base amount: 0.5 halves it, 1.5 raises it by half, 2.0 doubles it and
     * the quantum 3.0 triples it.
     */
    public static final float DWARF_HUNGER_MULTIPLIER = 0.5f;

    // === Kitsune tuning ===
    public static final int KITSUNE_HEALTH_PENALTY = 2;
    /**
     * Health values count half-hearts, as the bat penalty does: 8 here is four hearts, 2 for
     * kitsune is one, 6 for leprechaun is three and 4 for dwarf is two.
     */
    public static final int FOX_HEALTH_PENALTY = 8;
    public static final float KITSUNE_HUNGER_MULTIPLIER = 1.5f;
    public static final int FIREBALL_EXPLOSION_POWER = 1;
    /**
     * 100 ticks is 5 seconds of fireball life; the 300-tick cooldown below is 15 seconds.
     */
    public static final long FIREBALL_LIFETIME_TICKS = 100L;
    public static final long FIREBALL_COOLDOWN_TICKS = 300L;
    /**
     * A stored key, not a number, declared among the kitsune tuning values.
     */
    public static final String FIREBALL_READY_AT = "rads_fireball_ready_at";
    /**
     * Six entries: unlike the bat and normal arrays it has no plain scale delay entry, and it
     * keeps width at 1 while lowering height and eye height.
     */
    public static final String[] FOX_SCALE_COMMANDS = {
            "scale delay set pehkui:hitbox_width 0 @s",
            "scale delay set pehkui:hitbox_height 0 @s",
            "scale delay set pehkui:eye_height 0 @s",
            "scale set pehkui:hitbox_width 1 @s",
            "scale set pehkui:hitbox_height 0.39 @s",
            "scale set pehkui:eye_height 0.25 @s"};

    // === Evoker tuning ===
    public static final int EVOKER_HEALTH_PENALTY = 4;
    public static final double FANG_CHANCE = 0.35;
    /**
     * 60 ticks, three seconds; FANG_CHANCE above is a fraction, 0.35 being a little over one in
     * three.
     */
    public static final long FANG_COOLDOWN_TICKS = 60L;
    public static final float FANG_VOLUME = 0.5f;
    public static final int VEX_COUNT = 3;
    /**
     * Cooldown and lifetime are both 600 ticks, 30 seconds, and both int, while the illusioner
     * durations below are long.
     */
    public static final int VEX_COOLDOWN_TICKS = 600;
    public static final int VEX_LIFETIME_TICKS = 600;
    public static final long ILLUSIONER_COOLDOWN_TICKS = 600L;
    /**
     * 3000 ticks is 150 seconds, two and a half minutes; the illusioner cooldown, 600, is 30
     * seconds.
     */
    public static final long ILLUSIONER_LIFETIME_TICKS = 3000L;
    public static final float VEX_SUMMON_VOLUME = 0.5f;

    // === Giant tuning ===
    public static final String NEPHILIM = "rads_nephilim";
    public static final String GIANT_MODE = "rads_giant_mode";
    public static final String GIANT_REQUEST = "rads_giant_request";
    public static final float NEPHILIM_HUNGER_MULTIPLIER = 2.0f;
    public static final double NEPHILIM_REACH_BONUS = 1.0;
    public static final int GIANT_HEALTH_BONUS = 10; // five hearts
    public static final float GIANT_RANGED_DAMAGE_MULTIPLIER = 0.5f;
    /**
     * Both literals are doubles, so the result is about 2.778; with int literals the division
     * would give 2.
     */
    public static final double GIANT_BASE_SCALE = 100.0 / 36.0;
    // === Slam + footsteps ===
    public static final float GIANT_SLAM_DISTANCE = 20.0f;
    public static final float GIANT_SLAM_POWER = 6.0f;
    public static final float GIANT_FALL_DAMAGE_MULTIPLIER = 0.0f; // no fall damage
    public static final double GIANT_EXTRA_GRAVITY = 0.08;
    public static final double GIANT_JUMP_VELOCITY = 0.97;
    public static final double GIANT_STEP_SCALE = 1.2;
    public static final double GIANT_WIDTH = 1.7;
    public static final double GIANT_HEIGHT = 5.0;

    // === Quantum tuning ===
    public static final String QUANTUM = "rads_quantum";
    public static final String QUANTUM_MODE = "rads_quantum_mode";
    public static final String QUANTUM_REQUEST = "rads_quantum_request";
    public static final String QUANTUM_ENTERED_AT = "rads_quantum_entered_at";
    public static final String QUANTUM_LOCKED_UNTIL = "rads_quantum_locked_until";
    /**
     * 600 ticks, 30 seconds of lockout.
     */
    public static final long QUANTUM_LOCKOUT_TICKS = 600L;
    public static final double QUANTUM_SINK_SPEED = 0.15;
    // Thresholds in seconds since entry.
    public static final long QUANTUM_TIER1_SECONDS = 30;
    /**
     * These thresholds are seconds, not ticks: against a tick count, 30, 90 and 180 seconds become
     * 600, 1800 and 3600 ticks.
     */
    public static final long QUANTUM_TIER2_SECONDS = 90;
    public static final long QUANTUM_TIER3_SECONDS = 180;
    public static final float QUANTUM_HUNGER_MULTIPLIER = 3.0f;

    // === Pixie tuning ===
    public static final String PIXIE = "rads_pixie";
    public static final String PIXIE_HEAL_REQUEST = "rads_pixie_heal_request";
    public static final String PIXIE_GIFTS_ON = "rads_pixie_gifts_on";
    public static final double PIXIE_HEIGHT_SCALE = 0.5;
    /**
     * A double, 8.0 or four hearts, while the other penalties are ints.
     */
    public static final double PIXIE_HEALTH_PENALTY = 8.0;
    public static final String PIXIE_HEAL_READY_AT = "rads_pixie_heal_ready_at";
    /**
     * 400 ticks is 20 seconds; the cloud lasts 160 ticks, 8 seconds, and iron poison 40 ticks, 2
     * seconds.
     */
    public static final long PIXIE_HEAL_COOLDOWN_TICKS = 400L;
    public static final int PIXIE_CLOUD_TICKS = 160;
    public static final int PIXIE_IRON_POISON_TICKS = 40;

    // === Elf tuning ===
    public static final String ELF = "rads_elf";
    public static final String ELF_ARROW = "rads_elf_arrow";
    public static final String ELF_GIFTS_ON = "rads_elf_gifts_on";
    /**
     * The double nearest to 11/9.
     */
    public static final double ELF_HEIGHT_SCALE = 1.2222222222222223;
    public static final float ELF_HUNGER_MULTIPLIER = 0.5f;
    public static final float ELF_BOW_DAMAGE_MULTIPLIER = 2.0f;
    public static final float ELF_IRON_DAMAGE_MULTIPLIER = 2.0f;
    public static final double ELF_HEALTH_BONUS = 4.0; // two hearts
    public static final int ELF_DRAW_EXTRA_TICKS = 1;

    // === Ninja tuning ===
    public static final String NINJA = "rads_ninja";
    public static final String NINJA_INVISIBLE = "rads_ninja_invisible";
    public static final String NINJA_SAVE_REQUEST = "rads_ninja_save_request";
    public static final String NINJA_VANISH_REQUEST = "rads_ninja_vanish_request";
    public static final String NINJA_SAVED = "rads_ninja_saved";
    public static final String NINJA_LOCKED_UNTIL = "rads_ninja_locked_until";
    public static final String NINJA_GIFTS_ON = "rads_ninja_gifts_on";
    public static final int NINJA_WEAKNESS_TICKS = 600;
    /**
     * 1200 ticks is one minute; the weakness above lasts 600 ticks, 30 seconds.
     */
    public static final long NINJA_LOCKOUT_TICKS = 1200;
    public static final float NINJA_EXTRA_SAFE_FALL = 3.0f;
    public static final float NINJA_INVISIBLE_HUNGER_MULTIPLIER = 2.0f;
    /**
     * 80 ticks, four seconds.
     */
    public static final int NINJA_SMOKE_TICKS = 80;
    public static final String NINJA_TP_AT = "rads_ninja_tp_at";
    /**
     * 40 ticks, two seconds.
     */
    public static final int NINJA_TP_DELAY_TICKS = 40;
}
