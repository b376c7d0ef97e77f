// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.item;

import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41774_(int n) { count -= n; }
    public ItemStack m_41777_() { return m_255036_(count); }
    public ItemStack m_255036_(int n) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, n);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    /**
     * The game's setTag also re-applies the damage value for damageable items; this stub only
     * stores the tag.
     */
    public void m_41751_(CompoundTag tag) { this.tag = tag; }
    public boolean m_41614_() { return m_41720_().m_41472_(); }
    public boolean m_204117_(TagKey<Item> key) { return m_41720_().tags.contains(key); }
    public Stream<TagKey<Item>> m_204131_() { return m_41720_().tags.stream(); }
    @Override public String toString() { return m_41613_() + " " + net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(m_41720_()); }
}
