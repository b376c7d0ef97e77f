/*
 * Drives a Host through the mod's client side: tags go on the server player, the host ticks so
 * that state crosses the channel to host.localPlayer, and then client events are posted or client
 * state is read back. The helpers request, render, renderer, set and effect are shared by the
 * cases. What was drawn is read through each renderer's rendered list, the buffer source's
 * drawnVertices and GuiGraphics.blits. set changes only the client level, so each scene of blocks
 * exists only where the client code looks.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.alrebex.radsoriginmod.example.Host;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.FoxModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

/** The client side: state from the server through the channel, and what the client then draws. */
class ClientTest extends HostTest {
    /**
     * The post-shader id that the quantum cases expect to be active on the game renderer while the
     * view is inverted.
     */
    static final ResourceLocation INVERT = new ResourceLocation("rads_origin_mod", "shaders/post/quantum_invert.json");

    /**
     * A single tick is enough, because Host.tick runs the server tick and then the client tick.
     * The server acts on the request tags and the client receives the result within the same call.
     */
    void request(String... tags) {
        for (String t : tags) player.m_20049_(t);
        host.tick();
    }

    boolean render() { return render(host.localPlayer); }

    /**
     * Posts a RenderPlayerEvent.Pre for the given player and returns post's result. The cases
     * expect true while the player is in a changed form and false once it is back to normal.
     */
    boolean render(Player who) {
        return post(new RenderPlayerEvent.Pre(who, 0, new PoseStack(), host.mc.m_91269_().m_110104_(), 0));
    }

    /**
     * Builds an entity of the type in the client level and asks the entity render dispatcher for
     * its renderer, whose rendered list records what that renderer drew.
     */
    EntityRenderer<?> renderer(EntityType<?> type) { return host.mc.m_91290_().m_114382_(type.m_20615_(host.clientLevel)); }

    /**
     * Writes only to the client level; the server level keeps its own blocks.
     */
    void set(int x, int y, int z, Block b) { host.clientLevel.m_46597_(new BlockPos(x, y, z), b.m_49966_()); }

    /**
     * Returns null when the game renderer has no post effect, otherwise that effect's id.
     */
    ResourceLocation effect() { return host.mc.f_91063_.m_109149_() == null ? null : host.mc.f_91063_.m_109149_().id(); }

    @Test
    void goldOreOutOfSightWithinTenBlocksIsDrawnThroughWalls() {
        // A fresh block carrying BlockTags.f_13043_. The same instance is placed four times; only
        // the ore at (4,65,0), behind Blocks.f_50069_ at (2,65,0), is both hidden and within ten
        // blocks of the player at (0.5,64,0.5).
        Block gold = new Block();
        gold.tags.add(BlockTags.f_13043_);
        set(4, 65, 0, gold);
        set(2, 65, 0, Blocks.f_50069_);
        set(-4, 65, 0, gold); // in plain sight
        set(0, 65, 4, gold); // in plain sight
        set(0, 65, -10, gold); // hidden, but too far
        set(0, 65, -3, Blocks.f_50069_);
        player.m_20049_("rads_leprechaun");
        host.tick(42);
        // Every stage is posted. The exact counts below would double if the glow were drawn at
        // more than one stage.
        for (var stage : RenderLevelStageEvent.Stage.values()) // drawn at one stage only
            post(new RenderLevelStageEvent(stage, new PoseStack(), 0, new Camera(new Vec3(0, 0, 0))));
        var drawn = host.mc.m_91269_().m_110104_().drawnVertices;
        // 24 = 6 faces × 4 vertices for one block, and 48 = 2 outlines × 12 edges × 2 vertices, so
        // exactly one ore was drawn.
        assertEquals(24, drawn.get(GlowRenderTypes.FILL_THROUGH_WALLS)); // six faces of one ore
        assertEquals(48, drawn.get(GlowRenderTypes.LINES_THROUGH_WALLS)); // its two outlines
    }

