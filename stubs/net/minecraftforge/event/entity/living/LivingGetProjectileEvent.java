// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingGetProjectileEvent extends LivingEvent {
    private final ItemStack projectileWeaponItemStack;
    private ItemStack projectileItemStack;

    public LivingGetProjectileEvent(LivingEntity entity, ItemStack projectileWeaponItemStack, ItemStack projectileItemStack) {
        super(entity);
        this.projectileWeaponItemStack = projectileWeaponItemStack;
        this.projectileItemStack = projectileItemStack;
    }

    public ItemStack getProjectileWeaponItemStack() { return projectileWeaponItemStack; }
    public ItemStack getProjectileItemStack() { return projectileItemStack; }
    public void setProjectileItemStack(ItemStack stack) { projectileItemStack = stack; }
}
