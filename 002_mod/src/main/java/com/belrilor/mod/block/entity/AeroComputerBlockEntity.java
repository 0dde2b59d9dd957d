/*
 * Stores one computer block's state: notepad text, wallpaper, user name, colour scheme, icon set,
 * unlocked tracks and postcards, eight icon positions and an optional owner UUID. Every setter
 * marks a change with m_6596_ and then calls sync. State travels in two tag layouts. m_183515_ and
 * m_142466_ use the block's own keys, which the client update tag reuses. saveToPlayerData and
 * loadFromPlayerData use a separate key set that has no owner.
 */
package com.belrilor.mod.block.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class AeroComputerBlockEntity extends BlockEntity {

    private String notepadText = "";
    private String wallpaper = "aero_blue";
    private final Set<Integer> unlockedTracks = new HashSet<>();
    private final Set<String> unlockedPostcards = new HashSet<>();
    /**
     * Eight slots per axis, all starting at -1. The array length bounds setIconPos and both
     * icon-loading loops.
     */
    private final int[] iconX = {-1, -1, -1, -1, -1, -1, -1, -1};
    private final int[] iconY = {-1, -1, -1, -1, -1, -1, -1, -1};
    private String userName = "AeroUser";
    private String colorScheme = "blue";
    private String iconSet = "glass";
    public static final String WALLPAPER_BLUE = "aero_blue";
    public static final String WALLPAPER_GREEN = "aero_green";
    public static final String WALLPAPER_SUNSET = "aero_sunset";
    /**
     * Stays null until set. m_183515_ writes it only when it is non-null, and m_142466_ keeps the
     * current value when the tag lacks the key.
     */
    private UUID ownerUUID = null;
    public String getNotepadText() { return notepadText; }
    public String getWallpaper() { return wallpaper; }
    public UUID getOwnerUUID() { return ownerUUID; }
    public void setOwnerUUID(UUID uuid) { this.ownerUUID = uuid; m_6596_(); }
    public String getUserName() { return userName; }
    public String getColorScheme() { return colorScheme; }
    public String getIconSet() { return iconSet; }
    /**
     * Both return the live sets, so changes made through them get no change mark and no sync.
     */
    public Set<Integer> getUnlockedTracks() { return unlockedTracks; }
    public Set<String> getUnlockedPostcards() { return unlockedPostcards; }
    public boolean hasPostcard(String name) { return unlockedPostcards.contains(name); }
    /**
     * Adding a name that is already present leaves the set as it was, but still marks a change and
     * syncs.
     */
    public void addPostcard(String name) { unlockedPostcards.add(name); m_6596_(); sync(); }
    public boolean isTrackUnlocked(int n) { return unlockedTracks.contains(n); }
    public int getIconX(int i) { return iconX[i]; }
    public int getIconY(int i) { return iconY[i]; }

    public void setNotepadText(String text) {
        // Longer text is cut to its first 4000 characters. For example, a 4500-character note
        // keeps characters 0 to 3999.
        this.notepadText = text.length() > 4000 ? text.substring(0, 4000) : text;
        m_6596_(); sync();
    }
    public void setWallpaper(String wp) { this.wallpaper = wp; m_6596_(); sync(); }
    public void setUserName(String name) { this.userName = name; m_6596_(); sync(); }
    public void setColorScheme(String scheme) { this.colorScheme = scheme; m_6596_(); sync(); }
    public void setIconSet(String set) { this.iconSet = set; m_6596_(); sync(); }

    public void unlockTrack(int n) {
        unlockedTracks.add(n);
        m_6596_(); sync();
    }

    public void setIconPos(int i, int x, int y) {
        // Only slots 0 to 7 are accepted. Any other index is ignored, with no change mark and no
        // sync.
        if (i >= 0 && i < iconX.length) {
            iconX[i] = x; iconY[i] = y;
            m_6596_(); sync();
        }
    }

    /**
     * The type comes from ModBlockEntities.AERO_COMPUTER_BE, so that entry has to be registered
     * before any instance is built.
     */
    public AeroComputerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AERO_COMPUTER_BE.get(), pos, state);
    }

    public void sync() {
        // Nothing is sent when f_58857_ is null or f_46443_ is set, so such calls only get the
        // change mark made beside them. The same m_58900_ state is passed as both old and new,
        // with flag 3.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("NotepadText", notepadText);
        tag.m_128359_("Wallpaper", wallpaper);
        tag.m_128359_("UserName", userName);
        tag.m_128359_("ColorScheme", colorScheme);
        tag.m_128359_("IconSet", iconSet);
        // The set is flattened to an int array whose order follows HashSet iteration.
        int[] tracks = unlockedTracks.stream().mapToInt(i -> i).toArray();
        tag.m_128385_("UnlockedTracks", tracks);
        ListTag pcList = new ListTag();
        for (String pc : unlockedPostcards) pcList.add(StringTag.m_129297_(pc));
        tag.m_128365_("UnlockedPostcards", pcList);
        tag.m_128385_("IconX", iconX);
        tag.m_128385_("IconY", iconY);
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        notepadText = tag.m_128461_("NotepadText");
        // Absent keys fall back to the same defaults as the field initialisers, so a tag lacking
        // them still gives a full state.
        wallpaper = tag.m_128441_("Wallpaper") ? tag.m_128461_("Wallpaper") : "aero_blue";
        userName = tag.m_128441_("UserName") ? tag.m_128461_("UserName") : "AeroUser";
        colorScheme = tag.m_128441_("ColorScheme") ? tag.m_128461_("ColorScheme") : "blue";
        iconSet = tag.m_128441_("IconSet") ? tag.m_128461_("IconSet") : "glass";
        // Both sets are cleared before refilling, so the tag replaces earlier unlocks instead of
        // adding to them.
        unlockedTracks.clear();
        for (int t : tag.m_128465_("UnlockedTracks")) unlockedTracks.add(t);
        unlockedPostcards.clear();
        // 8 is the NBT string tag type, so only string elements are read.
        ListTag pcLoad = tag.m_128437_("UnlockedPostcards", 8);
        for (int i = 0; i < pcLoad.size(); i++) unlockedPostcards.add(pcLoad.m_128778_(i));
        int[] lx = tag.m_128465_("IconX"), ly = tag.m_128465_("IconY");
        // Copies only as many slots as both the field and the stored array hold. A shorter stored
        // array leaves the later slots unchanged.
        for (int i = 0; i < iconX.length && i < lx.length; i++) { iconX[i] = lx[i]; iconY[i] = ly[i]; }
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
    }

    /**
     * Uses keys that differ from m_183515_ (Notepad, Postcards) and stores each track as its own
     * boolean key. For example, track 3 becomes Track_3 = true.
     */
    public CompoundTag saveToPlayerData() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Notepad", notepadText);
        tag.m_128359_("Wallpaper", wallpaper);
        tag.m_128359_("ColorScheme", colorScheme);
        tag.m_128359_("IconSet", iconSet);
        tag.m_128359_("UserName", userName);
        tag.m_128385_("IconX", iconX);
        tag.m_128385_("IconY", iconY);
        for (int t : unlockedTracks) tag.m_128379_("Track_" + t, true);
        ListTag pcList = new ListTag();
        for (String pc : unlockedPostcards) pcList.add(StringTag.m_129297_(pc));
        tag.m_128365_("Postcards", pcList);
        return tag;
    }

    /** Apps + preferințe: încărcate din datele salvate pe player */
    public void loadFromPlayerData(CompoundTag tag) {
        // A string field is replaced only when its key is present, so missing keys keep the
        // block's current values rather than the defaults.
        if (tag.m_128441_("Notepad")) notepadText = tag.m_128461_("Notepad");
        if (tag.m_128441_("Wallpaper")) wallpaper = tag.m_128461_("Wallpaper");
        if (tag.m_128441_("ColorScheme")) colorScheme = tag.m_128461_("ColorScheme");
        if (tag.m_128441_("IconSet")) iconSet = tag.m_128461_("IconSet");
        if (tag.m_128441_("UserName")) userName = tag.m_128461_("UserName");
        int[] lx = tag.m_128465_("IconX"), ly = tag.m_128465_("IconY");
        for (int i = 0; i < iconX.length && i < lx.length; i++) { iconX[i] = lx[i]; iconY[i] = ly[i]; }
        unlockedTracks.clear();
        // Only keys Track_1 to Track_10 are probed, so saved track numbers outside that range are
        // not restored.
        for (int t = 1; t <= 10; t++) if (tag.m_128471_("Track_" + t)) unlockedTracks.add(t);
        unlockedPostcards.clear();
        ListTag pcList = tag.m_128437_("Postcards", 8);
        for (int i = 0; i < pcList.size(); i++) unlockedPostcards.add(pcList.m_128778_(i));
        m_6596_(); sync();
    }

    /**
     * The update tag is the full m_183515_ save, so clients receive every field, including the
     * owner UUID.
     */
    @Override
    public CompoundTag m_5995_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; }
    @Nullable @Override public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    /**
     * Goes through the normal load path, which clears and refills both sets.
     */
    @Override public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
}
