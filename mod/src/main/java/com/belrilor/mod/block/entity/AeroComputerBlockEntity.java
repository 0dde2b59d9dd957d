/*
 * Stores one desktop's state per block: notepad text, wallpaper and theme strings, icon positions,
 * unlocked track numbers and postcard ids, an owner id, a 24 by 24 paint canvas of palette
 * indices, and up to 12 saved canvases. Setters change their field, then call m_6596_ and sync,
 * which resends the block only on a level whose f_46443_ flag is false. m_5995_ and
 * handleUpdateTag route through m_183515_ and m_142466_, so the sent tag and the loaded one share
 * one format. A second, smaller format from saveToPlayerData and loadFromPlayerData copies the
 * desktop into PlayerComputerData under the owner id, leaving out the canvas, the history and the
 * owner. Unlocking a track or a postcard writes that format at once and may fire an advancement
 * trigger for the online owner.
 */
package com.belrilor.mod.block.entity;

import com.belrilor.mod.advancement.AeroTriggers;
import com.belrilor.mod.data.PlayerComputerData;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class AeroComputerBlockEntity extends BlockEntity {

    // ─── State ────────────────────────────────────────────────────────────────
    private String notepadText = "";
    private String wallpaper = WALLPAPER_BLUE;
    /**
     * loadFromPlayerData restores only numbers 1 to 11, so any other number survives m_142466_ but
     * is lost through the player-data format.
     */
    private final java.util.Set<Integer> unlockedTracks = new java.util.HashSet<>();
    private final java.util.Set<String> unlockedPostcards = new java.util.HashSet<>();
    /**
     * Fourteen slots, one per icon index; -1 marks a slot with no stored position.
     */
    private final int[] iconX = new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    private final int[] iconY = new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    private String userName = "Aero_User";
    private String colorScheme = "blue";
    private String iconSet = "glass";

    public AeroComputerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AERO_COMPUTER_BE.get(), pos, state);
    }

    // ─── Getters ─────────────────────────────────────────────────────────────
    public static final String WALLPAPER_BLUE    = "aero_blue";
    public static final String WALLPAPER_GREEN   = "aero_green";
    public static final String WALLPAPER_SUNSET  = "aero_sunset";

    public String getNotepadText() { return notepadText; }

    public String getWallpaper() { return wallpaper; }

    // ─── Owner UUID (for advancement tracking) ───────────────────────────
    private UUID ownerUUID = null;

    public UUID getOwnerUUID() { return ownerUUID; }
    /**
     * Unlike the other setters, this calls m_6596_ without sync; m_183515_ omits the key while the
     * id is null.
     */
    public void setOwnerUUID(UUID uuid) { this.ownerUUID = uuid; m_6596_(); }
    public String getUserName() { return userName; }
    public String getColorScheme() { return colorScheme; }
    public String getIconSet() { return iconSet; }
    /**
     * These return the live sets, so changes made through them skip m_6596_, sync and saveToOwner.
     */
    public java.util.Set<Integer> getUnlockedTracks() { return unlockedTracks; }
    public java.util.Set<String> getUnlockedPostcards() { return unlockedPostcards; }
    public boolean hasPostcard(String id) { return unlockedPostcards.contains(id); }
    /**
     * Adding an id already held leaves the set unchanged but still marks, syncs and saves, and
     * once ten or more ids are held each call fires the trigger again.
     */
    public void addPostcard(String id) {
        unlockedPostcards.add(id);
        m_6596_();
        sync();
        saveToOwner();
        // Once all 10 postcards are collected, grant the advancement to the
        // computer's owner if they are online.
        if (unlockedPostcards.size() >= 10) {
            ServerLevel sl = (ServerLevel) m_58904_();
            if (sl != null) {
                // Walks every online player and fires the trigger only for the one whose id equals
                // the owner; with no owner set, nothing fires.
                sl.m_7654_().m_6846_().m_11314_().forEach(sp -> {
                    if (this.ownerUUID != null && sp.m_20148_().equals(this.ownerUUID)) {
                        AeroTriggers.ALL_POSTCARDS_COLLECTED.trigger(sp);
                    }
                });
            }
        }
    }
    public boolean isTrackUnlocked(int n) { return unlockedTracks.contains(n); }
    /**
     * An index of 14 or more gives -1, the same value an unplaced slot holds.
     */
    public int getIconX(int i) { return i < iconX.length ? iconX[i] : -1; }
    public int getIconY(int i) { return i < iconY.length ? iconY[i] : -1; }

    // ─── Setters ─────────────────────────────────────────────────────────────
    public void setNotepadText(String text) {
        // Keeps only the first 4000 chars; for example, 4500 chars keep indices 0 to 3999.
        this.notepadText = text.length() > 4000 ? text.substring(0, 4000) : text;
        m_6596_();
        sync();
    }

    /**
     * The wallpaper, name, scheme and icon-set setters store their value without checking it
     * against any list.
     */
    public void setWallpaper(String wp) {
        this.wallpaper = wp;
        m_6596_();
        sync();
    }

    public void setUserName(String name) {
        this.userName = name;
        m_6596_();
        sync();
    }

    public void setColorScheme(String scheme) {
        this.colorScheme = scheme;
        m_6596_();
        sync();
    }

    public void setIconSet(String set) {
        this.iconSet = set;
        m_6596_();
        sync();
    }

    /**
     * As with addPostcard, a repeated number still saves, and once 11 or more tracks are held the
     * owner trigger fires again.
     */
    public void unlockTrack(int n) {
        unlockedTracks.add(n);
        m_6596_();
        sync();
        saveToOwner();
        // Unlocking a track may have just completed the set of 11.
        if (unlockedTracks.size() >= 11 && m_58904_() instanceof ServerLevel sl) {
            sl.m_7654_().m_6846_().m_11314_().forEach(sp -> {
                if (this.ownerUUID != null && sp.m_20148_().equals(this.ownerUUID)) {
                    AeroTriggers.ALL_TRACKS_UNLOCKED.trigger(sp);
                }
            });
        }
    }

    /** Keeps the owner's saved desktop in step, as the packets that the handler saves do. */
    private void saveToOwner() {
        // Needs both an owner id and a server level; otherwise the change lives only in this
        // block's own tag.
        if (ownerUUID != null && m_58904_() instanceof ServerLevel sl) {
            PlayerComputerData.get(sl).savePlayer(ownerUUID, saveToPlayerData());
        }
    }

    public void setIconPos(int i, int x, int y) {
        // An out-of-range index is ignored silently, while x and y are stored without bounds.
        if (i >= 0 && i < iconX.length) { iconX[i] = x; iconY[i] = y; m_6596_(); sync(); }
    }

    // ─── Paint canvas ─────────────────────────────────────────────────────────
    public static final int PAINT_SIZE = 24;
    /**
     * 576 cells in row-major order, index = row * 24 + col; for example, index 25 is row 1, col 1.
     */
    public static final int PAINT_PIXELS = PAINT_SIZE * PAINT_SIZE;
    public static final int PAINT_HISTORY_MAX = 12;

    /**
     * Each cell holds a palette index; setPaintPixel, floodFillPaint and setPaintCanvas reject
     * values outside 0 to 15.
     */
    private int[] paintCanvas = new int[PAINT_PIXELS];
    private final java.util.List<int[]> paintHistory = new java.util.ArrayList<>();

    public int[] getPaintCanvas() { return paintCanvas; }

    public void setPaintPixel(int index, int colorIdx) {
        if (index < 0 || index >= paintCanvas.length) return;
        if (colorIdx < 0 || colorIdx > 15) return;
        paintCanvas[index] = colorIdx;
        m_6596_();
        sync();
    }

    public void clearPaintCanvas() {
        java.util.Arrays.fill(paintCanvas, 0);
        m_6596_();
        sync();
    }

    /**
     * Server-side flood fill. The number of iterations is capped as a
     * safety guard.
     */
    public void floodFillPaint(int startIndex, int colorIdx) {
        if (startIndex < 0 || startIndex >= paintCanvas.length) return;
        if (colorIdx < 0 || colorIdx > 15) return;
        // The fill recolours the region joined to the start cell that shares its colour.
        int target = paintCanvas[startIndex];
        // With equal colours the loop would keep pushing cells that already match, so it returns
        // at once.
        if (target == colorIdx) return;

        java.util.ArrayDeque<Integer> stack = new java.util.ArrayDeque<>();
        stack.push(startIndex);
        // Allows 2304 pops. On this grid at most 2209 cells are ever pushed (the start plus both
        // directions of the 1104 neighbour pairs), so a full-canvas fill finishes first.
        int guard = paintCanvas.length * 4;
        while (!stack.isEmpty() && guard-- > 0) {
            int idx = stack.pop();
            // A cell can be pushed more than once; later pops find it already recoloured and skip
            // it.
            if (paintCanvas[idx] != target) continue;
            paintCanvas[idx] = colorIdx;
            // For example, idx 50 gives col 2, row 2; the col checks stop idx - 1 and idx + 1 from
            // wrapping onto the next or previous row.
            int col = idx % PAINT_SIZE;
            int row = idx / PAINT_SIZE;
            if (col > 0)                stack.push(idx - 1);
            if (col < PAINT_SIZE - 1)   stack.push(idx + 1);
            if (row > 0)                stack.push(idx - PAINT_SIZE);
            if (row < PAINT_SIZE - 1)   stack.push(idx + PAINT_SIZE);
        }
        m_6596_();
        sync();
    }

    public void setPaintCanvas(int[] newCanvas) {
        if (newCanvas == null || newCanvas.length != PAINT_PIXELS) return;
        // Validate every value is in palette range before accepting.
        for (int v : newCanvas) if (v < 0 || v > 15) return;
        // Cloned so the caller's array cannot change the canvas later; a single bad value above
        // rejects the whole array and leaves the old canvas in place.
        this.paintCanvas = newCanvas.clone();
        m_6596_();
        sync();
    }

    public java.util.List<int[]> getPaintHistory() { return paintHistory; }

    public void addCurrentCanvasToHistory() {
        // Newest first: the snapshot goes to index 0 and entries past 12 are dropped from the end,
        // so index 0 in loadCanvasFromHistory is the latest.
        paintHistory.add(0, paintCanvas.clone());
        while (paintHistory.size() > PAINT_HISTORY_MAX) paintHistory.remove(paintHistory.size() - 1);
        m_6596_();
        sync();
    }

    public void loadCanvasFromHistory(int idx) {
        if (idx < 0 || idx >= paintHistory.size()) return;
        // Cloned so later pixel edits leave the stored snapshot unchanged.
        this.paintCanvas = paintHistory.get(idx).clone();
        m_6596_();
        sync();
    }

    // ─── Sync ─────────────────────────────────────────────────────────────────
    public void sync() {
        if (f_58857_ != null && !f_58857_.f_46443_)
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    // ─── NBT ──────────────────────────────────────────────────────────────────
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("NotepadText", notepadText);
        tag.m_128359_("Wallpaper", wallpaper);
        tag.m_128359_("UserName", userName);
        tag.m_128359_("ColorScheme", colorScheme);
        tag.m_128359_("IconSet", iconSet);
        // Saved as an int array, so the set's iteration order becomes the stored order.
        int[] tracks = unlockedTracks.stream().mapToInt(Integer::intValue).toArray();
        tag.m_128385_("UnlockedTracks", tracks);
        net.minecraft.nbt.ListTag pcList = new net.minecraft.nbt.ListTag();
        for (String pc : unlockedPostcards) pcList.add(net.minecraft.nbt.StringTag.m_129297_(pc));
        tag.m_128365_("UnlockedPostcards", pcList);
        tag.m_128385_("IconX", iconX);
        tag.m_128385_("IconY", iconY);
        // When the owner is null no key is written, and m_142466_ then keeps whatever owner the
        // field already holds.
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        tag.m_128385_("PaintCanvas", paintCanvas);
        net.minecraft.nbt.ListTag histList = new net.minecraft.nbt.ListTag();
        for (int[] entry : paintHistory) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128385_("Pixels", entry);
            histList.add(entryTag);
        }
        tag.m_128365_("PaintHistory", histList);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        notepadText = tag.m_128461_("NotepadText");
        wallpaper = tag.m_128441_("Wallpaper") ? tag.m_128461_("Wallpaper") : WALLPAPER_BLUE;
        userName = tag.m_128441_("UserName") ? tag.m_128461_("UserName") : "Aero_User";
        colorScheme = tag.m_128441_("ColorScheme") ? tag.m_128461_("ColorScheme") : "blue";
        iconSet = tag.m_128441_("IconSet") ? tag.m_128461_("IconSet") : "glass";
        unlockedTracks.clear();
        for (int t : tag.m_128465_("UnlockedTracks")) unlockedTracks.add(t);
        unlockedPostcards.clear();
        // 8 is the NBT string tag type, and 10 below is the compound type; only entries of that
        // type are read back.
        net.minecraft.nbt.ListTag pcLoad = tag.m_128437_("UnlockedPostcards", 8);
        for (int i = 0; i < pcLoad.size(); i++) unlockedPostcards.add(pcLoad.m_128778_(i));
        int[] lx = tag.m_128465_("IconX");
        int[] ly = tag.m_128465_("IconY");
        // Copies only as many slots as both arrays hold; slots past the stored length keep their
        // current values rather than returning to -1.
        for (int i = 0; i < iconX.length && i < lx.length; i++) { iconX[i] = lx[i]; iconY[i] = ly[i]; }
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
        if (tag.m_128441_("PaintCanvas")) {
            int[] pc = tag.m_128465_("PaintCanvas");
            // A canvas of the wrong length is ignored, and the current one is kept.
            if (pc.length == PAINT_PIXELS) paintCanvas = pc;
        }
        paintHistory.clear();
        net.minecraft.nbt.ListTag histLoad = tag.m_128437_("PaintHistory", 10);
        for (int i = 0; i < histLoad.size(); i++) {
            CompoundTag entryTag = histLoad.m_128728_(i);
            int[] pixels = entryTag.m_128465_("Pixels");
            // History entries of the wrong length are dropped, so the list can come back shorter
            // than it was saved.
            if (pixels.length == PAINT_PIXELS) paintHistory.add(pixels);
        }
    }

    // ─── Save/load to and from player data ───────────────────────────────────
    public CompoundTag saveToPlayerData() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Notepad", notepadText);
        tag.m_128359_("Wallpaper", wallpaper);
        tag.m_128359_("ColorScheme", colorScheme);
        tag.m_128359_("IconSet", iconSet);
        tag.m_128359_("UserName", userName);
        tag.m_128385_("IconX", iconX);
        tag.m_128385_("IconY", iconY);
        // Store tracks as individual boolean keys
        for (int t : unlockedTracks) tag.m_128379_("Track_" + t, true);
        // Store postcards as a string list
        net.minecraft.nbt.ListTag pcList = new net.minecraft.nbt.ListTag();
        for (String pc : unlockedPostcards) pcList.add(net.minecraft.nbt.StringTag.m_129297_(pc));
        tag.m_128365_("Postcards", pcList);
        return tag;
    }

    /**
     * Absent string keys leave the current values, but tracks and postcards are cleared first and
     * rebuilt; unlike unlockTrack, this does not call saveToOwner.
     */
    public void loadFromPlayerData(CompoundTag tag) {
        if (tag.m_128441_("Notepad")) notepadText = tag.m_128461_("Notepad");
        if (tag.m_128441_("Wallpaper")) wallpaper = tag.m_128461_("Wallpaper");
        if (tag.m_128441_("ColorScheme")) colorScheme = tag.m_128461_("ColorScheme");
        if (tag.m_128441_("IconSet")) iconSet = tag.m_128461_("IconSet");
        if (tag.m_128441_("UserName")) userName = tag.m_128461_("UserName");
        int[] lx = tag.m_128465_("IconX");
        int[] ly = tag.m_128465_("IconY");
        for (int i = 0; i < iconX.length && i < lx.length; i++) { iconX[i] = lx[i]; iconY[i] = ly[i]; }
        unlockedTracks.clear();
        for (int t = 1; t <= 11; t++) if (tag.m_128471_("Track_" + t)) unlockedTracks.add(t);
        unlockedPostcards.clear();
        net.minecraft.nbt.ListTag pcList = tag.m_128437_("Postcards", 8);
        for (int i = 0; i < pcList.size(); i++) unlockedPostcards.add(pcList.m_128778_(i));
        m_6596_();
        sync();
    }

    @Override
    public CompoundTag m_5995_() {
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
        // Goes through the same reader as a saved tag, so a resent block overwrites every field
        // m_142466_ handles.
        m_142466_(tag);
    }
}
