// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    public final VertexFormat.Mode mode;
    public final List<RenderStateShard> states;

    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean crumbling, boolean sort, Runnable setup, Runnable clear) {
        this(name, mode, List.of(), setup, clear);
    }
    private RenderType(String name, VertexFormat.Mode mode, List<RenderStateShard> states, Runnable setup, Runnable clear) {
        super(name, setup, clear);
        this.mode = mode;
        this.states = states;
    }

    /** create: the type sets up each of its states in order, and clears them in order. */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean crumbling, boolean sort, CompositeState state) {
        return new RenderType(name, mode, state.states, () -> state.states.forEach(RenderStateShard::m_110185_), () -> state.states.forEach(RenderStateShard::m_110188_));
    }

    public static class CompositeState {
        final List<RenderStateShard> states;

        CompositeState(List<RenderStateShard> states) { this.states = states; }

        public static Builder m_110628_() { return new Builder(); }

        public static class Builder {
            private final List<RenderStateShard> states = new ArrayList<>();

            /**
             * Here shards keep call order and repeats; the game's builder keeps one per kind, the
             * last call winning, in a fixed setup order.
             */
            private Builder add(RenderStateShard s) { states.add(s); return this; }
            public Builder m_173292_(RenderStateShard s) { return add(s); }
            public Builder m_110673_(RenderStateShard s) { return add(s); }
            public Builder m_110669_(RenderStateShard s) { return add(s); }
            public Builder m_110685_(RenderStateShard s) { return add(s); }
            public Builder m_110687_(RenderStateShard s) { return add(s); }
            public Builder m_110661_(RenderStateShard s) { return add(s); }
            /**
             * The outline flag is ignored here.
             */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(states); }
        }
    }
}
