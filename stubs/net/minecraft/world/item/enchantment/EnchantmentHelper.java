// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Enchantments live in the stack's "Enchantments" list as {id, lvl} compounds. */
public class EnchantmentHelper {
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return out;
        ListTag list = tag.m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            Enchantment e = Enchantment.BY_ID.get(list.m_128728_(i).m_128461_("id"));
            // Levels are used as stored, while the game clamps them to 0 through 255, and an id
            // must match exactly, while the game also reads an id without a namespace.
            if (e != null) out.put(e, list.m_128728_(i).m_128451_("lvl"));
        }
        return out;
    }
    public static void m_44865_(Map<Enchantment, Integer> enchants, ItemStack stack) {
        ListTag list = new ListTag();
        for (Map.Entry<Enchantment, Integer> e : enchants.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.m_128359_("id", e.getKey().id);
            c.m_128376_("lvl", (short) (int) e.getValue());
            list.add(c);
        }
        if (list.isEmpty()) { if (stack.m_41783_() != null) stack.m_41783_().m_128473_("Enchantments"); }
        else stack.m_41784_().m_128365_("Enchantments", list);
    }
    public static int m_44843_(Enchantment e, ItemStack stack) { return m_44831_(stack).getOrDefault(e, 0); }
    public static boolean m_44938_(LivingEntity e) { return m_44843_(Enchantments.f_44974_, e.m_6844_(EquipmentSlot.FEET)) > 0; }
}
