// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** An entity with the plain state the mod reads and writes: id, tags, data, position, motion, fire. */
public class Entity {
    private static int nextId = 1;

    private final EntityType<?> type;
    private Level level;
    private int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();
    private final SynchedEntityData entityData = new SynchedEntityData();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround, sprinting, shiftKeyDown, invisible, silent, removed;
    private int remainingFireTicks, ticksFrozen;
    private Pose pose = Pose.STANDING;
    private Entity vehicle;
    private Component customName;

    public int f_19797_;
    public float f_19789_;
    public boolean f_19794_;
    public boolean f_19862_;
    public double f_19854_, f_19855_, f_19856_, f_19790_, f_19791_, f_19792_;
    public float f_19859_, f_19860_;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public Set<String> m_19880_() { return tags; }
    /**
     * No cap here; the game refuses a new tag once an entity has 1024.
     */
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public boolean m_20137_(String tag) { return tags.remove(tag); }
    public CompoundTag getPersistentData() { return persistentData; }
    public SynchedEntityData m_20088_() { return entityData; }

    public Level m_9236_() { return level; }
    public void m_284127_(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }
    public DamageSources m_269291_() { return new DamageSources(); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + m_20206_() * scale; }
    public double m_20188_() { return y + m_20206_() * 0.85; }
    public float m_20206_() { return m_6972_(pose).f_20378_; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    /** getLookAngle, from the pitch and yaw as the game computes it. */
    public Vec3 m_20154_() {
        double f = Math.toRadians(xRot), g = Math.toRadians(-yRot);
        return new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    public AABB m_20191_() { return m_6972_(pose).m_20393_(m_20182_()); }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    /** getBlockStateOn: the block just below the feet. */
    public BlockState m_20075_() { return level.m_8055_(BlockPos.m_274561_(x, y - 0.2, z)); }
    /**
     * Water and lava here mean only that the block at the feet has that path; the game tracks
     * fluid touching the whole box each tick.
     */
    private boolean feetIn(String fluid) {
        var id = ForgeRegistries.BLOCKS.getKey(level.m_8055_(m_20183_()).m_60734_());
        return id != null && id.m_135815_().equals(fluid);
    }
    public boolean m_20069_() { return feetIn("water"); }
    public boolean m_20077_() { return feetIn("lava"); }
    public boolean m_20071_() { return m_20069_(); }

    public Pose m_20089_() { return pose; }
    public void m_20124_(Pose pose) { this.pose = pose; }
    public boolean m_6047_() { return pose == Pose.CROUCHING; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public void m_20225_(boolean silent) { this.silent = silent; }
    /**
     * Passing false leaves the pose unchanged; the game keeps a separate swimming flag.
     */
    public void m_20282_(boolean swimming) { if (swimming) pose = Pose.SWIMMING; }
    /**
     * Without a custom name this gives the type's name as literal text, where the game gives its
     * translatable description.
     */
    public Component m_5446_() { return customName != null ? customName : Component.m_237113_(type.toString()); }
    public void m_6593_(Component name) { customName = name; }
    /**
     * Ignored here; the game stores whether the custom name is shown.
     */
    public void m_20340_(boolean visible) { }

    public int m_20094_() { return remainingFireTicks; }
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void m_20095_() { remainingFireTicks = 0; }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    public int m_146888_() { return ticksFrozen; }
    public void m_146917_(int ticks) { ticksFrozen = ticks; }
    public boolean m_146890_() { return ticksFrozen >= 140; }

    public boolean m_20159_() { return vehicle != null; }
    /** startRiding: Forge asks EntityMountEvent first. */
    public boolean m_7998_(Entity mount, boolean force) {
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, mount, level, true))) return false;
        vehicle = mount;
        return true;
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    public void m_146870_() { removed = true; if (level != null) level.removeEntity(this); }
    public void m_6074_() { m_146870_(); }

    public double m_20280_(Entity o) { return m_20182_().m_82557_(o.m_20182_()); }
    public CommandSourceStack m_20203_() { return new CommandSourceStack(this, level, 0); }
    /** tick: the tick count goes up and fire burns down. */
    public void m_8119_() {
        f_19854_ = f_19790_ = x; f_19855_ = f_19791_ = y; f_19856_ = f_19792_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        // Burning deals no damage here, unlike the game.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }
    @Override public String toString() { return getClass().getSimpleName() + "#" + id; }
}
