/*
 * Holds the per-block state of a computer: notepad text, wallpaper and OS settings, unlocked
 * tracks and postcards, ten desktop icon positions, an owner UUID, and a 16 × 16 paint canvas with
 * a bounded snapshot history. Every mutator changes a field, then calls m_6596_ and sync(). sync
 * only acts when f_58857_ is non-null and its f_46443_ flag is false. m_183515_ and m_142466_
 * write and read the full state under one set of keys, and m_5995_ and handleUpdateTag reuse that
 * pair for client updates. saveToPlayerData and loadFromPlayerData use a second, smaller key set
 * that leaves out the owner and the paint data.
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
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity for the AeroComputer.
 * Stores computer-specific data: Notepad text, wallpaper choice, collected tracks, etc.
 */
public class AeroComputerBlockEntity extends BlockEntity {

    /**
     * Only setNotepadText applies the 4000-character cap. m_142466_ and loadFromPlayerData assign
     * the stored string as it is.
     */
    private String notepadText = "";
    /**
     * WALLPAPER_BLUE is also the value m_142466_ falls back to when the Wallpaper key is absent.
     */
    private String wallpaper = WALLPAPER_BLUE;
    private final Set<Integer> unlockedTracks = new HashSet<>();
    private final Set<String> unlockedPostcards = new HashSet<>();
    /**
     * Ten icon slots. -1 is the starting value, and getIconX and getIconY also return -1 for an
     * index of 10 or more.
     */
    private final int[] iconX = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    private final int[] iconY = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

    // OS settings
    private String userName = "AeroUser";
    private String colorScheme = "blue";
    private String iconSet = "glass";

    public static final String WALLPAPER_BLUE = "aero_blue";
    public static final String WALLPAPER_GREEN = "aero_green";
    public static final String WALLPAPER_SUNSET = "aero_sunset";

