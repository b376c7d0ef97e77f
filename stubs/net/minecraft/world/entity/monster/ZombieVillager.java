// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.level.Level;

/**
 * This stub extends Mob, not Zombie as in the game, so zombie behavior is absent.
 */
public class ZombieVillager extends Mob {
    public VillagerData villagerData;
    public Tag gossips;
    public CompoundTag tradeOffers;
    public int villagerXp;

    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) { super(type, level); }

    @Override public MobType m_6336_() { return MobType.f_21641_; }
    public void m_34375_(VillagerData data) { villagerData = data; }
    public void m_34391_(Tag gossips) { this.gossips = gossips; }
    public void m_34411_(CompoundTag offers) { tradeOffers = offers; }
    public void m_34373_(int xp) { villagerXp = xp; }
}
