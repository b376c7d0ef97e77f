// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Text with a style and appended siblings. */
public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    public ChatFormatting style;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }
    /**
     * Each call replaces the last here; the game merges formats, so colour and bold combine.
     */
    public MutableComponent m_130940_(ChatFormatting style) { this.style = style; return this; }
    public List<Component> siblings() { return siblings; }
    @Override public String getString() {
        StringBuilder b = new StringBuilder(text);
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }
}