    @Test
    void aBatPlayerIsDrawnAsABatWithoutArmOrHand() {
        request("rads_vampire", "rads_bat_request");
        host.localPlayer.m_6034_(3, 70, 4);
        assertTrue(render());
        // The bat is placed at the local player's position, moved to (3,70,4) just before the
        // draw.
        var bat = renderer(EntityType.f_20549_).rendered.get(0);
        assertInstanceOf(Bat.class, bat);
        assertEquals(new Vec3(3, 70, 4), bat.m_20182_());
        // The arm and hand events also return true from post for a bat player, just like the body
        // draw.
        assertTrue(post(new RenderArmEvent(host.localPlayer)));
        assertTrue(post(new RenderHandEvent()));
    }

    @Test
    void twoBatPlayersDrawnInOneTickStepTheSharedBatsWalkOncePerTick() {
        request("rads_vampire", "rads_bat_request");
        // A second bat player, Alex, whose f_19797_ is 7 ahead of the local player's, so the two
        // differ in that counter while sharing the one bat renderer.
        var other = new LocalPlayer(host.clientLevel, new GameProfile(UUID.randomUUID(), "Alex"));
        other.m_20049_("rads_bat_mode");
        other.f_19797_ = host.localPlayer.f_19797_ + 7;
        for (var p : List.of(host.localPlayer, other)) p.f_267362_.m_267566_(0.5F, 1);
        render();
        var walk = ((Bat) renderer(EntityType.f_20549_).rendered.get(0)).f_267362_;
        float first = walk.m_267756_();
        for (int frame = 0; frame < 3; frame++) {
            render(other);
            render();
        }
        // Six more draws in the same tick, alternating between the players, leave walk exactly
        // where the first draw put it.
        assertEquals(first, walk.m_267756_());
        host.tick();
        render();
        // After one tick, walk has moved by 0.5, the first value given to m_267566_ for both
        // players.
        assertEquals(first + 0.5F, walk.m_267756_());
    }

    @Test
    void aFoxPlayerIsDrawnAsAPosedFoxLookingAroundWhileCrouching() {
        request("rads_kitsune", "rads_fox_request");
        LocalPlayer lp = host.localPlayer;
        lp.m_20124_(Pose.CROUCHING);
        lp.m_6853_(true);
        lp.f_20885_ = 30;
        lp.m_146926_(20);
        assertTrue(render());
        var r = (LivingEntityRenderer<?, ?>) renderer(EntityType.f_20452_);
        var fox = (Fox) r.rendered.get(0);
        // Synced data slot 18 of the fox holds its byte flags; crouching on the ground reads 4,
        // falling reads 16.
        var flags = new EntityDataAccessor<>(18, EntityDataSerializers.f_135027_);
        assertEquals((byte) 4, fox.m_20088_().m_135370_(flags));
        var head = ((FoxModel<?>) r.m_7200_()).head;
        // The head rotations are the player's values set above (20 via m_146926_, 30 in f_20885_),
        // converted to radians.
        assertEquals(Math.toRadians(20), head.f_104203_, 1e-5);
        assertEquals(Math.toRadians(30), head.f_104204_, 1e-5);
        // falling: pouncing, nose down by at most 22 degrees
        lp.m_20124_(Pose.STANDING);
        lp.m_6853_(false);
        // With f_19855_ at 65, above the player's current y of 64, and no ground contact, the fox
        // is drawn pouncing; its m_146909_ reads 22 though the player's value was 20.
        lp.f_19855_ = 65;
        assertTrue(render());
        assertEquals((byte) 16, fox.m_20088_().m_135370_(flags));
        assertEquals(22, fox.m_146909_());
        assertTrue(post(new RenderArmEvent(lp)));
    }

