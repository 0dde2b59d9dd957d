// Stand-in for Minecraft 1.20.1 (not the real game): a world. Flat (stone below y 63, grass at 63,
// air above) plus the block states and block entities placed in it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import standin.Out;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", "overworld"));
    private static final Holder<Biome> PLAINS_HOLDER =
            new Holder.Reference<>(ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation("minecraft", "plains")), new Biome());

    /** isClientSide */
    public final boolean f_46443_;

    /** Plain: blocks that differ from the flat world. */
    public final Map<BlockPos, BlockState> placed = new LinkedHashMap<>();
    /** Plain: block entities by position. */
    public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    /** Plain: positions changed since the last Game.syncClient(). */
    public final Set<BlockPos> changed = new LinkedHashSet<>();

    /** Plain: world time, weather. */
    public long dayTime = 1000L;
    public boolean raining, thundering;
    private final RandomSource random = RandomSource.m_216335_(42L);

    public Level(boolean clientSide) { this.f_46443_ = clientSide; }

    private static BlockPos key(BlockPos pos) { return new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()); }

    /** Plain: the block of the flat world at that height. */
    public static BlockState flatState(int y) {
        if (y < 63 && y >= -64) return Blocks.STONE.m_49966_();
        if (y == 63) return Blocks.GRASS_BLOCK.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = placed.get(key(pos));
        return s != null ? s : flatState(pos.m_123342_());
    }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(key(pos)); }

    /** Plain: remove the block entity at pos. */
    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(key(pos));
    }

    /** Plain: put a block entity (sets its level). */
    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(key(be.m_58899_()), be);
    }

    /**
     * setBlock: stores the state, runs the old block's onRemove, creates/keeps/removes the block
     * entity, then (unless flag 16) lets the six neighbours update their shape.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos p = key(pos);
        BlockState old = m_8055_(p);
        if (old.equals(state)) return false;
        if (state.equals(flatState(p.m_123342_()))) placed.remove(p); else placed.put(p, state);
        old.m_60734_().m_6810_(old, this, p, state, (flags & 64) != 0);
        BlockEntity be = blockEntities.get(p);
        if (state.m_60734_() instanceof EntityBlock eb) {
            if (be != null && !old.m_60713_(state.m_60734_())) { removeBlockEntity(p); be = null; }
            if (be == null) {
                be = eb.m_142194_(p, state);
                if (be != null) setBlockEntity(be);
            } else {
                be.setBlockState(state);
            }
        } else if (be != null) {
            removeBlockEntity(p);
        }
        changed.add(p);
        if ((flags & 16) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos np = p.m_121945_(d);
                BlockState ns = m_8055_(np);
                BlockState updated = ns.m_60734_().m_7417_(ns, d.m_122424_(), state, this, np, p);
                if (!updated.equals(ns)) m_7731_(np, updated, flags & ~32);
            }
        }
        return true;
    }

    /** sendBlockUpdated: marks the position for the client. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { changed.add(key(pos)); }

    /** playSound: heard on the server; on a client only when a player is given. */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (!f_46443_ || player != null)
            Out.print("sound", soundId(sound) + " at " + Out.at(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
    }

    /** playLocalSound: a client-only sound. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        if (f_46443_) Out.print("sound", soundId(sound) + " at " + Out.at(x, y, z));
    }

    /** addParticle: shown on the client only. */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        if (f_46443_) Out.print("particle", particleId(particle) + " at " + Out.at(x, y, z));
    }

    /** levelEvent (break effects and the like): nothing is shown. */
    public void m_5898_(Player player, int type, BlockPos pos, int data) {}

    /** Plain: the id of a sound event. */
    public static String soundId(SoundEvent sound) {
        return sound == null ? "null" : String.valueOf(sound.getLocation());
    }

    /** Plain: the id of a particle. */
    public static String particleId(ParticleOptions p) {
        return p == null ? "null" : String.valueOf(p.getType().getId());
    }

    /** players */
    public List<? extends Player> m_6907_() { return new ArrayList<Player>(); }

    /** getPlayerByUUID */
    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** getDayTime */
    public long m_46468_() { return dayTime; }
    /** isRaining */
    public boolean m_46471_() { return raining; }
    /** isThundering */
    public boolean m_46470_() { return thundering; }
    /** dimension */
    public ResourceKey<Level> m_46472_() { return OVERWORLD; }
    /** getBiome */
    public Holder<Biome> m_204166_(BlockPos pos) { return PLAINS_HOLDER; }
    /** isLoaded */
    public boolean m_46805_(BlockPos pos) { return true; }
    /** getMinBuildHeight */
    public int m_141937_() { return -64; }
    /** getMaxBuildHeight */
    public int m_151558_() { return 320; }
    /** getRandom */
    public RandomSource m_213780_() { return random; }

    /** getHeight: one above the highest non-air block of the column. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = 63;
        for (Map.Entry<BlockPos, BlockState> e : placed.entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123341_() == x && p.m_123343_() == z && !e.getValue().isAir()) top = Math.max(top, p.m_123342_());
        }
        while (top >= m_141937_() && m_8055_(new BlockPos(x, top, z)).isAir()) top--;
        return top + 1;
    }

    /** Plain: runs the ticker of every block entity that has one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState st = be.m_58900_();
            if (st.m_60734_() instanceof EntityBlock eb) {
                net.minecraft.world.level.block.entity.BlockEntityTicker t = eb.m_142354_(this, st, (net.minecraft.world.level.block.entity.BlockEntityType) be.getType());
                if (t != null) t.m_155252_(this, be.m_58899_(), st, be);
            }
        }
    }

    /** Plain: runs animateTick of every placed block (client effects), with the given random. */
    public void animateTick(RandomSource rnd) {
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(placed.entrySet()))
            e.getValue().m_60734_().m_214162_(e.getValue(), this, e.getKey(), rnd);
    }
}
