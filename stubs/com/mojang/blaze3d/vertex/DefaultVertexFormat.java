// Stand-in for the host (Minecraft 1.20.1 client rendering), not the real game: see README.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat();
    public static final VertexFormat f_166851_ = new VertexFormat();
}
