// Stand-in for Minecraft 1.20.1 (not the real game): ties the server and the client together in one
// process (syncClient) and performs the player's actions on both sides, as the game does.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;

public final class Game {
    private Game() {}

    /** The server (set by the host). */
    public static MinecraftServer server;

    /** Registers the vanilla blocks and items (call before the mod's registries fire). */
    public static void bootstrap() { Blocks.bootstrap(); Items.bootstrap(); }

    // ---- the two sides ----

    public static LocalPlayer clientPlayer() { return Minecraft.m_91087_().f_91074_; }

    /** The server player the client player plays as (same UUID), or null. */
    public static ServerPlayer serverPlayerOf(Player clientPlayer) {
        if (server == null || clientPlayer == null) return null;
        return server.m_6846_().m_11259_(clientPlayer.m_20148_());
    }

    /** The client player of a server player, when it is the one this client controls; else null. */
    private static LocalPlayer clientOf(ServerPlayer sp) {
        LocalPlayer lp = clientPlayer();
        return lp != null && lp.m_20148_().equals(sp.m_20148_()) ? lp : null;
    }

    /**
     * Copies the server to the client: every block changed on the server level (with the block
     * entity's update tag, through handleUpdateTag) and the local player's inventory.
     */
    public static void syncClient() {
        if (server == null) return;
        Minecraft mc = Minecraft.m_91087_();
        ServerLevel sl = server.m_129783_();
        ClientLevel cl = mc.f_91073_;
        if (cl != null) {
            List<BlockPos> todo = new ArrayList<>(sl.changed);
            sl.changed.clear();
            for (BlockPos pos : todo) {
                BlockState s = sl.m_8055_(pos);
                if (!cl.m_8055_(pos).equals(s)) cl.m_7731_(pos, s, 2 | 16);
                BlockEntity sbe = sl.m_7702_(pos);
                if (sbe != null) {
                    BlockEntity cbe = cl.m_7702_(pos);
                    if (cbe == null && s.m_60734_() instanceof EntityBlock eb) {
                        cbe = eb.m_142194_(pos, s);
                        if (cbe != null) cl.setBlockEntity(cbe);
                    }
                    if (cbe != null) cbe.handleUpdateTag(sbe.m_5995_());
                }
            }
            cl.changed.clear();
        } else {
            sl.changed.clear();
        }
        LocalPlayer lp = mc.f_91074_;
        ServerPlayer sp = serverPlayerOf(lp);
        if (lp != null && sp != null) {
            lp.m_150109_().copyFrom(sp.m_150109_());
            lp.f_36078_ = sp.f_36078_;
            lp.f_36080_ = sp.f_36080_;
            lp.health = sp.health;
            lp.m_36324_().foodLevel = sp.m_36324_().foodLevel;
        }
    }

    // ---- player actions (server player sp, mirrored on the client player when it is sp) ----

    /** Sneaking on both sides. */
    public static void setSneaking(ServerPlayer sp, boolean on) {
        sp.setShiftKeyDown(on);
        LocalPlayer lp = clientOf(sp);
        if (lp != null) lp.setShiftKeyDown(on);
    }

    /** The direction the player faces, on both sides. */
    public static void setFacing(ServerPlayer sp, Direction d) {
        sp.setFacing(d);
        LocalPlayer lp = clientOf(sp);
        if (lp != null) lp.setFacing(d);
    }

    /** Selects a hotbar slot (0-8). */
    public static void select(ServerPlayer sp, int slot) {
        sp.m_150109_().selected = Math.max(0, Math.min(8, slot));
        syncClient();
    }

    /** Gives a stack: into the inventory, the rest is dropped. */
    public static void give(ServerPlayer sp, ItemStack stack) {
        if (!sp.m_36356_(stack)) sp.m_36176_(stack, false);
        syncClient();
    }

    /**
     * Places a block at pos as the player would (getStateForPlacement, canSurvive, setBlock,
     * setPlacedBy), first on the client, then on the server; the inventory is not used.
     * Returns the server's result.
     */
    public static InteractionResult place(ServerPlayer sp, Block block, BlockPos pos, Direction facing) {
        if (facing != null) setFacing(sp, facing);
        LocalPlayer lp = clientOf(sp);
        if (lp != null) {
            ItemStack tmp = new ItemStack(block);
            BlockItem.placeBlock(block, new BlockPlaceContext(lp.m_9236_(), lp, InteractionHand.MAIN_HAND, tmp, pos));
        }
        ItemStack tmp = new ItemStack(block);
        InteractionResult r = BlockItem.placeBlock(block, new BlockPlaceContext(sp.m_9236_(), sp, InteractionHand.MAIN_HAND, tmp, pos));
        syncClient();
        return r;
    }

