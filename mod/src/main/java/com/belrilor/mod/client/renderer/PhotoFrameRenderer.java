package com.belrilor.mod.client.renderer;

import com.belrilor.mod.BelriLor;
import com.belrilor.mod.block.PhotoFrameBlock;
import com.belrilor.mod.block.entity.PhotoFrameBlockEntity;
import com.belrilor.mod.item.PrintedPhotoItem;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * BlockEntityRenderer for {@link PhotoFrameBlockEntity}.
 *
 * <p>The renderer draws a simple textured quad on the front face of the frame
 * block when the frame currently holds a {@link PrintedPhotoItem}.
 *
 * <p><b>Crash-safety notes.</b></p>
 * <ul>
 *   <li>Texture building is wrapped in try/catch so a single broken photo
 *       can never crash the game.</li>
 *   <li>An emptied frame is detected by {@code be.getPhoto()} being empty;
 *       its cached texture is then closed and removed.</li>
 *   <li>One {@link DynamicTexture} per photo frame, cached by
 *       {@link BlockPos} in an access-ordered map capped at
 *       {@code MAX_CACHED} entries; the eldest entry's texture is closed
 *       when it is evicted.</li>
 * </ul>
 */
public class PhotoFrameRenderer implements BlockEntityRenderer<PhotoFrameBlockEntity> {

    /**
     * Photos are SIZE x SIZE palette indices read row by row, so a pixel array needs at least 576
     * entries (24 * 24).
     */
    private static final int SIZE = 24;
    private static final int MAX_CACHED = 128;

    /**
     * One texture per frame position. A new entry always builds on its first lookup because id is
     * still null; after that, a change in the block entity's content version triggers a rebuild.
     */
    private static class CachedTex {
        int version = -1;
        DynamicTexture texture;
        ResourceLocation id;
    }

