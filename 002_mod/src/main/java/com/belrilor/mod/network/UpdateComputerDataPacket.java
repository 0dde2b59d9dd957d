/*
 * Carries one client request to change a computer block at a position, as a type tag plus a single
 * string value, and applies it on the server. encode and decode write and read the position, the
 * Type and the value in the same order, with the string capped at 4096 characters. handle queues
 * the work, drops requests from too far away, and dispatches on the type. The targets are setters
 * on AeroComputerBlockEntity, a shop purchase, a power-off or a load from PlayerComputerData.
 * Afterwards most setting changes are saved back to PlayerComputerData for that player.
 */
package com.belrilor.mod.network;

import com.belrilor.mod.block.AeroComputerBlock;
import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.data.PlayerComputerData;
import com.belrilor.mod.shop.ShopCatalog;
import com.belrilor.mod.sound.ModSounds;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Пакет від клієнту до сервера — змінити дані комп'ютера
 * (текст блокнота, обої, позиція іконки тощо).
 */
public class UpdateComputerDataPacket {

    /**
     * Each constant decides how handle reads value: setting types pass it straight to a setter,
     * ICON_POS and SHOP_BUY parse it, and POWER_OFF and LOAD_PLAYER_DATA ignore it.
     */
    public enum Type {
        NOTEPAD_TEXT,
        WALLPAPER,
        POWER_OFF,
        ICON_POS,
        COLOR_SCHEME,
        ICON_SET,
        USER_NAME,      // value = нове ім'я
        SHOP_BUY,       // value = "modid|itempath|price|count[|randomdisc]"
        LOAD_PLAYER_DATA // завантажити PlayerComputerData у BlockEntity
    }

    private final BlockPos pos;
    private final Type type;
    private final String value;

    public UpdateComputerDataPacket(BlockPos pos, Type type, String value) {
        this.pos = pos;
        this.type = type;
        this.value = value;
    }

    /**
     * Field order here must match decode exactly, because the buffer holds no field names and
     * reordering one side misreads every later field.
     */
    public static void encode(UpdateComputerDataPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130068_(msg.type);
        buf.m_130072_(msg.value, 4096);
    }

    public static UpdateComputerDataPacket decode(FriendlyByteBuf buf) {
        return new UpdateComputerDataPacket(
                buf.m_130135_(),
                buf.m_130066_(Type.class),
                buf.m_130136_(4096)
        );
    }