    /** Breaks the block at pos: playerWillDestroy, then air; client first, then server. */
    public static boolean breakBlock(ServerPlayer sp, BlockPos pos) {
        LocalPlayer lp = clientOf(sp);
        if (lp != null) destroy(lp, lp.m_9236_(), pos);
        boolean done = destroy(sp, sp.m_9236_(), pos);
        syncClient();
        return done;
    }

    private static boolean destroy(Player p, Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.isAir()) return false;
        state.m_60734_().m_5707_(level, pos, state, p);
        return level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * Right-click on the face of the block at pos, as the game does: for each hand, the block's use
     * (skipped when sneaking with an item in a hand), else the item's useOn, else the item's use;
     * each step runs on the client, then on the server. Returns the last server result.
     */
    public static InteractionResult useBlock(ServerPlayer sp, BlockPos pos, Direction face) {
        if (face == null) face = Direction.UP;
        LocalPlayer lp = clientOf(sp);
        InteractionResult last = InteractionResult.PASS;
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult c = lp != null ? useItemOn(lp, lp.m_9236_(), hand, pos, face) : null;
            InteractionResult s = useItemOn(sp, sp.m_9236_(), hand, pos, face);
            syncClient();
            last = s;
            InteractionResult decide = c != null ? c : s;
            if (decide.consumesAction() || decide == InteractionResult.FAIL) return s;
            if (!sp.m_21120_(hand).m_41619_() || (lp != null && !lp.m_21120_(hand).m_41619_())) {
                InteractionResult u = useItemInHand(sp, hand);
                last = u;
                if (u.consumesAction()) return u;
            }
        }
        return last;
    }

    /** useItemOn on one side. */
    public static InteractionResult useItemOn(Player p, Level level, InteractionHand hand, BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        BlockState state = level.m_8055_(pos);
        ItemStack stack = p.m_21120_(hand);
        boolean holding = !p.m_21120_(InteractionHand.MAIN_HAND).m_41619_() || !p.m_21120_(InteractionHand.OFF_HAND).m_41619_();
        if (!(p.m_6144_() && holding)) {
            InteractionResult r = state.m_60734_().m_6227_(state, level, pos, p, hand, hit);
            if (r.consumesAction()) return r;
        }
        if (!stack.m_41619_()) {
            int count = stack.m_41613_();
            InteractionResult r = stack.m_41661_(new UseOnContext(level, p, hand, stack, hit, pos, face));
            if (p.m_7500_() && stack.m_41613_() < count) stack.m_41764_(count);
            return r;
        }
        return InteractionResult.PASS;
    }

    /**
     * Right-click in the air with what is held: the item's use (main hand, then off hand), client
     * then server; an item that starts being used is held to the end of its use time (finishUsingItem).
     */
    public static InteractionResult useItem(ServerPlayer sp) {
        InteractionResult last = InteractionResult.PASS;
        for (InteractionHand hand : InteractionHand.values()) {
            if (sp.m_21120_(hand).m_41619_()) continue;
            last = useItemInHand(sp, hand);
            if (last.consumesAction() || last == InteractionResult.FAIL) break;
        }
        return last;
    }

    private static InteractionResult useItemInHand(ServerPlayer sp, InteractionHand hand) {
        LocalPlayer lp = clientOf(sp);
        InteractionResult c = lp != null ? use(lp, lp.m_9236_(), hand) : null;
        InteractionResult s = use(sp, sp.m_9236_(), hand);
        if (lp != null && lp.isUsingItem()) lp.completeUsingItem();
        if (sp.isUsingItem()) sp.completeUsingItem();
        syncClient();
        return c != null && !c.consumesAction() ? c : s;
    }

    /** use on one side; the resulting stack goes into the hand. */
    public static InteractionResult use(Player p, Level level, InteractionHand hand) {
        ItemStack stack = p.m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(level, p, hand);
        ItemStack res = r.getObject();
        if (res != null && res != stack) p.setItemInHand(hand, res);
        return r.getResult();
    }
}
