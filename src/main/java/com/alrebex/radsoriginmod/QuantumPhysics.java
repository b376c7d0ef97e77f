/*
 * Treats only blocks whose registry id contains "lead", plus Blocks.f_50752_, as solid for
 * players, and keeps a player from moving through those blocks. isSolidIn4D is the per-state test
 * and is memoized per Block; touchesSolid and guard both build on it. applyPhysics sets f_19794_
 * on every player it is given; on a LocalPlayer it also handles sinking while sneaking and landing
 * on collision shapes found below the feet. guard compares each position with the last accepted
 * one, stored per entity id in separate client and server maps. When the path crosses a solid
 * block it pulls the player back along the move, and forget drops both stored entries.
 */
package com.alrebex.radsoriginmod;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public final class QuantumPhysics {

    private QuantumPhysics() {}

    /**
     * Memoizes the registry-id test per Block. It is a ConcurrentHashMap because guard runs on
     * both the client and the server side. Entries are never removed; the cached answer depends
     * only on the block's registry key.
     */
    private static final Map<Block, Boolean> CACHE = new ConcurrentHashMap<>();
    /**
     * Last accepted position per entity id. It is kept apart from the server map below because an
     * integrated server and its client share these statics in one process, and a shared map would
     * let each side overwrite the other's samples.
     */
    private static final Map<Integer, Vec3> LAST_SAFE_CLIENT = new ConcurrentHashMap<>();

    private static final Map<Integer, Vec3> LAST_SAFE_SERVER = new ConcurrentHashMap<>();


    /**
     * Returns false as soon as m_60795_ holds, and returns true for Blocks.f_50752_ without
     * touching the cache. Any other block counts as solid when its lowercased registry id contains
     * "lead", so an id such as modid:lead_block matches. A block with no registry key is cached as
     * not solid.
     */
    public static boolean isSolidIn4D(BlockState state) {
        if (state.m_60795_()) return false;
        Block block = state.m_60734_();
        if (block == Blocks.f_50752_) return true;
        return CACHE.computeIfAbsent(block, b -> {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
            return id != null && id.toString().toLowerCase(Locale.ROOT).contains("lead");
        });
    }


    public static boolean touchesSolid(Level level, AABB box) {
        // Each face is moved 0.001 inward so that a box resting exactly on a block boundary does
        // not scan the neighbouring block. For example, a maxY of exactly 65.0 becomes 64.999, so
        // the scan stops at block row 64 instead of reaching 65.
        BlockPos min = BlockPos.m_274561_(box.f_82288_ + 0.001, box.f_82289_ + 0.001, box.f_82290_ + 0.001);
        BlockPos max = BlockPos.m_274561_(box.f_82291_ - 0.001, box.f_82292_ - 0.001, box.f_82293_ - 0.001);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            if (isSolidIn4D(level.m_8055_(pos))) return true;
        }
        return false;
    }


    public static void applyPhysics(Player p) {
        p.f_19794_ = true;
        // On the server side the only change here is resetting f_19789_ while sneaking. All motion
        // changes below run on the client side, and only for a LocalPlayer.
        if (!p.m_9236_().f_46443_) {
            if (p.m_6144_()) p.f_19789_ = 0.0F;
            return;
        }
        if (!(p instanceof LocalPlayer)) return;
        p.m_6853_(false);
        Vec3 sink = p.m_20184_();
        // While sneaking, vertical motion is forced to -0.15 every call, so the player sinks at a
        // fixed rate and skips the landing search.
        if (p.m_6144_()) {
            p.m_20334_(sink.f_82479_, -Const.QUANTUM_SINK_SPEED, sink.f_82481_);
            return;
        }
        Vec3 v = p.m_20184_();
        // The landing search runs only when vertical motion is zero or downward; a rising player
        // is left alone.
        if (v.f_82480_ > 0) return;
        AABB bb = p.m_20191_();
        // The probe reaches one tick of fall plus 0.1 below the feet, and never less than 0.1.
        // Falling at -0.5 gives a reach of 0.6. The box is inset 0.05 on each horizontal side so
        // that a block beside the player is less likely to be caught.
        double reach = Math.max(0.1, (-v.f_82480_) + 0.1);
        AABB below = new AABB(bb.f_82288_ + 0.05, bb.f_82289_ - reach, bb.f_82290_ + 0.05,
                bb.f_82291_ - 0.05, bb.f_82289_, bb.f_82293_ - 0.05);
        double top = Double.NEGATIVE_INFINITY;
        for (VoxelShape shape : p.m_9236_().m_186434_(p, below)) {
            double t = shape.m_83297_(Direction.Axis.Y);
            // Only shape tops no higher than 0.3 above the feet count, and the highest of them
            // wins. A step up to 0.3 is climbed, while a taller shape caught by the probe is
            // ignored.
            if (t <= bb.f_82289_ + 0.3) top = Math.max(top, t);
        }
        if (top == Double.NEGATIVE_INFINITY) return;
        // A floor was found: the feet snap to its top, vertical motion is zeroed and m_6853_ is
        // set to true. With no floor, the player keeps falling with m_6853_ left false.
        if (top != bb.f_82289_) p.m_6034_(p.m_20185_(), top, p.m_20189_());
        p.m_20334_(v.f_82479_, 0.0, v.f_82481_);
        p.m_6853_(true);
    }


    /**
     * Returns true only when it moved the player back. The first sample, a jump of more than 24
     * blocks, a near-zero move, an already-embedded start and a path with no solid block all
     * return false.
     */
    public static boolean guard(Player p) {
        Map<Integer, Vec3> map = p.m_9236_().f_46443_ ? LAST_SAFE_CLIENT : LAST_SAFE_SERVER;
        Vec3 now = p.m_20182_();
        Vec3 last = map.get(p.m_19879_());
        // First sample or a jump of more than 24 blocks (teleport): just remember the position
        if (last == null || last.m_82557_(now) > 24.0 * 24.0) {
            map.put(p.m_19879_(), now);
            return false;
        }
        Vec3 delta = now.m_82546_(last);
        // A move whose squared length is below 1e-12 is ignored, and the stored baseline stays
        // unchanged.
        if (delta.m_82556_() < 1e-12) return false;
        Level level = p.m_9236_();
        // start is the player's box at the last accepted position. If that box already touches a
        // solid block, there is no clear origin to clip from, so the new position is accepted as
        // it is.
        AABB start = p.m_6972_(p.m_20089_()).m_20393_(last);
        if (touchesSolid(level, start)) {
            map.put(p.m_19879_(), now);
            return false;
        }
        // The sweep spans both the start box and the box moved by delta, grown by 0.001, so every
        // block the move could touch is scanned. A solid block with an empty shape is treated as a
        // full cube, so it still blocks the move.
        AABB sweep = start.m_82369_(delta).m_82400_(0.001);
        List<VoxelShape> shapes = new ArrayList<>();
        BlockPos min = BlockPos.m_274561_(sweep.f_82288_, sweep.f_82289_, sweep.f_82290_);
        BlockPos max = BlockPos.m_274561_(sweep.f_82291_, sweep.f_82292_, sweep.f_82293_);
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            BlockState st = level.m_8055_(pos);
            if (!isSolidIn4D(st)) continue;
            VoxelShape shape = st.m_60812_(level, pos);
            if (shape.m_83281_()) shape = Shapes.m_83144_();
            shapes.add(shape.m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        }
        if (shapes.isEmpty()) {
            map.put(p.m_19879_(), now);
            return false;
        }
        double dx = delta.f_82479_, dy = delta.f_82480_, dz = delta.f_82481_;
        AABB box = start;
        // Y is resolved first. Each later axis is then tested from the box already moved along the
        // earlier axes, so the result is a path that stays clear at every step.
        dy = Shapes.m_193135_(Direction.Axis.Y, box, shapes, dy);
        box = box.m_82386_(0, dy, 0);
        // The larger horizontal component is resolved before the smaller one. With dx 0.8 and dz
        // 0.2, the x move is checked first from the post-Y box, and z is then checked from the
        // shifted box.
        boolean xFirst = Math.abs(dx) >= Math.abs(dz);
        if (xFirst) {
            dx = Shapes.m_193135_(Direction.Axis.X, box, shapes, dx);
            box = box.m_82386_(dx, 0, 0);
            dz = Shapes.m_193135_(Direction.Axis.Z, box, shapes, dz);
            box = box.m_82386_(0, 0, dz);
        } else {
            dz = Shapes.m_193135_(Direction.Axis.Z, box, shapes, dz);
            box = box.m_82386_(0, 0, dz);
            dx = Shapes.m_193135_(Direction.Axis.X, box, shapes, dx);
            box = box.m_82386_(dx, 0, 0);
        }
        Vec3 pos = last.m_82520_(dx, dy, dz);
        // cut means the clipped end lies more than 1e-5 blocks from the actual position, which is
        // a squared distance of 1e-10.
        boolean cut = pos.m_82557_(now) > 1e-10;
        if (cut) {
            Vec3 vel = p.m_20184_();
            p.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            // Velocity is zeroed only on the axes whose movement was shortened by more than 1e-7;
            // the other axes keep their current velocity.
            p.m_20334_(Math.abs(dx - delta.f_82479_) > 1e-7 ? 0.0 : vel.f_82479_,
                    Math.abs(dy - delta.f_82480_) > 1e-7 ? 0.0 : vel.f_82480_,
                    Math.abs(dz - delta.f_82481_) > 1e-7 ? 0.0 : vel.f_82481_);
        }
        // The clipped position, not the raw one, becomes the next baseline, so the following call
        // measures from where the player was put.
        map.put(p.m_19879_(), pos);
        return cut;
    }


    /**
     * Drops the stored baseline on both sides. SharedEvents calls this on logout so that a later
     * entity with the same id starts from a fresh first sample.
     */
    public static void forget(int entityId) {
        LAST_SAFE_CLIENT.remove(entityId);
        LAST_SAFE_SERVER.remove(entityId);
    }

}