    public static void handle(UpdateComputerDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The body runs later through enqueueWork, so all world and inventory access happens
        // inside this queued task.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Перевіряємо відстань
            if (player.m_20275_(msg.pos.m_123341_() + 0.5, msg.pos.m_123342_() + 0.5, msg.pos.m_123343_() + 0.5) > 64) return;

            // be may be null or another kind of block entity, so each case that needs a computer
            // checks instanceof and otherwise does nothing.
            var be = player.m_9236_().m_7702_(msg.pos);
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
                        // Expects three colon-separated integers, for example "2:40:16" becomes
                        // setIconPos(2, 40, 16); any other number of parts is ignored.
                        String[] p = msg.value.split(":");
                        if (p.length == 3)
                            c.setIconPos(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
                    }
                }
                case SHOP_BUY -> {
                    // Сервер обробляє покупку напряму
                    String[] parts = msg.value.split("\\|");
                    // A return here leaves the whole queued task, not just this case, which also
                    // skips the autosave below.
                    if (parts.length < 4) return;
                    String ns   = parts[0];
                    String path = parts[1];
                    boolean isRandomDisc = (parts.length >= 5 && parts[4].equals("randomdisc"));
                    // Товар, ціну й кількість сервер бере з каталогу магазину, а не від клієнта
                    ShopCatalog.ShopItem entry = null;
                    // Only namespace, path and the random-disc flag come from the client. With
                    // "minecraft|diamond|5|1", the 5 and 1 are ignored and price and count come
                    // from the matching catalog entry. If several entries match, the last one
                    // wins.
                    for (var list : ShopCatalog.CATEGORIES)
                        for (var it : list)
                            if (it.ns().equals(ns) && it.path().equals(path) && it.randomDisc() == isRandomDisc) entry = it;
                    if (entry == null) return;
                    int price   = entry.price();
                    int count   = entry.count();

                    // Рахуємо ізумруди в інвентарі
                    int emeralds = 0;
                    // Sums emerald stack sizes over every inventory slot before anything is taken,
                    // so a purchase is refused unless the total covers the price.
                    for (int s = 0; s < player.m_150109_().m_6643_(); s++) {
                        var stack = player.m_150109_().m_8020_(s);
                        if (stack.m_150930_(Items.f_42616_)) emeralds += stack.m_41613_();
                    }
                    if (emeralds < price) {
                        player.m_5661_(Component.m_237113_("§cNot enough emeralds! Need " + price), true);
                        return;
                    }
                    Item giveItem = null;
                    if (isRandomDisc) {
                        // Random CD disc (1-10)
                        int discNum = 1 + player.m_9236_().m_213780_().m_188503_(10);
                        giveItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("belrilor", "cd_disc_" + discNum));
                    } else {
                        giveItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(ns, path));
                    }
                    if (giveItem != null && giveItem != Items.f_41852_) {
                        // Знімаємо ізумруди
                        int toRemove = price;
                        // Takes emeralds slot by slot until the price is covered; with a price of
                        // 10 and stacks of 4 and 64, the first slot gives 4 and the second gives
                        // 6, leaving 58.
                        for (int s = 0; s < player.m_150109_().m_6643_() && toRemove > 0; s++) {
                            var stack = player.m_150109_().m_8020_(s);
                            if (stack.m_150930_(Items.f_42616_)) {
                                int take = Math.min(toRemove, stack.m_41613_());
                                stack.m_41774_(take);
                                toRemove -= take;
                            }
                        }
                        // Видаємо предмет
                        ItemStack gift = new ItemStack(giveItem, count);
                        player.m_36356_(gift);
                        player.m_5661_(Component.m_237113_("§aPurchased §f" + gift.m_41786_().getString() + "§a!"), true);
                    } else {
                        player.m_5661_(Component.m_237113_("§cItem not found: " + ns + ":" + path), true);
                    }
                }
                case POWER_OFF -> {
                    var state = player.m_9236_().m_8055_(msg.pos);
                    // Works from the block state, not the block entity, and changes nothing unless
                    // the POWERED check passes; it then clears POWERED and plays the shutdown
                    // sound at 0.5 volume and pitch 1.0.
                    if (state.m_61138_(AeroComputerBlock.POWERED)) {
                        player.m_9236_().m_7731_(msg.pos,
                                state.m_61124_(AeroComputerBlock.POWERED, false), 3);
                        player.m_9236_().m_5594_(null, msg.pos,
                                ModSounds.PC_SHUTDOWN.get(),
                                SoundSource.BLOCKS, 0.5f, 1.0f);
                    }
                }
                case LOAD_PLAYER_DATA -> {
                    if (be instanceof AeroComputerBlockEntity c) {
                        var level = player.m_9236_();
                        if (level instanceof ServerLevel sl) {
                            PlayerComputerData pcd = PlayerComputerData.get(sl);
                            // Loads saved settings only when this player already has an entry, so
                            // a first-time user keeps the block's current settings; sync then
                            // pushes the loaded values out.
                            if (pcd.has(player.m_20148_())) {
                                c.loadFromPlayerData(pcd.getOrCreate(player.m_20148_()));
                                c.sync();
                            }
                        }
                    }
                }
            }

            // Автозбереження в PlayerComputerData після зміни налаштувань
            if (be instanceof AeroComputerBlockEntity c) {
                var level = player.m_9236_();
                // Saves the computer's current settings under this player's id after each setting
                // change, skipping load, purchase and power-off requests.
                if (level instanceof ServerLevel sl
                        && msg.type != Type.LOAD_PLAYER_DATA
                        && msg.type != Type.SHOP_BUY
                        && msg.type != Type.POWER_OFF) {
                    PlayerComputerData pcd = PlayerComputerData.get(sl);
                    pcd.savePlayer(player.m_20148_(), c.saveToPlayerData());
                }
            }
        });
        // Set outside the queued task, so the packet counts as handled even when the task later
        // returns early.
        ctx.get().setPacketHandled(true);
    }
}
