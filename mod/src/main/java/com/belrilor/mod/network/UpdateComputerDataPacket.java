/*
 * Carries one computer action from client to server as a block position, an action type and a
 * single string argument, and applies it on the server. encode and decode move the three fields in
 * the same order, and handle queues the real work for the server thread. That work rejects distant
 * senders and non-owners, then dispatches on the type. For most types it then saves the computer's
 * state into per-player data. The string argument is parsed differently per type: colon-separated
 * numbers, comma lists, newline-separated mail fields or a single number, and mail actions answer
 * through NetworkHandler.
 */
package com.belrilor.mod.network;

import com.belrilor.mod.block.AeroComputerBlock;
import com.belrilor.mod.block.ModBlocks;
import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.block.entity.PrinterBlockEntity;
import com.belrilor.mod.data.MailData;
import com.belrilor.mod.data.PlayerComputerData;
import com.belrilor.mod.item.ModItems;
import com.belrilor.mod.item.PrintedPhotoItem;
import com.belrilor.mod.shop.ShopCatalog;
import com.belrilor.mod.sound.ModSounds;
import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Immutable message: the constructor sets all three fields once, and the static handler reads
 * them.
 */
public class UpdateComputerDataPacket {

    /**
     * The action selector travels in the packet, so client and server must share the same constant
     * list for a type to mean the same thing on both ends.
     */
    public enum Type {
        NOTEPAD_TEXT, WALLPAPER, POWER_OFF, ICON_POS,
        COLOR_SCHEME, ICON_SET, USER_NAME, SHOP_BUY, LOAD_PLAYER_DATA,
        PAINT_PIXEL, PAINT_CLEAR, PAINT_PRINT, PAINT_LOAD_HISTORY, PAINT_FILL, PAINT_SET_CANVAS,
        // Mail system
        MAIL_REQUEST_INBOX, MAIL_SEND, MAIL_MARK_READ, MAIL_DELETE, MAIL_REQUEST_PLAYERLIST
    }

    /**
     * Position of the computer block; it is also the centre for the distance check, the printer
     * search and the sounds played by the handler.
     */
    private final BlockPos pos;
    private final Type type;
    /**
     * Free-form argument whose format depends on type; encode and decode both cap it at 4096.
     */
    private final String value;

    public UpdateComputerDataPacket(BlockPos pos, Type type, String value) {
        this.pos   = pos;
        this.type  = type;
        this.value = value;
    }

    /**
     * Writes position, type, then value; decode must read them back in exactly this order or the
     * fields misalign.
     */
    public static void encode(UpdateComputerDataPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130068_(msg.type);
        buf.m_130072_(msg.value, 4096);
    }

    public static UpdateComputerDataPacket decode(FriendlyByteBuf buf) {
        return new UpdateComputerDataPacket(buf.m_130135_(), buf.m_130066_(Type.class), buf.m_130136_(4096));
    }

