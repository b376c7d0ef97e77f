/*
 * Swaps the rendering of players that Util reports as bat or fox for a dummy Bat or Fox entity.
 * The dummy is posed from the player each frame and drawn by its own renderer, and the player's
 * own model and first-person arm and hand are suppressed. The dummies belong to one client world
 * and are rebuilt when that world changes. Fox renders also set state bits in the dummy's synched
 * data, tilt it while airborne and swap in a LookingFoxModel once. Bat renders drive animation
 * states found through reflection. The static caches here are shared by every player drawn.
 */
package com.alrebex.radsoriginmod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ClientBatRender {

    /**
     * The client world's game time at the last walk update. Static and shared by every player and
     * both dummy kinds, so the shared dummies' walk advances once per tick however many are drawn.
     */
    private static long lastTick = -1;

    /**
     * Stays -1 until the probe in setFoxFlags finds an entry, then is reused for every later fox
     * render.
     */
    private static int foxFlagsId = -1;

    private static void setFoxFlags(Fox fox, boolean crouching, boolean sleeping, boolean pouncing) {
        SynchedEntityData data = fox.m_20088_();
        // Probe the fox's synched data for the byte entry holding its state flags
        if (foxFlagsId < 0) {
            // Only ids 17 to 20 are tried, and the first whose value comes back as a Byte is
            // cached.
            for (int id = 17; id <= 20; id++) {
                Object value = data.m_135370_(
                        new EntityDataAccessor(id, EntityDataSerializers.f_135027_));
                if (value instanceof Byte) { foxFlagsId = id; break; }
            }
            // If no id matched, the flags are left alone and the probe runs again on the next
            // call.
            if (foxFlagsId < 0) return;
        }
        EntityDataAccessor<Byte> accessor = new EntityDataAccessor(foxFlagsId,
                EntityDataSerializers.f_135027_);
        int flags = data.m_135370_(accessor);
        // Each bit is set or cleared on its own. For example, flags 36 (crouch 4 plus sleep 32)
        // with crouching false, sleeping true and pouncing true gives 32, then 48.
        int updated = crouching ? (flags | FOX_CROUCHING) : (flags & ~FOX_CROUCHING);
        updated = sleeping ? (updated | FOX_SLEEPING) : (updated & ~FOX_SLEEPING);
        updated = pouncing ? (updated | FOX_POUNCING) : (updated & ~FOX_POUNCING);
        // The value is written only when a bit actually changed, so an unchanged frame leaves the
        // synched data untouched.
        if (updated != flags) data.m_135381_(accessor, (byte) updated);
    }

    private Bat bat;
    private Fox fox;
    private Level dummyLevel;

    /**
     * Drops both dummies when the world instance differs from the one they were made for, then
     * creates whichever is missing. A creation that yields null makes onRenderPlayer return before
     * canceling.
     */
    private void refreshDummies(Level level) {
        if (dummyLevel != level) {
            bat = null;
            fox = null;
            dummyLevel = level;
        }
        if (bat == null) bat = EntityType.f_20549_.m_20615_(level);
        if (fox == null) fox = EntityType.f_20452_.m_20615_(level);
    }

    @SubscribeEvent
    public void onRenderPlayer(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        // Bat wins: a player tagged as both is drawn as a bat, and isFox is forced false.
        boolean isBat = Util.isBat(player);
        boolean isFox = !isBat && Util.isFox(player);
        if (!isBat && !isFox) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        refreshDummies(mc.f_91073_);

        LivingEntity target = isBat ? bat : fox;
        if (target == null) return;

        // Canceling hides the regular player model, and the dummy drawn below stands in for it.
        event.setCanceled(true);

        // Copy the player's position, rotation and animation state onto the dummy
        target.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        target.f_19854_ = player.f_19854_;
        target.f_19855_ = player.f_19855_;
        target.f_19856_ = player.f_19856_;
        target.f_19790_ = player.f_19790_;
        target.f_19791_ = player.f_19791_;
        target.f_19792_ = player.f_19792_;
        target.m_146922_(player.m_146908_());
        target.f_19859_ = player.f_19859_;
        target.m_146926_(player.m_146909_());
        target.f_19860_ = player.f_19860_;
        target.f_20883_ = player.f_20883_;
        target.f_20884_ = player.f_20884_;
        target.f_20885_ = player.f_20885_;
        target.f_20886_ = player.f_20886_;
        target.f_19797_ = player.f_19797_;

        target.f_20916_ = player.f_20916_;
        target.f_20917_ = player.f_20917_;
        target.f_20919_ = player.f_20919_;

        // Rendering runs many frames per tick, so this update happens only when the world's game
        // time differs from the last one seen, not on every frame.
        if (mc.f_91073_.m_46467_() != lastTick) {
            lastTick = mc.f_91073_.m_46467_();
            target.f_267362_.m_267566_(player.f_267362_.m_267731_(), 1.0F);
        }

        if (isBat) driveBackportBat(bat);

        if (isFox) {
            // True only when none of the listed player states hold. It drives both the pounce bit
            // and the pitch tilt below.
            boolean airborne = !player.m_20096_() && !player.m_20069_()
                    && !player.m_20077_() && !player.m_21255_() && !player.m_20159_()
                    && !player.m_6147_() && !player.m_5803_()
                    && !player.m_150110_().f_35935_;
            setFoxFlags(fox, player.m_6047_(), player.m_5803_(), airborne);
            if (airborne) {
                double dx = player.m_20185_() - player.f_19854_;
                double dz = player.m_20189_() - player.f_19856_;
                double dy = player.m_20186_() - player.f_19855_;
                // The horizontal distance is floored at 0.08 so that near-vertical motion stays
                // bounded. For example, dy -0.5 with no horizontal movement gives atan2(-0.5,
                // 0.08), about -80.9 degrees, negated to 80.9, scaled by 0.4 to 32.4, then clamped
                // to 22.
                float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.max(Math.sqrt(dx * dx + dz * dz), 0.08)));
                pitch = Math.max(-22, Math.min(22, pitch * 0.4f));
                fox.m_146926_(pitch);
                fox.f_19860_ = pitch;
            }
            // The dummy's main hand shows m_21206_ when the m_41619_ check on m_21205_ is true,
            // and m_21205_ otherwise.
            fox.m_8061_(EquipmentSlot.MAINHAND,
                    player.m_21205_().m_41619_() ? player.m_21206_() : player.m_21205_());
        }

        target.m_6842_(player.m_20145_());
        target.m_6593_(player.m_5446_());
        target.m_20340_(player != mc.m_91288_());

        EntityRenderer<LivingEntity> renderer = (EntityRenderer<LivingEntity>) mc.m_91290_().m_114382_(target);
        // Only fox renders try the swap, and useLookingModel makes at most one real attempt per
        // session.
        if (isFox) useLookingModel(renderer);
        // A static flag read during this render. The finally resets it even if the render throws,
        // so later ordinary fox renders never see it set.
        LookingFoxModel.forKitsune = isFox;
        try {
            renderer.m_7392_(target, player.m_146908_(), event.getPartialTick(),
                    event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
        } finally {
            LookingFoxModel.forKitsune = false;
        }
    }

    /**
     * The interface search runs only on the first call. Whatever it finds, or null, is kept for
     * the rest of the session, whatever class later bats have.
     */
    private static boolean backportLooked = false;
    private static Method backportFly, backportRest;

    // Drives the fly/rest animation states of a bat that exposes them through a "BatAnimator" interface
    private static void driveBackportBat(Bat bat) {
        if (!backportLooked) {
            backportLooked = true;
            for (Class<?> type : bat.getClass().getInterfaces()) {
                if (type.getSimpleName().equals("BatAnimator")) {
                    try {
                        backportFly = type.getMethod("flyAnimationState");
                        backportRest = type.getMethod("restAnimationState");
                    } catch (ReflectiveOperationException ignored) {
                        // A failed lookup leaves backportFly null, so the check below returns
                        // early on every later call.
                        backportFly = null;
                    }
                }
            }
        }
        if (backportFly == null || backportRest == null) return;
        // Any reflection or cast failure is swallowed, which leaves the bat's animation states as
        // they were.
        try {
            AnimationState rest = (AnimationState) backportRest.invoke(bat);
            AnimationState fly = (AnimationState) backportFly.invoke(bat);
            rest.m_216973_();
            fly.m_216982_(bat.f_19797_);
        } catch (ReflectiveOperationException | ClassCastException ignored) {
        }
    }

    /**
     * Set before the reflective work runs, so a failed swap is never retried.
     */
    private static boolean modelSwapTried = false;
    private static final int FOX_CROUCHING = 1 << 2;
    private static final int FOX_SLEEPING = 1 << 5;
    private static final int FOX_POUNCING = 1 << 4;

    // Replaces the fox renderer's model field with a LookingFoxModel, once
    private static void useLookingModel(EntityRenderer<?> renderer) {
        // A renderer that is not a LivingEntityRenderer returns without using up the one attempt.
        if (modelSwapTried || !(renderer instanceof LivingEntityRenderer<?, ?> living)) return;
        if (living.m_7200_() instanceof LookingFoxModel) { modelSwapTried = true; return; }
        modelSwapTried = true;
        try {
            ModelPart root = Minecraft.m_91087_().m_167973_()
                    .m_171103_(ModelLayers.f_171148_);
            // Walks from the renderer's class up through its superclasses and replaces only the
            // first non-static field whose type is an EntityModel subtype. The new model is built
            // from the root part fetched above. If the lookup or the field write fails, the
            // original model stays in place.
            for (Class<?> c = renderer.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    if (EntityModel.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        f.set(renderer, new LookingFoxModel(root));
                        return;
                    }
                }
            }
        } catch (Exception | LinkageError ignored) {
        }
    }

    @SubscribeEvent
    public void onRenderArm(RenderArmEvent event) {
        // Hides the first-person arm for bat and fox players.
        if (Util.isBat(event.getPlayer()) || Util.isFox(event.getPlayer())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onRenderHand(RenderHandEvent event) {
        Player me = Minecraft.m_91087_().f_91074_;
        // Decided from the local player alone, not from the event.
        if (me != null && (Util.isBat(me) || Util.isFox(me))) event.setCanceled(true);
    }
}