    public AeroComputerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AERO_COMPUTER_BE.get(), pos, state);
    }

    // --- Getters ---

    public String getNotepadText() { return notepadText; }
    public String getWallpaper() { return wallpaper; }
    /**
     * Stays null until setOwnerUUID is called or a loaded tag has OwnerUUID. While it is null,
     * neither achievement check in addPostcard or unlockTrack matches any player.
     */
    private UUID ownerUUID = null;

    public UUID getOwnerUUID() { return ownerUUID; }
    public void setOwnerUUID(UUID uuid) { this.ownerUUID = uuid; m_6596_(); }
    public String getUserName() { return userName; }
    public String getColorScheme() { return colorScheme; }
    public String getIconSet() { return iconSet; }
    public Set<Integer> getUnlockedTracks() { return unlockedTracks; }
    public Set<String> getUnlockedPostcards() { return unlockedPostcards; }

    public boolean hasPostcard(String postcardId) { return unlockedPostcards.contains(postcardId); }

    /**
     * Adding an id that is already present leaves the set size unchanged but still marks, syncs
     * and reruns the achievement check. For example, with ten distinct ids stored, any further
     * call, new or duplicate, finds size 10 and triggers ALL_POSTCARDS_COLLECTED again for the
     * owner.
     */
    public void addPostcard(String postcardId) {
        unlockedPostcards.add(postcardId);
        m_6596_();
        sync();

        // Check achievement: all 10 postcards collected
        if (unlockedPostcards.size() >= 10) {
            ServerLevel serverLevel = (ServerLevel) m_58904_();
            if (serverLevel != null) {
                // Each online player whose m_20148_ equals ownerUUID is given the trigger; every
                // other player is skipped.
                serverLevel.m_7654_().m_6846_().m_11314_().forEach(player -> {
                    if (ownerUUID != null && player.m_20148_().equals(ownerUUID)) {
                        AeroTriggers.ALL_POSTCARDS_COLLECTED.trigger(player);
                    }
                });
            }
        }
    }
    public boolean isTrackUnlocked(int id) { return unlockedTracks.contains(id); }
    public int getIconX(int idx) { return idx < iconX.length ? iconX[idx] : -1; }
    public int getIconY(int idx) { return idx < iconY.length ? iconY[idx] : -1; }

    // --- Setters ---

    public void setNotepadText(String text) {
        // Longer text is cut to its first 4000 characters, so a 4500-character string keeps
        // characters 0 to 3999.
        this.notepadText = text.length() > 4000 ? text.substring(0, 4000) : text;
        m_6596_();
        sync();
    }

    public void setWallpaper(String wp) {
        this.wallpaper = wp;
        m_6596_();
        sync();
    }

    public void setUserName(String name) { this.userName = name; m_6596_(); sync(); }
    public void setColorScheme(String scheme) { this.colorScheme = scheme; m_6596_(); sync(); }
    public void setIconSet(String set) { this.iconSet = set; m_6596_(); sync(); }

    /**
     * As in addPostcard, the check runs on every call once 11 ids are stored. Here the instanceof
     * test skips it when m_58904_ is not a ServerLevel.
     */
    public void unlockTrack(int id) {
        unlockedTracks.add(id);
        m_6596_();
        sync();

        // Check achievement: all 11 tracks unlocked
        if (unlockedTracks.size() >= 11 && m_58904_() instanceof ServerLevel serverLevel) {
            serverLevel.m_7654_().m_6846_().m_11314_().forEach(player -> {
                if (ownerUUID != null && player.m_20148_().equals(ownerUUID)) {
                    AeroTriggers.ALL_TRACKS_UNLOCKED.trigger(player);
                }
            });
        }
    }

    /**
     * An index outside 0 to 9 is ignored, with no marking or syncing.
     */
    public void setIconPos(int idx, int x, int y) {
        if (idx >= 0 && idx < iconX.length) {
            iconX[idx] = x;
            iconY[idx] = y;
            m_6596_();
            sync();
        }
    }

    // --- Paint Application ---
    public static final int PAINT_SIZE = 16;
    /**
     * 16 × 16 gives 256 entries. m_142466_ rejects a stored canvas or snapshot of any other
     * length.
     */
    public static final int PAINT_PIXELS = PAINT_SIZE * PAINT_SIZE;
    public static final int PAINT_HISTORY_MAX = 12;
    /**
     * Not final, because loadCanvasFromHistory and m_142466_ replace the whole array instead of
     * copying into it.
     */
    private int[] paintCanvas = new int[PAINT_PIXELS]; // 0-15 = color index
    private final java.util.List<int[]> paintHistory = new java.util.ArrayList<>();

    public int[] getPaintCanvas() { return paintCanvas; }

    public void setPaintPixel(int idx, int color) {
        // Writes outside the 256 entries, or with a colour outside 0 to 15, are ignored.
        if (idx >= 0 && idx < paintCanvas.length && color >= 0 && color <= 15) {
            paintCanvas[idx] = color;
            m_6596_();
            sync();
        }
    }

    public void clearPaintCanvas() {
        java.util.Arrays.fill(paintCanvas, 0);
        m_6596_();
        sync();
    }

    public java.util.List<int[]> getPaintHistory() { return paintHistory; }

    /**
     * The newest snapshot goes to index 0 as a copy, so later pixel edits don't alter it, and the
     * oldest entries are dropped from the end. For example, with 12 snapshots, a 13th is inserted
     * at 0 and the one pushed to index 12 is removed.
     */
    public void addCurrentCanvasToHistory() {
        paintHistory.add(0, paintCanvas.clone());
        while (paintHistory.size() > PAINT_HISTORY_MAX) {
            paintHistory.remove(paintHistory.size() - 1);
        }
        m_6596_();
        sync();
    }

    /**
     * Copies the snapshot so that painting afterwards leaves the stored history entry unchanged.
     * An out-of-range index does nothing.
     */
    public void loadCanvasFromHistory(int idx) {
        if (idx >= 0 && idx < paintHistory.size()) {
            paintCanvas = paintHistory.get(idx).clone();
            m_6596_();
            sync();
        }
    }

    // --- Sync ---

    public void sync() {
        // With no level attached, or with f_46443_ set, a mutator only changes its field and calls
        // m_6596_.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    // --- NBT ---

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("NotepadText", notepadText);
        tag.m_128359_("Wallpaper", wallpaper);
        tag.m_128359_("UserName", userName);
        tag.m_128359_("ColorScheme", colorScheme);
        tag.m_128359_("IconSet", iconSet);
        // Tracks are written as an int array and postcards as a list of string tags, both in set
        // iteration order, so neither has a fixed order.
        int[] trackIds = unlockedTracks.stream().mapToInt(Integer::intValue).toArray();
        tag.m_128385_("UnlockedTracks", trackIds);
        ListTag postcardList = new ListTag();
        for (String pc : unlockedPostcards) postcardList.add(StringTag.m_129297_(pc));
        tag.m_128365_("UnlockedPostcards", postcardList);
        tag.m_128385_("IconX", iconX);
        tag.m_128385_("IconY", iconY);
        // The owner key is written only when an owner is set, which matches the presence test on
        // load.
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        tag.m_128385_("PaintCanvas", paintCanvas);
        // Each snapshot is wrapped in its own compound under Pixels, newest first, so reading the
        // list in order keeps index 0 as the newest.
        ListTag historyList = new ListTag();
        for (int[] snap : paintHistory) {
            CompoundTag snapTag = new CompoundTag();
            snapTag.m_128385_("Pixels", snap);
            historyList.add(snapTag);
        }
        tag.m_128365_("PaintHistory", historyList);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Unlike the other strings, NotepadText has no presence check or default here.
        notepadText = tag.m_128461_("NotepadText");
        wallpaper = tag.m_128441_("Wallpaper") ? tag.m_128461_("Wallpaper") : WALLPAPER_BLUE;
        userName = tag.m_128441_("UserName") ? tag.m_128461_("UserName") : "AeroUser";
        colorScheme = tag.m_128441_("ColorScheme") ? tag.m_128461_("ColorScheme") : "blue";
        iconSet = tag.m_128441_("IconSet") ? tag.m_128461_("IconSet") : "glass";

        // Both sets are cleared first, so a reload replaces their contents instead of merging with
        // them.
        unlockedTracks.clear();
        for (int id : tag.m_128465_("UnlockedTracks")) unlockedTracks.add(id);

        unlockedPostcards.clear();
        ListTag postcardList = tag.m_128437_("UnlockedPostcards", 8);
        for (int i = 0; i < postcardList.size(); i++) unlockedPostcards.add(postcardList.m_128778_(i));

        int[] loadedX = tag.m_128465_("IconX");
        int[] loadedY = tag.m_128465_("IconY");
        // Copies only as many slots as both arrays have. Slots past the loaded length keep their
        // current values.
        for (int i = 0; i < iconX.length && i < loadedX.length; i++) {
            iconX[i] = loadedX[i];
            iconY[i] = loadedY[i];
        }
        // When the key is absent, ownerUUID keeps its current value instead of being reset to
        // null.
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
        if (tag.m_128441_("PaintCanvas")) {
            int[] loaded = tag.m_128465_("PaintCanvas");
            // A canvas of the wrong length is ignored, and the current canvas stays.
            if (loaded.length == PAINT_PIXELS) paintCanvas = loaded;
        }
        paintHistory.clear();
        ListTag historyList = tag.m_128437_("PaintHistory", 10);
        for (int i = 0; i < historyList.size(); i++) {
            CompoundTag snapTag = historyList.m_128728_(i);
            int[] snap = snapTag.m_128465_("Pixels");
            // Snapshots whose length is not 256 are skipped, so the history can come back shorter
            // than it was stored.
            if (snap.length == PAINT_PIXELS) paintHistory.add(snap);
        }
    }

    // --- Player Data ---

    public CompoundTag saveToPlayerData() {
        // Uses different key names from m_183515_ (Notepad, Postcards) and stores each unlocked
        // track as a separate true boolean named Track_ plus its id. The owner, canvas and history
        // are not included.
        CompoundTag data = new CompoundTag();
        data.m_128359_("Notepad", notepadText);
        data.m_128359_("Wallpaper", wallpaper);
        data.m_128359_("ColorScheme", colorScheme);
        data.m_128359_("IconSet", iconSet);
        data.m_128359_("UserName", userName);
        data.m_128385_("IconX", iconX);
        data.m_128385_("IconY", iconY);
        for (int track : unlockedTracks) data.m_128379_("Track_" + track, true);
        ListTag postcardList = new ListTag();
        for (String pc : unlockedPostcards) postcardList.add(StringTag.m_129297_(pc));
        data.m_128365_("Postcards", postcardList);
        return data;
    }

    /**
     * Strings are replaced only when their key is present, but both sets are cleared and rebuilt
     * from whatever the tag holds.
     */
    public void loadFromPlayerData(CompoundTag data) {
        if (data.m_128441_("Notepad")) notepadText = data.m_128461_("Notepad");
        if (data.m_128441_("Wallpaper")) wallpaper = data.m_128461_("Wallpaper");
        if (data.m_128441_("ColorScheme")) colorScheme = data.m_128461_("ColorScheme");
        if (data.m_128441_("IconSet")) iconSet = data.m_128461_("IconSet");
        if (data.m_128441_("UserName")) userName = data.m_128461_("UserName");
        int[] loadedX = data.m_128465_("IconX");
        int[] loadedY = data.m_128465_("IconY");
        for (int i = 0; i < iconX.length && i < loadedX.length; i++) {
            iconX[i] = loadedX[i];
            iconY[i] = loadedY[i];
        }
        unlockedTracks.clear();
        // Only ids 1 to 11 are probed, so a track saved as Track_12, for example, does not come
        // back.
        for (int i = 1; i <= 11; i++) {
            if (data.m_128471_("Track_" + i)) unlockedTracks.add(i);
        }
        unlockedPostcards.clear();
        ListTag pcList = data.m_128437_("Postcards", 8);
        for (int i = 0; i < pcList.size(); i++) unlockedPostcards.add(pcList.m_128778_(i));
        // Unlike m_142466_, this ends with m_6596_ and sync, the same way the setters do.
        m_6596_();
        sync();
    }

    // --- Client Sync ---

    @Override
    public CompoundTag m_5995_() {
        // The update tag is the full save tag, paint history included, built by the same
        // m_183515_.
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
        // Applies incoming data through m_142466_, so the same defaults and length checks hold on
        // the receiving side.
        m_142466_(tag);
    }
}
