// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData data = new VillagerData("plains", "none", 1);
    private final GossipContainer gossips = new GossipContainer();
    private int xp;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public VillagerData m_7141_() { return data; }
    /**
     * A profession change keeps the offers here; the game's villager drops its offers then.
     */
    public void m_34375_(VillagerData data) { this.data = data; }
    public GossipContainer m_35517_() { return gossips; }
    public int m_7809_() { return xp; }
    public void m_35546_(int xp) { this.xp = xp; }
}