    /**
     * The third constructor argument orders entries by access, so each lookup in getOrBuildTexture
     * moves that position to the tail and the eldest entry is the one drawn least recently.
     */
    private final LinkedHashMap<BlockPos, CachedTex> cache =
            new LinkedHashMap<BlockPos, CachedTex>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<BlockPos, CachedTex> eldest) {
                    // This runs after each insert, so the 129th distinct position evicts one. The
                    // map owns the textures, so the evicted texture is closed here.
                    if (size() > MAX_CACHED) {
                        if (eldest.getValue().texture != null) {
                            try { eldest.getValue().texture.close(); }
                            catch (Throwable ignored) {}
                        }
                        if (eldest.getValue().id != null)
                            Minecraft.m_91087_().m_91097_().m_118513_(eldest.getValue().id);
                        return true;
                    }
                    return false;
                }
            };

    public PhotoFrameRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void m_6922_(PhotoFrameBlockEntity be,
                        float partialTick,
                        PoseStack poseStack,
                        MultiBufferSource buffer,
                        int packedLight,
                        int packedOverlay) {
        ItemStack photo = be.getPhoto();
        if (photo.m_41619_()) {
            // Frame is empty; drop any stale cached texture for this position
            // so we free the GL resource and stop blitting an old quad.
            CachedTex stale = cache.remove(be.m_58899_());
            // The log line fires only when a cached entry existed, so it appears once per emptying
            // rather than every frame.
            if (stale != null) {
                BelriLor.LOGGER.info("PhotoFrameRenderer[{}]: обнаружено опустошение "
                        + "(contentVersion={}), кэш очищен", be.m_58899_(),
                        be.getContentVersion());
                if (stale.texture != null) {
                    try { stale.texture.close(); } catch (Throwable ignored) {}
                }
                if (stale.id != null) Minecraft.m_91087_().m_91097_().m_118513_(stale.id);
            }
            return;
        }

        ResourceLocation tex = getOrBuildTexture(be, photo);
        // A null texture skips drawing for this frame only; the cache entry stays and is retried
        // next time.
        if (tex == null) return;

        // Force full-bright rendering (ignore wall shadows) so the photo
        // reads as lit/self-illuminated regardless of room lighting.
        packedLight = 0xF000F0;

        Direction facing = be.m_58900_().m_61143_(PhotoFrameBlock.FACING);
        // Compute the quad corners relative to the block origin for each
        // horizontal facing; NORTH is the fallback.
        float lo = 0.04f, hi = 0.96f, frontZ = 0.9f, backZ = 0.1f, leftX = 0.9f, rightX = 0.1f;
        // lo and hi inset the picture 0.04 from each block edge, leaving it 0.92 wide; the depth
        // values sit 0.1 in from a block face.
        float[] tl; float[] tr; float[] bl; float[] br; float[] normal;
        // Facings without a case fall through to the NORTH layout.
        switch (facing) {
            case SOUTH -> {
                tl = new float[]{hi, hi, backZ};
                tr = new float[]{lo, hi, backZ};
                bl = new float[]{hi, lo, backZ};
                br = new float[]{lo, lo, backZ};
                normal = new float[]{0, 0, 1};
            }
            case WEST -> {
                tl = new float[]{leftX, hi, hi};
                tr = new float[]{leftX, hi, lo};
                bl = new float[]{leftX, lo, hi};
                br = new float[]{leftX, lo, lo};
                normal = new float[]{-1, 0, 0};
            }
            case EAST -> {
                tl = new float[]{rightX, hi, lo};
                tr = new float[]{rightX, hi, hi};
                bl = new float[]{rightX, lo, lo};
                br = new float[]{rightX, lo, hi};
                normal = new float[]{1, 0, 0};
            }
            default /* NORTH */ -> {
                tl = new float[]{lo, hi, frontZ};
                tr = new float[]{hi, hi, frontZ};
                bl = new float[]{lo, lo, frontZ};
                br = new float[]{hi, lo, frontZ};
                normal = new float[]{0, 0, -1};
            }
        }

        poseStack.m_85836_();
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(tex));
        // Texture coordinates are fixed per corner below, with v=0 on the hi edge, so image row 0
        // is drawn at the top; swapping tl with tr in a case above mirrors the picture for that
        // facing.
        Matrix4f mat = poseStack.m_85850_().m_252922_();
        Matrix3f nmat = poseStack.m_85850_().m_252943_();

        // Emit the four corners in the same order for every orientation.
        vertex(vc, mat, nmat, tl, 0, 0, packedOverlay, packedLight, normal);
        vertex(vc, mat, nmat, bl, 0, 1, packedOverlay, packedLight, normal);
        vertex(vc, mat, nmat, br, 1, 1, packedOverlay, packedLight, normal);
        vertex(vc, mat, nmat, tr, 1, 0, packedOverlay, packedLight, normal);
        poseStack.m_85849_();
    }

    private static void vertex(VertexConsumer vc,
                               Matrix4f mat, Matrix3f nmat,
                               float[] pos, float u, float v,
                               int overlay, int light, float[] normal) {
        // White, fully opaque vertex color leaves the texture colors unchanged; the normal goes
        // through the same pose as the position.
        vc.m_252986_(mat, pos[0], pos[1], pos[2])
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_252939_(nmat, normal[0], normal[1], normal[2])
                .m_5752_();
    }

    private ResourceLocation getOrBuildTexture(PhotoFrameBlockEntity be, ItemStack photo) {
        // The entry is inserted before the build and version is written only after success, so a
        // failed build leaves a rebuild pending for the next draw.
        CachedTex cached = cache.computeIfAbsent(be.m_58899_(), k -> new CachedTex());
        if (cached.version == be.getContentVersion() && cached.id != null) return cached.id;

        try {
            int[] pixels = PrintedPhotoItem.getPixels(photo);
            NativeImage img = new NativeImage(NativeImage.Format.RGBA, SIZE, SIZE, false);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    int idx = pixels[y * SIZE + x];
                    // Out-of-range indices, negative ones included, fall back to palette entry 0
                    // instead of throwing.
                    if (idx < 0 || idx >= PrintedPhotoItem.PALETTE.length) idx = 0;
                    int rgb = PrintedPhotoItem.PALETTE[idx];
                    int r = (rgb >> 16) & 0xFF;
                    int g = (rgb >> 8)  & 0xFF;
                    int b =  rgb        & 0xFF;
                    // Palette entries are 0xRRGGBB and the image wants red in the lowest byte, so
                    // 0x336699 becomes 0xFF996633; alpha is always opaque and any high palette
                    // byte is dropped.
                    int abgr = (0xFF << 24) | (b << 16) | (g << 8) | r;
                    img.m_84988_(x, y, abgr);
                }
            }
            // Release the previous version's texture before replacing it.
            if (cached.texture != null) {
                try { cached.texture.close(); } catch (Throwable ignored) {}
            }
            if (cached.id != null) Minecraft.m_91087_().m_91097_().m_118513_(cached.id);
            cached.texture = new DynamicTexture(img);
            // No blur and no mipmaps, so the photo pixels stay crisp.
            cached.texture.m_117960_(false, false);
            // The name depends only on the block position, so every rebuild at one position
            // registers under the same name.
            cached.id = Minecraft.m_91087_().m_91097_()
                    .m_118490_("belrilor_photo_frame_" + be.m_58899_().m_121878_(), cached.texture);
            cached.version = be.getContentVersion();
            return cached.id;
        } catch (Throwable t) {
            BelriLor.LOGGER.warn("PhotoFrameRenderer: не удалось собрать текстуру для {}",
                    be.m_58899_(), t);
            return null;
        }
    }
}
