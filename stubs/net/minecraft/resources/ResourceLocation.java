// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.resources;

/**
 * Accepts any namespace and path without checks, unlike the game, which throws on characters it
 * does not allow.
 */
public class ResourceLocation {
    private final String namespace, path;

    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
    public ResourceLocation(String id) {
        int c = id.indexOf(':');
        this.namespace = c < 0 ? "minecraft" : id.substring(0, c);
        this.path = c < 0 ? id : id.substring(c + 1);
    }

    public String m_135827_() { return namespace; }
    public String m_135815_() { return path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
