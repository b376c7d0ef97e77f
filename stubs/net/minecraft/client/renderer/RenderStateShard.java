// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;

/** A named piece of render state with its setup and clear actions. */
public class RenderStateShard {
    /**
     * These shards do nothing on setup or clear; the game's shards set the GL state they name.
     */
    protected static final RenderStateShard f_173095_ = new RenderStateShard("rendertype_lines_shader", () -> { }, () -> { });
    protected static final RenderStateShard f_173104_ = new RenderStateShard("position_color_shader", () -> { }, () -> { });
    protected static final RenderStateShard f_110139_ = new RenderStateShard("translucent_transparency", () -> { }, () -> { });
    protected static final RenderStateShard f_110115_ = new RenderStateShard("item_entity_target", () -> { }, () -> { });
    protected static final RenderStateShard f_110110_ = new RenderStateShard("no_cull", () -> { }, () -> { });

    protected final String name;
    private final Runnable setup, clear;

    public RenderStateShard(String name, Runnable setup, Runnable clear) { this.name = name; this.setup = setup; this.clear = clear; }

    public void m_110185_() { setup.run(); }
    public void m_110188_() { clear.run(); }

    public static class LayeringStateShard extends RenderStateShard {
        public LayeringStateShard(String name, Runnable setup, Runnable clear) { super(name, setup, clear); }
    }

    public static class LineStateShard extends RenderStateShard {
        /**
         * The width is ignored here; the game sets the line width from it.
         */
        public LineStateShard(OptionalDouble width) { super("line_width", () -> { }, () -> { }); }
    }
}
