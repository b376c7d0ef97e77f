// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ExplosionEvent;

/** Blocks by position (air elsewhere), entities, time, and the sounds and particles played in it. */
public class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));

    public record Sound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Particle(ParticleOptions type, double x, double y, double z, int count) {}

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final MinecraftServer server;
    private final LevelData levelData = new LevelData();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime, dayTime;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public Level(boolean clientSide, ResourceKey<Level> dimension, DimensionType type, MinecraftServer server) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.dimensionType = type;
        this.server = server;
    }

    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public DimensionType m_6042_() { return dimensionType; }
    public MinecraftServer m_7654_() { return server; }
    public LevelData m_6106_() { return levelData; }
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    // --- time ---
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setGameTime(long t) { gameTime = t; }
    public void setDayTime(long t) { dayTime = t; }
    /**
     * A negative day time gives a negative phase here; the game wraps it into 0 to 7.
     */
    public int m_46941_() { return (int) (dayTime / 24000L % 8L); }
    public boolean m_46461_() {
        long t = dayTime % 24000L;
        return !dimensionType.m_63967_() && (t < 13000 || t >= 23000);
    }

    // --- blocks ---
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public boolean m_46597_(BlockPos pos, BlockState state) {
        // Always reports success and notifies no neighbours; the game returns false when nothing
        // changed or the position is outside the world.
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }
    /** canSeeSky: no colliding block anywhere above the position. */
    public boolean m_45527_(BlockPos pos) {
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos b = e.getKey();
            if (b.m_123341_() == pos.m_123341_() && b.m_123343_() == pos.m_123343_() && b.m_123342_() > pos.m_123342_()
                    && !e.getValue().m_60812_(this, b).m_83281_()) return false;
        }
        return true;
    }
    /** getBlockCollisions: the collision shapes, in level coordinates, of the blocks the box touches. */
    public List<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            VoxelShape shape = m_8055_(pos).m_60812_(this, pos).m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            if (shape.boxes.stream().anyMatch(box::m_82381_)) out.add(shape);
        }
        return out;
    }
    /**
     * Only blocks count here; the game also checks entity collisions and the world border.
     */
    public boolean m_45756_(Entity entity, AABB box) { return m_186434_(entity, box).isEmpty(); }
    /** clip: walks the ray in small steps and reports the first block with a shape, or a miss at the end. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from(), to = ctx.to(), d = to.m_82546_(from);
        // Samples every 0.05 blocks, ignores the block and fluid modes, and reports the sample
        // point with the UP face; the game traces each crossed block exactly and reports the face
        // hit.
        int steps = (int) Math.ceil(Math.sqrt(d.m_82556_()) / 0.05);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            Vec3 at = from.m_82520_(d.f_82479_ * t, d.f_82480_ * t, d.f_82481_ * t);
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            VoxelShape shape = m_8055_(pos).m_60812_(this, pos).m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            if (shape.boxes.stream().anyMatch(b -> b.m_82381_(new AABB(at.f_82479_, at.f_82480_, at.f_82481_, at.f_82479_, at.f_82480_, at.f_82481_).m_82400_(1e-4))))
                return new BlockHitResult(at, Direction.UP, pos, false);
        }
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    // --- entities ---
    /** addFreshEntity: Forge's EntityJoinLevelEvent may cancel the join. */
    public boolean m_7967_(Entity e) {
        e.m_284127_(this);
        // The same entity, or one whose UUID is already known, can be added again here, while the
        // server level refuses it.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.add(e);
        return true;
    }
    public void removeEntity(Entity e) { entities.remove(e); }
    public List<Entity> entities() { return new ArrayList<>(entities); }
    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }
    public List<? extends Player> m_6907_() { return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }
    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    // --- sounds, particles, explosions ---
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, source, volume, pitch));
    }
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        sounds.add(new Sound(null, x, y, z, sound, source, volume, pitch));
    }
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, 1));
    }
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
    /** explode: ExplosionEvent.Detonate gets the entities in reach, then those left are hurt by distance. */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, new Vec3(x, y, z), radius);
        double reach = radius * 2.0;
        // Unlike the game, the source itself is included and no ExplosionEvent.Start is posted, so
        // the blast cannot be cancelled.
        List<Entity> affected = new ArrayList<>(m_45976_(Entity.class, new AABB(x, y, z, x, y, z).m_82400_(reach + 1)));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion, affected));
        Vec3 center = new Vec3(x, y, z);
        for (Entity e : affected) {
            double dist = Math.sqrt(e.m_20182_().m_82557_(center)) / reach;
            if (dist > 1.0 || !(e instanceof LivingEntity le)) continue;
            double impact = 1.0 - dist;
            // Damage assumes full exposure and is not rounded down, with no knockback or broken
            // blocks; radius 3 gives reach 6, and at distance 3 impact is 0.5, so damage is (0.25
            // + 0.5) / 2 * 7 * 6 + 1 = 16.75.
            le.m_6469_(new DamageSource(DamageSource.EXPLOSION, source, source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
        }
        return explosion;
    }
}
