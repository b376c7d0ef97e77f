// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

/** An entity type: its size and how to make one. */
public class EntityType<T extends Entity> {
    public static final EntityType<Vex> f_20491_ = new EntityType<>("vex", Vex::new, 0.4F, 0.8F);
    public static final EntityType<Illusioner> f_20459_ = new EntityType<>("illusioner", Illusioner::new, 0.6F, 1.95F);
    public static final EntityType<Bat> f_20549_ = new EntityType<>("bat", Bat::new, 0.5F, 0.9F);
    public static final EntityType<Fox> f_20452_ = new EntityType<>("fox", Fox::new, 0.6F, 0.7F);
    public static final EntityType<ZombieVillager> f_20530_ = new EntityType<>("zombie_villager", ZombieVillager::new, 0.6F, 1.95F);
    public static final EntityType<Pillager> f_20513_ = new EntityType<>("pillager", Pillager::new, 0.6F, 1.95F);
    public static final EntityType<Vindicator> f_20493_ = new EntityType<>("vindicator", Vindicator::new, 0.6F, 1.95F);
    public static final EntityType<Villager> f_20492_ = new EntityType<>("villager", Villager::new, 0.6F, 1.95F);
    public static final EntityType<Wolf> f_20499_ = new EntityType<>("wolf", Wolf::new, 0.6F, 0.85F);
    public static final EntityType<IronGolem> f_20460_ = new EntityType<>("iron_golem", IronGolem::new, 1.4F, 2.7F);
    /**
     * These types have no factory, so m_20615_ gives null for them; the game creates item, arrow,
     * evoker fangs, fireball and area effect cloud entities, and gives null only for player.
     */
    public static final EntityType<Entity> f_20532_ = new EntityType<>("player", null, 0.6F, 1.8F);
    public static final EntityType<Entity> f_20461_ = new EntityType<>("item", null, 0.25F, 0.25F);
    public static final EntityType<Entity> f_20548_ = new EntityType<>("arrow", null, 0.5F, 0.5F);
    public static final EntityType<Entity> f_20570_ = new EntityType<>("evoker_fangs", null, 0.5F, 0.8F);
    public static final EntityType<Entity> f_20463_ = new EntityType<>("fireball", null, 1.0F, 1.0F);
    public static final EntityType<Entity> f_20476_ = new EntityType<>("area_effect_cloud", null, 6.0F, 0.5F);

    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final EntityDimensions dimensions;

    public EntityType(String name, BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.name = name; this.factory = factory; this.dimensions = new EntityDimensions(width, height);
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.apply(this, level); }
    public EntityDimensions m_20680_() { return dimensions; }
    @Override public String toString() { return name; }
}
