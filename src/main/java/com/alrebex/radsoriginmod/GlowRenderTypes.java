/*
 * Defines two render types that draw through walls: thick lines and filled quads. Both share a
 * layering shard that switches the depth test off while they draw. Callers take the static fields
 * and draw into buffers obtained for them, the same way as for any other RenderType.
 */
package com.alrebex.radsoriginmod;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.OptionalDouble;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

/**
 * Extending RenderType gives the static fields below access to its protected factory m_173215_ and
 * its shard constants.
 */
public class GlowRenderTypes extends RenderType {

    /**
     * This constructor is never called; instances come only from m_173215_.
     */
    private GlowRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode,
                            int bufferSize, boolean affectsCrumbling, boolean sortOnUpload,
                            Runnable setup, Runnable clear) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setup, clear);
    }

    // Layering that turns off the depth test so geometry shows through walls
    private static final RenderStateShard.LayeringStateShard SEE_THROUGH = new RenderStateShard.LayeringStateShard(
            "rads_see_through", RenderSystem::disableDepthTest, RenderSystem::enableDepthTest);

    /**
     * Line geometry with a fixed width of 3.0. The layering shard disables the depth test on setup
     * and re-enables it on clear, so the test is off only while this type draws.
     */
    public static final RenderType LINES_THROUGH_WALLS = m_173215_(
            "rads_origin_mod_glow_lines", DefaultVertexFormat.f_166851_, VertexFormat.Mode.LINES,
            256, false, false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(f_173095_)
                    .m_110673_(new RenderStateShard.LineStateShard(OptionalDouble.of(3.0)))
                    .m_110669_(SEE_THROUGH)
                    .m_110685_(f_110139_)
                    .m_110687_(f_110115_)
                    .m_110661_(f_110110_)
                    .m_110691_(false));

    /**
     * Filled quads use the same see-through layering and the same transparency, target and cull
     * shards as the lines. The vertex format and shader shard differ, and here sortOnUpload is
     * true, unlike the line type.
     */
    public static final RenderType FILL_THROUGH_WALLS = m_173215_(
            "rads_origin_mod_glow_fill", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS,
            256, false, true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(f_173104_)
                    .m_110669_(SEE_THROUGH)
                    .m_110685_(f_110139_)
                    .m_110687_(f_110115_)
                    .m_110661_(f_110110_)
                    .m_110691_(false));
}
