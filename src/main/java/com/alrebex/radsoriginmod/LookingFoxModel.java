/*
 * Fox model that turns its head with the look pitch and yaw while the fox crouches. It is gated by
 * the static forKitsune flag, which whoever renders a Kitsune must set. Because the flag is
 * static, it stays set for every instance until it is changed.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.model.FoxModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Fox;

/**
 * Vanilla fox model that, while rendering a Kitsune, turns the head with the
 * look direction when crouching.
 */
public class LookingFoxModel extends FoxModel<Fox> {

    /** True while this model renders a Kitsune. */
    public static boolean forKitsune = false;

    private final ModelPart headPart;

    public LookingFoxModel(ModelPart root) {
        super(root);
        // Keeps the head part so its rotation can be overwritten after the vanilla pose.
        this.headPart = root.m_171324_("head");
    }

    @Override
    public void m_6973_(Fox fox, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The vanilla pose is applied first, and the lines below then replace only the head
        // rotation.
        super.m_6973_(fox, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // degrees to radians
        if (forKitsune && fox.m_6047_() && !fox.m_5803_()) {
            // Applies only while m_6047_ is true and m_5803_ is false. For example, 90 degrees of
            // yaw becomes about 1.571 radians.
            this.headPart.f_104203_ = headPitch * 0.017453292F;
            this.headPart.f_104204_ = netHeadYaw * 0.017453292F;
        }
    }
}
