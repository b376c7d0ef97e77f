// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.FoxModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Fox;

/** One renderer per entity type; foxes get a fox model. */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public EntityRenderer<?> m_114382_(Entity e) {
        return renderers.computeIfAbsent(e.m_6095_(), t -> t == EntityType.f_20452_
                ? new LivingEntityRenderer<Fox, FoxModel<Fox>>(new FoxModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171148_)))
                : new EntityRenderer<>());
    }
}