    @Test
    void aGiantWalkingIntoAWallStepsUpAtMostTwoBlocks() {
        LocalPlayer lp = host.localPlayer;
        // Adds the ADDITION modifier under NephilimEvents.GIANT_GRAVITY to the local player's
        // gravity attribute. The walls at z=1 are checked against this player.
        lp.m_21051_(ForgeMod.ENTITY_GRAVITY.get()).m_22118_(new AttributeModifier(NephilimEvents.GIANT_GRAVITY, "giant", 0.08, AttributeModifier.Operation.ADDITION));
        // A three-block wall at y 64..66 is too tall, so the player stays at 64. Clearing y 66
        // leaves two blocks, which the player steps up onto.
        for (int y = 64; y < 67; y++) set(0, y, 1, Blocks.f_50069_);
        lp.m_6853_(true);
        lp.f_19862_ = true;
        lp.f_108618_.f_108567_ = 1;
        host.tick();
        assertEquals(64, lp.m_20186_());
        set(0, 66, 1, Blocks.f_50016_);
        host.tick();
        assertEquals(66, lp.m_20186_(), 1e-6);
    }

    @Test
    void quantumInvertsTheViewHidesModelAndHandAndGuardsTheLocalPlayer() {
        request("rads_quantum", "rads_quantum_request");
        // The shader json must be on the classpath, or the effect could not load.
        assertNotNull(getClass().getClassLoader().getResource("assets/rads_origin_mod/shaders/post/quantum_invert.json"));
        assertEquals(INVERT, effect());
        assertTrue(render());
        assertTrue(post(new RenderHandEvent()));
        set(0, 64, 2, Blocks.f_50752_);
        host.localPlayer.m_6034_(0.5, 64, 2.5);
        host.tick();
        // 1.7 is the block's near face at z=2 less 0.3, half the vanilla player width of 0.6, so
        // the player is pushed out toward negative z.
        assertEquals(1.7, host.localPlayer.m_20189_(), 1e-6); // pulled back out of the bedrock
        // Sending the same request tag again switches quantum off; the effect clears and the body
        // draws normally.
        request("rads_quantum_request");
        assertNull(effect());
        assertFalse(render());
    }

    @Test
    void theInvertEffectLeavesAnotherActiveEffectAlone() {
        host.tick();
        ResourceLocation other = new ResourceLocation("rads_origin_mod", "textures/gui/vex_icon.png");
        // An unrelated effect id is set first. Turning quantum on and then off must leave that id
        // as the active effect.
        host.mc.f_91063_.m_109128_(other);
        request("rads_quantum", "rads_quantum_request");
        assertEquals(other, effect());
        request("rads_quantum_request");
        assertEquals(other, effect());
    }

    void elf() {
        player.m_20049_("rads_elf");
        // The 40 ticks give the elf state time to reach the client, which the assertion checks on
        // the local player.
        host.tick(40);
        assertTrue(Util.isElf(host.localPlayer));
    }

    @Test
    void aSprintingElfIsLiftedOntoPowderSnowAtMostOneBlockUp() {
        // Two stacked f_152499_ blocks are too tall to lift onto, so the player stays at 64. Once
        // y 65 is cleared, one sprint tick puts the player on top at 65 and on the ground.
        elf();
        set(0, 64, 0, Blocks.f_152499_);
        set(0, 65, 0, Blocks.f_152499_);
        host.localPlayer.m_6858_(true);
        host.tick();
        assertEquals(64, host.localPlayer.m_20186_());
        set(0, 65, 0, Blocks.f_50016_);
        host.tick();
        assertEquals(65, host.localPlayer.m_20186_());
        assertTrue(host.localPlayer.m_20096_());
    }

