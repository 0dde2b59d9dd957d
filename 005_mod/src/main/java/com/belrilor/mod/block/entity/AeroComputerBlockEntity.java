/*
 * Holds the state of one desktop-style computer block: notepad text capped at 4000 characters,
 * wallpaper, user name, colour scheme, icon set, nine icon positions, unlocked track numbers,
 * unlocked postcard names and an owner id. Setters store their value and call m_6596_; all of them
 * except setOwnerUUID then call sync. unlockTrack and addPostcard also call an AeroTriggers
 * trigger for the owner once their set holds ten entries. m_183515_ and m_142466_ write and read
 * the same keys, and m_5995_ and handleUpdateTag reuse them, so updates carry the full state.
 * saveToPlayerData and loadFromPlayerData copy most of this state through a separate tag with its
 * own key layout.
 */
package com.belrilor.mod.block.entity;

import com.belrilor.mod.advancement.AeroTriggers;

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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class AeroComputerBlockEntity extends BlockEntity {

    /**
     * WALLPAPER_BLUE is also the default at construction and whenever a loaded tag lacks a
     * Wallpaper key.
     */
    public static final String WALLPAPER_BLUE  = "aero_blue";
    public static final String WALLPAPER_GREEN = "aero_green";
    public static final String WALLPAPER_SUNSET = "aero_sunset";

    private String notepadText = "";
    private String wallpaper   = WALLPAPER_BLUE;
    /**
     * The getters return these live sets, so any change made through them skips m_6596_ and sync.
     * Load clears them in place.
     */
    private final Set<Integer> unlockedTracks = new HashSet<>();
    private final Set<String> unlockedPostcards = new HashSet<>();
    // -1 = unset; real values are set via setIconPos
    private final int[] iconX = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
    private final int[] iconY = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
    private String userName    = "AeroUser";
    private String colorScheme = "blue";
    private String iconSet     = "glass";
    private UUID ownerUUID = null;

    public AeroComputerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AERO_COMPUTER_BE.get(), pos, state);
    }

    public String getNotepadText() { return notepadText; }
    public String getWallpaper()   { return wallpaper;   }
    public UUID getOwnerUUID() { return ownerUUID; }
    /**
     * Unlike the other setters, this one does not call sync.
     */
    public void setOwnerUUID(UUID uuid) { this.ownerUUID = uuid; m_6596_(); }
    public String getUserName()    { return userName;    }
    public String getColorScheme() { return colorScheme; }
    public String getIconSet()     { return iconSet;     }

    public Set<Integer> getUnlockedTracks() { return unlockedTracks; }
    public Set<String> getUnlockedPostcards() { return unlockedPostcards; }
    public boolean hasPostcard(String name) { return unlockedPostcards.contains(name); }
    public void addPostcard(String name) {
        unlockedPostcards.add(name);
        m_6596_(); sync();
        // The check is on size, not on growth, so it runs on every call once ten names are held.
        // Adding a duplicate tenth name, or an eleventh, calls the trigger again.
        if (unlockedPostcards.size() >= 10) {
            ServerLevel serverLevel = (ServerLevel)this.m_58904_();
            if (serverLevel != null) {
                // Calls the trigger only for an entry whose m_20148_ equals ownerUUID. While
                // ownerUUID is null, nothing fires.
                serverLevel.m_7654_().m_6846_().m_11314_().forEach(sp -> {
                    if (ownerUUID != null && sp.m_20148_().equals(ownerUUID))
                        AeroTriggers.ALL_POSTCARDS_COLLECTED.trigger(sp);
                });
            }
        }
    }
    public boolean isTrackUnlocked(int track) { return unlockedTracks.contains(track); }
    /**
     * Index 9 and above read as -1, the same value as an unset slot.
     */
    public int getIconX(int index) { return index < iconX.length ? iconX[index] : -1; }
    public int getIconY(int index) { return index < iconY.length ? iconY[index] : -1; }

    public void setNotepadText(String text) {
        // Keeps at most the first 4000 characters: a 4500-character text is cut to 4000, while
        // exactly 4000 is stored whole.
        this.notepadText = text.length() > 4000 ? text.substring(0, 4000) : text;
        m_6596_(); sync();
    }
    public void setWallpaper(String wp)    { this.wallpaper = wp;    m_6596_(); sync(); }
    public void setUserName(String name)   { this.userName = name;   m_6596_(); sync(); }
    public void setColorScheme(String scheme) { this.colorScheme = scheme; m_6596_(); sync(); }
    public void setIconSet(String set)     { this.iconSet = set;     m_6596_(); sync(); }
    public void unlockTrack(int track) {
        unlockedTracks.add(track);
        m_6596_(); sync();
        if (unlockedTracks.size() >= 10) {
            // Same size-based rule as addPostcard. Here the instanceof check skips the trigger
            // when m_58904_ is not a ServerLevel.
            if (this.m_58904_() instanceof ServerLevel serverLevel) {
                serverLevel.m_7654_().m_6846_().m_11314_().forEach(sp -> {
                    if (ownerUUID != null && sp.m_20148_().equals(ownerUUID))
                        AeroTriggers.ALL_TRACKS_UNLOCKED.trigger(sp);
                });
            }
        }
    }

    public void setIconPos(int slot, int x, int y) {
        // Only slots 0 to 8 can be set; any other slot is ignored without saving or syncing.
        if (slot >= 0 && slot < iconX.length) {
            iconX[slot] = x;
            iconY[slot] = y;
            m_6596_(); sync();
        }
    }

    public void sync() {
        // Does nothing when f_58857_ is null or its f_46443_ flag is set. Otherwise it passes the
        // current state as both old and new state, with flag value 3.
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
        int[] tracks = unlockedTracks.stream().mapToInt(Integer::intValue).toArray();
        tag.m_128385_("UnlockedTracks", tracks);
        ListTag pcList = new ListTag();
        for (String pc : unlockedPostcards) pcList.add(StringTag.m_129297_(pc));
        tag.m_128365_("UnlockedPostcards", pcList);
        tag.m_128385_("IconX", iconX);
        tag.m_128385_("IconY", iconY);
        // The key is written only when an owner is set, and m_142466_ checks for it the same way.
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // NotepadText is read without a presence check. The four fields below fall back to the
        // same defaults as their initialisers.
        notepadText   = tag.m_128461_("NotepadText");
        wallpaper     = tag.m_128441_("Wallpaper")   ? tag.m_128461_("Wallpaper")   : WALLPAPER_BLUE;
        userName      = tag.m_128441_("UserName")    ? tag.m_128461_("UserName")    : "AeroUser";
        colorScheme   = tag.m_128441_("ColorScheme") ? tag.m_128461_("ColorScheme") : "blue";
        iconSet       = tag.m_128441_("IconSet")     ? tag.m_128461_("IconSet")     : "glass";
        // Clearing first means a load replaces earlier unlocks instead of merging with them.
        unlockedTracks.clear();
        for (int t : tag.m_128465_("UnlockedTracks")) unlockedTracks.add(t);
        unlockedPostcards.clear();
        // Type 8 is the string tag type, matching the StringTag entries written by m_183515_.
        ListTag pcLoad = tag.m_128437_("UnlockedPostcards", 8);
        for (int i = 0; i < pcLoad.size(); i++) unlockedPostcards.add(pcLoad.m_128778_(i));
        int[] savedIconX = tag.m_128465_("IconX");
        int[] savedIconY = tag.m_128465_("IconY");
        // Copies only up to the shorter length. For example, a saved array of 5 entries updates
        // slots 0 to 4 and leaves slots 5 to 8 as they were.
        for (int i = 0; i < iconX.length && i < savedIconX.length; i++) {
            iconX[i] = savedIconX[i];
            iconY[i] = savedIconY[i];
        }
        // Without the key, ownerUUID keeps its previous value rather than returning to null.
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
    }

    /** Save computer state to player data */
    public CompoundTag saveToPlayerData() {
        // Uses its own keys (Notepad, Postcards, one Track_ boolean per track) and leaves out
        // ownerUUID, so this tag cannot stand in for the one m_183515_ writes.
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

    /** Load computer state from player data */
    public void loadFromPlayerData(CompoundTag tag) {
        // An absent key keeps the current value here, whereas m_142466_ falls back to defaults.
        if (tag.m_128441_("Notepad")) notepadText = tag.m_128461_("Notepad");
        if (tag.m_128441_("Wallpaper")) wallpaper = tag.m_128461_("Wallpaper");
        if (tag.m_128441_("ColorScheme")) colorScheme = tag.m_128461_("ColorScheme");
        if (tag.m_128441_("IconSet")) iconSet = tag.m_128461_("IconSet");
        if (tag.m_128441_("UserName")) userName = tag.m_128461_("UserName");
        int[] savedIconX = tag.m_128465_("IconX");
        int[] savedIconY = tag.m_128465_("IconY");
        for (int i = 0; i < iconX.length && i < savedIconX.length; i++) {
            iconX[i] = savedIconX[i];
            iconY[i] = savedIconY[i];
        }
        unlockedTracks.clear();
        // Only track numbers 1 to 10 are looked up, so a Track_ key for any other number is not
        // restored.
        for (int t = 1; t <= 10; t++) {
            if (tag.m_128471_("Track_" + t)) unlockedTracks.add(t);
        }
        unlockedPostcards.clear();
        ListTag pcList = tag.m_128437_("Postcards", 8);
        for (int i = 0; i < pcList.size(); i++) unlockedPostcards.add(pcList.m_128778_(i));
        m_6596_(); sync();
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag is the full save output, owner id included.
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        // An incoming update goes through the normal load path, so it clears the sets and applies
        // defaults exactly as a world load does.
        m_142466_(tag);
    }
}
