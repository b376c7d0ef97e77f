// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** A player: inventory-backed equipment, abilities, food data, profile and game mode. */
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final GameProfile profile;
    private GameType gameMode = GameType.SURVIVAL;

    public Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        m_20084_(profile.getId());
        addAttribute(ForgeMod.BLOCK_REACH.get());
        addAttribute(ForgeMod.ENTITY_REACH.get());
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public GameProfile m_36316_() { return profile; }
    @Override public net.minecraft.network.chat.Component m_5446_() { return net.minecraft.network.chat.Component.m_237113_(profile.getName()); }
    public void m_6885_() { }
    /** playNotifySound: heard by this player only. */
    public void m_6330_(net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        // Adds the sound to the level's list with no excluded player, so it is not limited to this
        // player; in the game only this player's client is sent it.
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, source, volume, pitch);
    }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
    /** setGameMode: creative gives instabuild and mayfly, others take them back. */
    public void m_143403_(GameType mode) {
        gameMode = mode;
        // Unlike the game, invulnerability is not set and a spectator is not made to fly.
        abilities.f_35937_ = mode == GameType.CREATIVE;
        abilities.f_35936_ = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        if (!abilities.f_35936_) abilities.f_35935_ = false;
    }

    private int slotIndex(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35977_;
            case OFFHAND -> 40;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
        };
    }
    @Override public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(slotIndex(slot)); }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(slotIndex(slot), stack); }
    /** drop: the stack is thrown into the level as an item entity. */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        if (stack.m_41619_()) return null;
        // The randomly flag is ignored and the item gets no pickup delay or throw motion, unlike
        // the game.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    /** tick: PlayerTickEvent START, the living tick, PlayerTickEvent END. */
    @Override public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