    @Test
    void anElfDoubleJumpsOncePerAirTimeAfterAReleaseAndTellsTheServer() {
        elf();
        LocalPlayer lp = host.localPlayer;
        KeyMapping jump = host.mc.f_91066_.f_92089_;
        lp.m_6853_(true);
        jump.m_7249_(true);
        host.tick();
        lp.m_6853_(false);
        lp.m_20334_(0.1, -0.3, 0);
        host.tick();
        // Jump held since leaving the ground gives no air jump; the velocity stays as set.
        assertEquals(-0.3, lp.m_20184_().f_82480_); // held since the take-off
        jump.m_7249_(false);
        host.tick();
        jump.m_7249_(true);
        // Both sides get a fall distance of 2 so that zeros after the jump show the client reset
        // and the packet's effect on the server.
        lp.f_19789_ = player.f_19789_ = 2;
        host.tick();
        // The air jump replaces only the vertical speed with 0.42 and keeps the x speed of 0.1.
        assertEquals(new Vec3(0.1, 0.42, 0), lp.m_20184_());
        assertEquals(0, lp.f_19789_);
        assertEquals(0, player.f_19789_); // DoubleJumpPacket reached the server
        lp.m_20334_(0, -0.3, 0);
        jump.m_7249_(false);
        host.tick();
        jump.m_7249_(true);
        host.tick();
        // A second release and press in the same air time does nothing, so there is one air jump
        // per time off the ground.
        assertEquals(-0.3, lp.m_20184_().f_82480_);
    }

    @Test
    void aVanishedNinjaIsHiddenAndTheVignetteFadesInWithTheGui() throws InterruptedException {
        request("rads_ninja", "rads_ninja_vanish_request");
        assertTrue(render());
        var veil = Host.overlays.overlays.get(new ResourceLocation(RadsOriginMod.MOD_ID, "ninja_vignette"));
        GuiGraphics g = new GuiGraphics();
        ForgeGui gui = (ForgeGui) host.mc.f_91065_;
        veil.render(gui, g, 0, 320, 240);
        // The second draw comes 30 ms after the first, giving the vignette time to fade in before
        // its blit is checked.
        Thread.sleep(30);
        veil.render(gui, g, 0, 320, 240);
        assertEquals(new ResourceLocation("textures/misc/vignette.png"), g.blits.get(0).texture());
        g.blits.clear();
        // With f_92062_ set on the options, the overlay draws nothing at all.
        host.mc.f_91066_.f_92062_ = true;
        veil.render(gui, g, 0, 320, 240);
        assertTrue(g.blits.isEmpty());
    }

    @Test
    void theLocalPlayerFliesAsSoonAsBatStateArrivesAndStopsWhenItEnds() {
        request("rads_vampire", "rads_bat_request");
        LocalPlayer lp = host.localPlayer;
        Abilities a = lp.m_150110_();
        // Both flags are set on arrival through ClientFlight.begin, before any server ability
        // update.
        assertTrue(a.f_35936_ && a.f_35935_);
        a.f_35935_ = false;
        lp.m_6853_(true);
        // During the grace window, the client tick puts flying back on and clears the ground flag,
        // undoing the two lines above.
        host.tick(); // the grace window keeps it airborne
        assertTrue(a.f_35935_ && !lp.m_20096_());
        request("rads_bat_request");
        // Ending bat state clears both flags, since this player is neither creative nor spectator.
        assertFalse(a.f_35936_ || a.f_35935_);
    }

    @Test
    void garlicTooltipMarksItInedibleForAVampireOnce() {
        Item garlic = new Item(true);
        garlic.tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(RadsOriginMod.MOD_ID, "garlic")));
        List<Component> lines = new ArrayList<>(List.of(Component.m_237113_("Garlic"), Component.m_237113_("Food")));
        // The same event and line list are reused, so repeat posts act on lines already changed.
        ItemTooltipEvent e = new ItemTooltipEvent(new ItemStack(garlic), host.localPlayer, lines);
        post(e);
        assertEquals(2, lines.size()); // not a vampire
        player.m_20049_("rads_vampire");
        host.tick(40);
        post(e);
        post(e);
        // Posting twice as a vampire still yields one marker, inserted right after the name line.
        assertEquals(List.of("Garlic", "Inedible (Vampire)", "Food"), lines.stream().map(Component::getString).toList());
    }
}
