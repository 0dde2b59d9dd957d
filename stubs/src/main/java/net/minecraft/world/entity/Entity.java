// Stand-in for Minecraft 1.20.1 (not the real game): something in a level with an id and a position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import standin.Out;

import java.util.UUID;

public class Entity {
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Direction facing = Direction.NORTH;
    private boolean shiftKeyDown;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(Level level) { this.level = level; }

    /** level */
    public Level m_9236_() { return level; }
    /** getUUID */
    public UUID m_20148_() { return uuid; }
    /** blockPosition */
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    /** distanceToSqr */
    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    /** getName */
    public Component m_7755_() { return Component.m_237113_("entity"); }
    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }
    /** isSpectator */
    public boolean m_5833_() { return false; }
    /** Forge: data mods keep on the entity. */
    public CompoundTag getPersistentData() { return persistentData; }
    /** playSound: heard on the client. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (level != null && level.f_46443_) Out.print("sound", Level.soundId(sound) + " at " + Out.at(x, y, z));
    }

    // Plain plumbing.
    public void setUUID(UUID id) { this.uuid = id; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /** The horizontal direction the entity faces. */
    public Direction getFacing() { return facing; }
    public void setFacing(Direction d) { if (d != null && d.m_122434_() != Direction.Axis.Y) facing = d; }
}
