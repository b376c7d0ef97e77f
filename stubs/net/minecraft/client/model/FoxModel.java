// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Fox;

/** The fox model's pose: the head looks along the given yaw and pitch unless the fox crouches or sleeps. */
public class FoxModel<T extends Fox> extends EntityModel<T> {
    public final ModelPart head;

    public FoxModel(ModelPart root) { head = root.m_171324_("head"); }

    @Override public void m_6973_(T fox, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        boolean still = fox.m_6047_() || fox.m_5803_();
        head.f_104203_ = still ? 0 : headPitch * ((float) Math.PI / 180F);
        head.f_104204_ = still ? 0 : netHeadYaw * ((float) Math.PI / 180F);
    }
}