    public static void handle(UpdateComputerDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The lambda runs later on the server thread through enqueueWork, so all world and
        // inventory access happens there, while setPacketHandled below runs immediately.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sending player there is no one to check distance or ownership against, so
            // the packet does nothing.
            if (player == null) return;
            // Reject packets from players more than 8 blocks away from the computer
            if (player.m_20275_(msg.pos.m_123341_() + 0.5, msg.pos.m_123342_() + 0.5, msg.pos.m_123343_() + 0.5) > 64.0) return;

            // Looked up once and reused by every case; it may be null or another kind of block
            // entity, in which case the computer-only cases do nothing.
            BlockEntity be = player.m_9236_().m_7702_(msg.pos);
            // Ownership check — an owned computer only accepts packets from its owner
            if (be instanceof AeroComputerBlockEntity computer) {
                // A null owner leaves the computer open to anyone, and positions that hold no
                // computer skip this check entirely.
                UUID owner = computer.getOwnerUUID();
                if (owner != null && !owner.equals(player.m_20148_())) return;
            }

            switch (msg.type) {
                case NOTEPAD_TEXT -> {
                    if (be instanceof AeroComputerBlockEntity c) c.setNotepadText(msg.value);
                }
                case WALLPAPER -> {
                    if (be instanceof AeroComputerBlockEntity c) c.setWallpaper(msg.value);
                }
                case COLOR_SCHEME -> {
                    if (be instanceof AeroComputerBlockEntity c) c.setColorScheme(msg.value);
                }
                case ICON_SET -> {
                    if (be instanceof AeroComputerBlockEntity c) c.setIconSet(msg.value);
                }
                case USER_NAME -> {
                    if (be instanceof AeroComputerBlockEntity c) c.setUserName(msg.value);
                }
                case ICON_POS -> {
                    if (be instanceof AeroComputerBlockEntity c) {
                        // Expects three colon-separated integers, e.g. "2:40:88" becomes
                        // setIconPos(2, 40, 88); any other part count is ignored.
                        String[] parts = msg.value.split(":");
                        if (parts.length == 3) c.setIconPos(Integer.parseInt(parts[0]),
                                Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                    }
                }
                case PAINT_PIXEL -> {
                    if (be instanceof AeroComputerBlockEntity c) {
                        // Expects two integers joined by a colon, e.g. "5:7" becomes
                        // setPaintPixel(5, 7); a malformed number is swallowed, so a bad packet
                        // changes nothing.
                        String[] parts = msg.value.split(":");
                        if (parts.length == 2) {
                            try { c.setPaintPixel(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])); }
                            catch (NumberFormatException ignored) {}
                        }
                    }
                }
                case PAINT_CLEAR -> {
                    if (be instanceof AeroComputerBlockEntity c) c.clearPaintCanvas();
                }
                case PAINT_LOAD_HISTORY -> {
                    if (be instanceof AeroComputerBlockEntity c) {
                        // The value is trimmed before parsing, so " 3 " loads history entry 3.
                        try { c.loadCanvasFromHistory(Integer.parseInt(msg.value.trim())); }
                        catch (NumberFormatException ignored) {}
                    }
                }
                case PAINT_FILL -> {
                    if (be instanceof AeroComputerBlockEntity c) {
                        String[] parts = msg.value.split(":");
                        if (parts.length == 2) {
                            try { c.floodFillPaint(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])); }
                            catch (NumberFormatException ignored) {}
                        }
                    }
                }
                case PAINT_SET_CANVAS -> {
                    if (be instanceof AeroComputerBlockEntity c) {
                        try {
                            // An empty value is special-cased because splitting "" yields one
                            // empty part that would fail parsing; here it becomes a zero-length
                            // array. "4,0,9" becomes [4, 0, 9], and one bad entry drops the whole
                            // update because the catch wraps the loop.
                            String[] parts = msg.value.isEmpty() ? new String[0] : msg.value.split(",");
                            int[] arr = new int[parts.length];
                            for (int i = 0; i < parts.length; i++) arr[i] = Integer.parseInt(parts[i]);
                            c.setPaintCanvas(arr);
                        } catch (NumberFormatException ignored) {}
                    }
                }
                case POWER_OFF -> {
                    // Works from the block state rather than the block entity and acts only if the
                    // POWERED check passes; POWERED is then set false and the shutdown sound plays
                    // at the computer.
                    BlockState state = player.m_9236_().m_8055_(msg.pos);
                    if (state.m_61138_(AeroComputerBlock.POWERED)) {
                        player.m_9236_().m_7731_(msg.pos,
                                state.m_61124_(AeroComputerBlock.POWERED, false), 3);
                        player.m_9236_().m_5594_(null, msg.pos, ModSounds.PC_SHUTDOWN.get(), SoundSource.BLOCKS, 0.5f, 1.0f);
                    }
                }
                case PAINT_PRINT -> {
                    if (be instanceof AeroComputerBlockEntity c) {
                        // Find a Printer within 10 blocks horizontal, 6 vertical
                        PrinterBlockEntity printerBe = null;
                        // Scans 21 x 13 x 21 = 5733 positions around the computer, x outermost,
                        // then y, then z. The first printer found in that order is used, and break
                        // outer leaves all three loops at once.
                        BlockPos base = msg.pos;
                        outer:
                        for (int dx = -10; dx <= 10; dx++)
                            for (int dy = -6; dy <= 6; dy++)
                                for (int dz = -10; dz <= 10; dz++) {
                                    BlockPos p = base.m_7918_(dx, dy, dz);
                                    // Both the block and its entity must match, so a printer block
                                    // without a PrinterBlockEntity is passed over.
                                    if (player.m_9236_().m_8055_(p).m_60713_(ModBlocks.PRINTER.get())) {
                                        if (player.m_9236_().m_7702_(p) instanceof PrinterBlockEntity pbe) {
                                            printerBe = pbe;
                                            break outer;
                                        }
                                    }
                                }
                        if (printerBe == null) {
                            player.m_5661_(Component.m_237113_("§cNo Printer within range — nothing was printed."), true);
                            // This break ends only the switch case, so control still reaches the
                            // save step after the switch.
                            break;
                        }
                        // Consume a paper sheet from the printer
                        if (!printerBe.consumePaper()) {
                            // Paper is taken before any photo exists; when consumePaper reports
                            // failure, nothing is printed and the canvas history is untouched.
                            player.m_5661_(Component.m_237113_("§cPrinter is out of paper — load some paper first (right-click it with paper)."), true);
                            break;
                        }
                        // Cloned so the array handed to the photo is separate from the computer's
                        // live canvas.
                        int[] canvas = c.getPaintCanvas().clone();
                        ItemStack photo = new ItemStack(ModItems.PRINTED_PHOTO.get());
                        PrintedPhotoItem.setPixels(photo, canvas);
                        PrintedPhotoItem.setPrintedBy(photo, player.m_36316_().getName());
                        if (!player.m_36356_(photo)) player.m_36176_(photo, false);
                        // History is recorded only after a successful print, so failed attempts
                        // leave it unchanged.
                        c.addCurrentCanvasToHistory();
                        player.m_9236_().m_5594_(null, msg.pos, net.minecraft.sounds.SoundEvents.f_12019_,
                                SoundSource.BLOCKS, 0.5f, 1.4f);
                        player.m_5661_(Component.m_237113_("§aPhoto printed!"), true);
                    }
                }
                case SHOP_BUY -> {
                    // Expects "category:index" for ShopCatalog.get; a wrong part count, bad
                    // numbers or an unknown entry end the case without a message.
                    String[] parts = msg.value.split(":");
                    if (parts.length != 2) break;
                    int cat, idx;
                    try { cat = Integer.parseInt(parts[0]); idx = Integer.parseInt(parts[1]); }
                    catch (NumberFormatException e) { break; }
                    ShopCatalog.ShopItem item = ShopCatalog.get(cat, idx);
                    if (item == null) break;
                    int price = item.price(), count = item.count();
                    boolean isRandomDisc = item.randomDisc();
                    int emeralds = 0;
                    // Counts the payment item across every inventory slot first, so nothing is
                    // removed unless the full price is present.
                    for (int s = 0; s < player.m_150109_().m_6643_(); s++) {
                        ItemStack st = player.m_150109_().m_8020_(s);
                        if (st.m_150930_(net.minecraft.world.item.Items.f_42616_))
                            emeralds += st.m_41613_();
                    }
                    if (emeralds < price) {
                        player.m_5661_(Component.m_237113_("§cNot enough emeralds! Need " + price), true);
                        break;
                    }
                    net.minecraft.world.item.Item giveItem;
                    if (isRandomDisc) {
                        // Random disc entries ignore the catalog's ns and path and build a
                        // belrilor cd_disc_N id from a random draw.
                        int discNum = 1 + player.m_9236_().m_213780_().m_188503_(11);
                        giveItem = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(
                                new net.minecraft.resources.ResourceLocation("belrilor", "cd_disc_" + discNum));
                    } else {
                        giveItem = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(
                                new net.minecraft.resources.ResourceLocation(item.ns(), item.path()));
                    }
                    // Checked before any payment is taken, so an item id that cannot be resolved
                    // costs the player nothing.
                    if (giveItem == null || giveItem == net.minecraft.world.item.Items.f_41852_) {
                        player.m_5661_(Component.m_237113_("§cItem not found: " + item.ns() + ":" + item.path()), true);
                        break;
                    }
                    int toRemove = price;
                    // Takes from slots in order until the price is covered, e.g. price 5 with
                    // stacks of 3 and 4 takes all 3, then 2 from the second stack, leaving 2.
                    for (int s = 0; s < player.m_150109_().m_6643_() && toRemove > 0; s++) {
                        ItemStack st = player.m_150109_().m_8020_(s);
                        if (st.m_150930_(net.minecraft.world.item.Items.f_42616_)) {
                            int take = Math.min(toRemove, st.m_41613_());
                            st.m_41774_(take);
                            toRemove -= take;
                        }
                    }
                    // The stack size comes from the catalog entry's count, not from the packet.
                    ItemStack gift = new ItemStack(giveItem, count);
                    // Read the name first; adding to the inventory empties the stack
                    String giftName = gift.m_41786_().getString();
                    if (!player.m_36356_(gift)) player.m_36176_(gift, false);
                    player.m_5661_(Component.m_237113_("§aPurchased §f" + giftName + "§a!"), true);
                }
                case LOAD_PLAYER_DATA -> {
                    // Copies data in only if the player already has a saved record, then syncs.
                    // This type is excluded from the save after the switch.
                    if (be instanceof AeroComputerBlockEntity c) {
                        if (player.m_9236_() instanceof ServerLevel sl) {
                            PlayerComputerData pcd = PlayerComputerData.get(sl);
                            if (pcd.has(player.m_20148_())) {
                                c.loadFromPlayerData(pcd.getOrCreate(player.m_20148_()));
                                c.sync();
                            }
                        }
                    }
                }

                // ── Mail system ────────────────────────────────────────────────────────

                case MAIL_REQUEST_INBOX -> {
                    // Sends the sender a copy of their inbox in a MailInboxPacket; no mail is
                    // changed.
                    MailData mail = MailData.get(player.m_284548_());
                    NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new MailInboxPacket(new java.util.ArrayList<>(mail.getInbox(player.m_20148_())))
                    );
                }

                case MAIL_SEND -> {
                    // value format: "recipientName\nsubject\nbody"
                    String[] mailParts = msg.value.split("\n", 3);
                    // A return here leaves the whole queued task, so the save step after the
                    // switch is skipped as well; the same holds for the other returns in the mail
                    // cases.
                    if (mailParts.length < 3) return;
                    String toName   = mailParts[0].trim();
                    String subject  = mailParts[1].trim();
                    String body     = mailParts[2];
                    if (toName.isEmpty()) return;
                    if (subject.isEmpty()) subject = "(no subject)";
                    // The blank-subject default is applied first, then subjects are cut to 100
                    // characters and bodies to 2000.
                    if (subject.length() > 100) subject = subject.substring(0, 100);
                    if (body.length()    > 2000) body    = body.substring(0, 2000);

                    MinecraftServer server = player.m_20194_();
                    if (server == null) return;
                    // The recipient is resolved by name through the server's profile lookup; if
                    // that store is absent, the name is treated as not found.
                    Optional<GameProfile> profileOpt = server.m_129927_() != null
                        ? server.m_129927_().m_10996_(toName)
                        : Optional.empty();
                    if (profileOpt.isEmpty()) {
                        player.m_5661_(Component.m_237113_("§cPlayer \"" + toName + "\" hasn't been seen on this server."), true);
                        return;
                    }
                    UUID toUUID = profileOpt.get().getId();
                    // Compared by UUID after the lookup, so the check does not depend on how the
                    // name was typed.
                    if (toUUID.equals(player.m_20148_())) {
                        player.m_5661_(Component.m_237113_("§cYou can't mail yourself."), true);
                        return;
                    }

                    MailData mail = MailData.get(player.m_284548_());
                    // Stored before any notification, so a recipient who is offline still finds
                    // the message later in MailData.
                    mail.send(toUUID, player.m_20148_(), player.m_36316_().getName(), subject, body);
                    player.m_5661_(Component.m_237113_("§aMail sent to " + toName + "!"), true);

                    // Push updated inbox to recipient if online
                    ServerPlayer online = server.m_6846_().m_11259_(toUUID);
                    // Only an online recipient gets a pushed inbox and a chat notice; the sender
                    // always gets a refreshed inbox below.
                    if (online != null) {
                        NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> online),
                            new MailInboxPacket(new java.util.ArrayList<>(mail.getInbox(toUUID)))
                        );
                        online.m_5661_(Component.m_237113_("§b✉ New mail from " + player.m_36316_().getName() + "!"), false);
                    }
                    // Refresh sender's own inbox too
                    NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new MailInboxPacket(new java.util.ArrayList<>(mail.getInbox(player.m_20148_())))
                    );
                }

                case MAIL_MARK_READ -> {
                    try {
                        // The message id is parsed as a long, and a malformed id is ignored.
                        // Unlike MAIL_DELETE, no inbox is sent back.
                        long msgId = Long.parseLong(msg.value.trim());
                        MailData mail = MailData.get(player.m_284548_());
                        mail.markRead(player.m_20148_(), msgId);
                    } catch (NumberFormatException ignored) {}
                }

                case MAIL_DELETE -> {
                    try {
                        long msgId = Long.parseLong(msg.value.trim());
                        MailData mail = MailData.get(player.m_284548_());
                        // The refreshed inbox is built after delete, so the client's list no
                        // longer contains the removed message.
                        mail.delete(player.m_20148_(), msgId);
                        // Push refreshed inbox to the player
                        NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> player),
                            new MailInboxPacket(new java.util.ArrayList<>(mail.getInbox(player.m_20148_())))
                        );
                    } catch (NumberFormatException ignored) {}
                }

                case MAIL_REQUEST_PLAYERLIST -> {
                    MinecraftServer server = player.m_20194_();
                    if (server == null) return;
                    java.util.List<String> names = new java.util.ArrayList<>();
                    // Skips the requester by reference, so the list holds every other connected
                    // player's name.
                    for (ServerPlayer p : server.m_6846_().m_11314_()) {
                        if (p != player) names.add(p.m_36316_().getName());
                    }
                    NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new MailPlayerListPacket(names)
                    );
                }
            }

            // Save the computer's state into the player's persistent data
            if (be instanceof AeroComputerBlockEntity c) {
                // The save runs for every other type that reaches this point, mail and paint cases
                // included, whenever the position holds a computer and the level is a ServerLevel.
                if (player.m_9236_() instanceof ServerLevel sl) {
                    // LOAD_PLAYER_DATA, SHOP_BUY and POWER_OFF are not saved
                    if (msg.type != Type.LOAD_PLAYER_DATA
                            && msg.type != Type.SHOP_BUY
                            && msg.type != Type.POWER_OFF) {
                        // Stores the computer's current state under the sender's UUID, whoever
                        // owns the block.
                        PlayerComputerData pcd = PlayerComputerData.get(sl);
                        pcd.savePlayer(player.m_20148_(), c.saveToPlayerData());
                    }
                }
            }
        });
        // Marks the packet handled as soon as the work is queued, before the queued task has run.
        ctx.get().setPacketHandled(true);
    }
}
