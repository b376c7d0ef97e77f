/*
 * Finds gold ore around the local player and highlights only the ores the player cannot see
 * directly. The client tick handler refills ores from a sphere of blocks every ten ticks and,
 * every two ticks, rebuilds hidden by casting rays from the player's eye to each entry in ores;
 * the render handler draws only hidden. Both lists are instance state shared by the two handlers.
 * On a tick that is a multiple of ten, updateHidden runs before the rescan, so at counter 20 it
 * still tests the scan taken at 10 and the new scan shows from 22.
 */
package com.alrebex.radsoriginmod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Matrix4f;

/**
 * Leprechaun gold sense: every half second the leprechaun scans for gold ore
 * within {@link #RADIUS} blocks. The ores they have no line of sight to are
 * rendered through walls in a pulsing gold glow with a filled block highlight.
 */
public class ClientLeprechaun {

    private static final int RADIUS = 10;
    /**
     * Squared radius, 100, so the sphere test needs no square root.
     */
    private static final int RADIUS_SQ = RADIUS * RADIUS;

    /**
     * Positions from the latest scan; hidden is filled only from this list.
     */
    private final List<BlockPos> ores = new ArrayList<>();
    private final List<BlockPos> hidden = new ArrayList<>();

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Clearing both lists here means the render handler draws nothing once the world, player
        // or leprechaun check fails.
        if (mc.f_91073_ == null || mc.f_91074_ == null || !Util.isLeprechaun(mc.f_91074_) || mc.f_91074_.m_5833_()) {
            ores.clear();
            hidden.clear();
            return;
        }
        // Occlusion rechecks ten times a second (the player is moving).
        if (mc.f_91074_.f_19797_ % 2 == 0) {
            updateHidden(mc);
        }
        // Re-scanning the whole cube is expensive — once a half second is plenty.
        if (mc.f_91074_.f_19797_ % 10 != 0) {
            return;
        }
        ores.clear();
        BlockPos center = mc.f_91074_.m_20183_();
        // Walks the 21 by 21 by 21 cube around the player's block, 9261 positions per scan, before
        // the sphere filter.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-RADIUS, -RADIUS, -RADIUS),
                center.m_7918_(RADIUS, RADIUS, RADIUS))) {
            // Drops the cube's corners: an offset of (6,6,6) gives 108 and is skipped, while
            // (5,5,5) gives 75 and is kept.
            if (pos.m_123331_(center) > RADIUS_SQ) {
                continue;
            }
            BlockState state = mc.f_91073_.m_8055_(pos);
            if (state.m_60795_()) {
                continue;
            }
            // A block that matches both tags is still added once, since each position is tested a
            // single time.
            if (state.m_204336_(BlockTags.f_13043_) || state.m_204336_(Tags.Blocks.ORES_GOLD)) {
                ores.add(pos.m_7949_());
            }
        }
    }

    /** Ores with no clear line to any of their sample points are the ones worth marking. */
    private void updateHidden(Minecraft mc) {
        hidden.clear();
        // Every ray in this pass starts from the same eye position.
        Vec3 eye = mc.f_91074_.m_146892_();
        for (BlockPos ore : ores) {
            if (!canSee(mc, eye, ore)) {
                hidden.add(ore);
            }
        }
    }

    /**
     * Checks points near the corners and the centre, not just the centre:
     * partially buried ore still pokes out.
     */
    private static final double[] SAMPLES = {0.1, 0.5, 0.9};

    /**
     * Casts up to 27 rays per ore, one for each combination of SAMPLES on the three axes, and
     * returns true at the first ray whose hit block is the ore itself. Only when all 27 stop on
     * something else does the ore count as hidden. Fluids are ignored, so water or lava in between
     * does not hide an ore. The worst case is 27 rays times the number of ores, every two ticks.
     */
    private static boolean canSee(Minecraft mc, Vec3 eye, BlockPos ore) {
        for (double fx : SAMPLES) {
            for (double fy : SAMPLES) {
                for (double fz : SAMPLES) {
                    Vec3 target = new Vec3(ore.m_123341_() + fx, ore.m_123342_() + fy, ore.m_123343_() + fz);
                    BlockHitResult hit = mc.f_91073_.m_45547_(
                            new ClipContext(eye, target, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, mc.f_91074_));
                    if (hit.m_82425_().equals(ore)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @SubscribeEvent
    public void onRenderLevel(RenderLevelStageEvent event) {
        // Only one of the stages this event fires for is used, and with nothing hidden no buffers
        // are touched.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || hidden.isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !Util.isLeprechaun(mc.f_91074_)) {
            return;
        }
        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // The sine keeps pulse between 0.5 and 1.0. At 0.15 per tick a full cycle takes about 42
        // ticks, roughly two seconds, and the partial tick smooths it between ticks.
        float pulse = 0.75f + 0.25f * (float) Math.sin((mc.f_91074_.f_19797_ + event.getPartialTick()) * 0.15);

        pose.m_85836_();
        // Shifting by the negative camera position lets boxes be built from world coordinates;
        // this push must stay paired with the pop at the end.
        pose.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        // Warm gold veil first (see-through quads), then bright gold outlines.
        VertexConsumer fill = buffers.m_6299_(GlowRenderTypes.FILL_THROUGH_WALLS);
        for (BlockPos ore : hidden) {
            // Growing the box by 0.01 puts the veil just outside the block's own faces; its alpha
            // follows the pulse from 0.14 to 0.28.
            fillBox(pose.m_85850_().m_252922_(), fill, new AABB(ore).m_82400_(0.01),
                    1.0f, 0.80f, 0.10f, 0.28f * pulse);
        }
        // Ending the fill batch here flushes the veil before any outline vertex is written.
        buffers.m_109912_(GlowRenderTypes.FILL_THROUGH_WALLS);

        VertexConsumer lines = buffers.m_6299_(GlowRenderTypes.LINES_THROUGH_WALLS);
        for (BlockPos ore : hidden) {
            AABB box = new AABB(ore);
            LevelRenderer.m_109646_(pose, lines, box, 1.0f, 0.82f, 0.10f, pulse);
            // A second outline, 0.03 larger, in paler gold at half alpha (0.25 to 0.5), forms the
            // halo around the first.
            LevelRenderer.m_109646_(pose, lines, box.m_82400_(0.03), 1.0f, 0.95f, 0.45f, pulse * 0.5f);
        }
        buffers.m_109912_(GlowRenderTypes.LINES_THROUGH_WALLS);

        pose.m_85849_();
    }

    /** Fill all six faces of a box. */
    private static void fillBox(Matrix4f m, VertexConsumer c, AABB b, float r, float g, float bl, float a) {
        // Bounds are narrowed to float for the vertex calls; the blue channel is named bl because
        // b is the box.
        float x0 = (float) b.f_82288_, y0 = (float) b.f_82289_, z0 = (float) b.f_82290_;
        float x1 = (float) b.f_82291_, y1 = (float) b.f_82292_, z1 = (float) b.f_82293_;
        quad(m, c, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, r, g, bl, a); // bottom
        quad(m, c, x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0, r, g, bl, a); // top
        quad(m, c, x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0, r, g, bl, a); // north
        quad(m, c, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, r, g, bl, a); // south
        quad(m, c, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, r, g, bl, a); // west
        quad(m, c, x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1, r, g, bl, a); // east
    }

    /**
     * Writes one face as four consecutive vertices in the order given, all in the same colour;
     * fillBox relies on each call adding exactly four.
     */
    private static void quad(Matrix4f m, VertexConsumer c,
                             float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz,
                             float r, float g, float b, float a) {
        c.m_252986_(m, ax, ay, az).m_85950_(r, g, b, a).m_5752_();
        c.m_252986_(m, bx, by, bz).m_85950_(r, g, b, a).m_5752_();
        c.m_252986_(m, cx, cy, cz).m_85950_(r, g, b, a).m_5752_();
        c.m_252986_(m, dx, dy, dz).m_85950_(r, g, b, a).m_5752_();
    }
}
