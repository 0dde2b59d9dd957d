// Stand-in for Minecraft 1.20.1 (not the real game): a player with a profile, inventory and abilities.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Out;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private boolean creative;
    /** experienceLevel */
    public int f_36078_;
    /** experienceProgress (0..1) */
    public float f_36080_;

    public Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
        if (profile != null && profile.getId() != null) setUUID(profile.getId());
        setPos(0.5, 64, 0.5);
    }

    /** getGameProfile */
    public GameProfile m_36316_() { return profile; }
    /** getInventory */
    public Inventory m_150109_() { return inventory; }
    /** getAbilities */
    public Abilities m_150110_() { return abilities; }
    /** getFoodData */
    public FoodData m_36324_() { return foodData; }
    /** isCreative */
    public boolean m_7500_() { return creative; }
    /** Plain: switch creative mode. */
    public void setCreative(boolean c) { creative = c; abilities.f_35937_ = c; }

    @Override public Component m_7755_() { return Component.m_237113_(profile == null ? "Player" : profile.getName()); }

    /** displayClientMessage: action bar or chat; one for another server player than the one played says whom it is for. */
    public void m_5661_(Component message, boolean actionBar) {
        boolean other = this instanceof net.minecraft.server.level.ServerPlayer && this != standin.Host.serverPlayer();
        Out.print(actionBar ? "actionbar" : "chat", (other ? "(to " + m_7755_().getString() + ") " : "") + message.getString());
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.OFF_HAND ? inventory.offhand.get(0) : inventory.getSelected();
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.OFF_HAND) inventory.set(40, stack); else inventory.set(inventory.selected, stack);
    }

    /** addItem: into the inventory; true when all of it went in. */
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    /** drop: throws the stack on the ground in front of the player. */
    public void m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_() || m_9236_().f_46443_) return;
        Out.print("drop", stack + " at " + Out.at(getX(), getY(), getZ()));
    }

    @Override public String toString() { return "Player[" + (profile == null ? "?" : profile.getName()) + "]"; }
}
