package com.belrilor.mod.client.hud;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * <b>Свой HUD поверх ванильного.</b> При включённых флагах {@link AeroHudConfig} ванильные
 * сердца, полоска голода и XP-бар отменяются и вместо них рисуются свои, с иконками
 * из {@code textures/gui/hud/}.
 */
@Mod.EventBusSubscriber(modid = "belrilor", value = Dist.CLIENT)
public final class AeroHudOverlay {

    /**
     * Each name maps to assets/belrilor/textures/gui/hud/<name>.png.
     */
    private static ResourceLocation tex(String name) {
        return new ResourceLocation("belrilor", "textures/gui/hud/" + name + ".png");
    }

    private static final ResourceLocation HEART_FULL  = tex("heart_full");
    private static final ResourceLocation HEART_HALF  = tex("heart_half");
    private static final ResourceLocation HEART_EMPTY = tex("heart_empty");
    private static final ResourceLocation FOOD_FULL   = tex("food_full");
    private static final ResourceLocation FOOD_HALF   = tex("food_half");
    private static final ResourceLocation FOOD_EMPTY  = tex("food_empty");

    // =========================================================================
    // Перехват ванильного HUD: оверлей определяется сравнением id(), обёрнутым в try-catch.
    // =========================================================================
    @SubscribeEvent
    public static void onOverlayPre(RenderGuiOverlayEvent.Pre event) {
        // Each Pre event carries one overlay, so at most one branch matches. Cancelling suppresses
        // only that vanilla element, and the custom one is drawn in its place. With a flag off,
        // nothing is cancelled and vanilla draws as usual.
        if (AeroHudConfig.hearts && isOverlay(event, VanillaGuiOverlay.PLAYER_HEALTH)) {
            event.setCanceled(true);
            renderHearts(event.getGuiGraphics());
        } else if (AeroHudConfig.hunger && isOverlay(event, VanillaGuiOverlay.FOOD_LEVEL)) {
            event.setCanceled(true);
            renderHunger(event.getGuiGraphics());
        } else if (AeroHudConfig.xpBar && isOverlay(event, VanillaGuiOverlay.EXPERIENCE_BAR)) {
            event.setCanceled(true);
            renderXpBar(event.getGuiGraphics());
        }
    }

    private static boolean isOverlay(RenderGuiOverlayEvent.Pre event, VanillaGuiOverlay which) {
        try { return event.getOverlay().id().equals(which.id()); }
        catch (Throwable t) { return false; } // ничего не отменяем на сломанном API — лучше ванилла, чем мёртвый HUD
    }

    // =========================================================================
    // СВОИ СЕРДЦА. Размещение совпадает с ванильным. Текстура 9×9 на сердце.
    // =========================================================================
    private static void renderHearts(GuiGraphics g) {
        Player player = player();
        if (player == null) return;
        // As vanilla: no health row in creative (instabuild) or spectator mode.
        if (player.m_150110_().f_35937_ || player.m_5833_()) return;
        int width  = Minecraft.m_91087_().m_91268_().m_85445_();
        int height = Minecraft.m_91087_().m_91268_().m_85446_();
        // Math.max keeps at least one heart when max health rounds to 0. (maxHealth + 1) / 2
        // rounds up, so an odd maximum gets a slot for its half heart. For example, 20 gives 10
        // and 7 gives 4. Anything above 20 is still capped at 10.
        int maxHealth = Math.max(1, Math.round(player.m_21233_()));
        int maxHearts = Math.min(10, (maxHealth + 1) / 2); // не больше 10 сердец
        float health = player.m_21223_();

        // 91 is half of the 182-pixel hotbar, so the row starts at the hotbar's left edge.
        int left = width / 2 - 91;
        int top  = height - 39;

        for (int i = 0; i < maxHearts; i++) {
            // With health 7, slot 3 has 1 left and is drawn half, and slot 4 has -1 and is empty.
            // With health 6.5, slot 3 has only 0.5 and is drawn empty.
            float remaining = health - (i * 2.0f);
            ResourceLocation icon =
                remaining >= 2.0f ? HEART_FULL :
                remaining >= 1.0f ? HEART_HALF : HEART_EMPTY;
            // The 8-pixel step with 9-pixel icons makes neighbours overlap by one pixel.
            g.m_280163_(icon, left + i * 8, top, 0.0f, 0.0f, 9, 9, 9, 9);
        }
    }

    // =========================================================================
    // СВОЯ ПОЛОСКА ГОЛОДА. Ванильная раскладка из 10 иконок (FOOD_EMPTY/HALF/FULL).
    // В режиме instabuild и у наблюдателя не рисуется.
    // =========================================================================
    private static void renderHunger(GuiGraphics g) {
        Player player = player();
        if (player == null) return;
        // The vanilla bar was already cancelled before this call, so in these modes neither bar
        // appears.
        if (player.m_150110_().f_35937_ || player.m_5833_()) return;

        int width  = Minecraft.m_91087_().m_91268_().m_85445_();
        int height = Minecraft.m_91087_().m_91268_().m_85446_();
        int foodLevel = player.m_36324_().m_38702_(); // 0..20

        int right = width / 2 + 91;
        int top   = height - 39;

        // Icons run right to left from the hotbar's right edge, and icon 0 ends exactly at right.
        // A food level of 13 gives icons 0–5 full, icon 6 half, and icons 7–9 empty.
        for (int i = 0; i < 10; i++) {
            // Каждая иконка — 2 очка; при остатке >= 1 рисуется половинка (HALF).
            float remaining = foodLevel - (i * 2.0f);
            ResourceLocation icon =
                remaining >= 2.0f ? FOOD_FULL :
                remaining >= 1.0f ? FOOD_HALF : FOOD_EMPTY;
            g.m_280163_(icon, right - (i * 8) - 9, top, 0.0f, 0.0f, 9, 9, 9, 9);
        }
    }

    // =========================================================================
    // СВОЙ XP-БАР. Цветная полоска с рамкой и уровнем опыта над ней.
    // =========================================================================
    private static void renderXpBar(GuiGraphics g) {
        Player player = player();
        if (player == null) return;
        // As vanilla: no XP bar in creative (instabuild) or spectator mode.
        if (player.m_150110_().f_35937_ || player.m_5833_()) return;

        int width  = Minecraft.m_91087_().m_91268_().m_85445_();
        int height = Minecraft.m_91087_().m_91268_().m_85446_();

        int barW = 182;          // ширина ванильного бара
        int barH = 5;
        // Same left edge as the heart row: width / 2 - 91.
        int barX = width / 2 - barW / 2;
        int barY = height - 28;

        // Фон — тёмная плашка с рамкой.
        g.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF16181D);
        // Drawn after the fill and one pixel outside it on every side, so the dark background
        // stays visible.
        g.m_280637_(barX - 1, barY - 1, barW + 2, barH + 2, 0xFF0B0D10);

        // Заполнение — голубой градиент с верхним бликом.
        float progress = player.f_36080_; // 0..1
        // Progress is clamped to 0..1 and then truncated. A progress of 0.5 fills 91 pixels, and
        // the full 182 is reached only at 1.
        int filled = (int) (barW * Math.max(0f, Math.min(1f, progress)));
        if (filled > 0) {
            // barH / 2 is 2 in integer math, so the top band covers rows 0–1 and the bottom band
            // covers rows 2–4.
            g.m_280509_(barX, barY, barX + filled, barY + barH / 2, 0xFF7FD8F2);          // верх
            g.m_280509_(barX, barY + barH / 2, barX + filled, barY + barH, 0xFF1E8FBF);   // низ
            // The highlight is drawn last so that it tints the top row over the gradient.
            g.m_280509_(barX, barY, barX + filled, barY + 1, 0xAAFFFFFF);                 // блик
        }

        // Уровень опыта над баром, как в ванилле.
        if (player.f_36078_ > 0) {
            Font font = Minecraft.m_91087_().f_91062_;
            String lvl = String.valueOf(player.f_36078_);
            // Centres the text on the middle of the screen, 10 pixels above the bar.
            int tx = width / 2 - font.m_92895_(lvl) / 2;
            int ty = barY - 10;
            g.m_280056_(font, lvl, tx, ty, 0xFF7ECFFF, true);
        }
    }

    /**
     * Every caller returns early when this is null.
     */
    private static Player player() {
        return Minecraft.m_91087_().f_91074_;
    }

    // =========================================================================
    // ИНВЕНТАРЬ. Подсветка контейнерных экранов отключена: обработчик ничего не рисует.
    // =========================================================================
    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        return;
    }

    /**
     * Отключённая подсветка контейнерных экранов: уголки и внешняя рамка вокруг окна.
     * Позиция и размер окна читаются рефлексией; если поля не нашлись, ничего не рисуется.
     */
    private static void onScreenRenderPostDisabled(ScreenEvent.Render.Post event) {
        if (!AeroHudConfig.inventoryAccent) return;
        if (event.getScreen() instanceof AbstractContainerScreen<?> screen) {
            Integer leftPos = readIntField(screen, "leftPos", "f_97735_");
            Integer topPos = readIntField(screen, "topPos", "f_97736_");
            Integer imageWidth = readIntField(screen, "imageWidth", "f_97728_");
            Integer imageHeight = readIntField(screen, "imageHeight", "f_97729_");
            if (leftPos != null && topPos != null && imageWidth != null && imageHeight != null) {
                GuiGraphics g = event.getGuiGraphics();
                int glow = 0x553FA0E0;
                int accent = 0xFF3FA0E0;
                int corner = 10;
                // Верхний левый уголок
                g.m_280509_(leftPos - 2, topPos - 2, leftPos - 2 + corner, topPos - 2 + 2, accent);
                g.m_280509_(leftPos - 2, topPos - 2, leftPos - 2 + 2, topPos - 2 + corner, accent);
                // Верхний правый уголок
                g.m_280509_(leftPos + imageWidth + 2 - corner, topPos - 2,
                        leftPos + imageWidth + 2, topPos - 2 + 2, accent);
                g.m_280509_(leftPos + imageWidth, topPos - 2,
                        leftPos + imageWidth + 2, topPos - 2 + corner, accent);
                // Нижний левый уголок
                g.m_280509_(leftPos - 2, topPos + imageHeight,
                        leftPos - 2 + corner, topPos + imageHeight + 2, accent);
                g.m_280509_(leftPos - 2, topPos + imageHeight - corner + 2,
                        leftPos - 2 + 2, topPos + imageHeight + 2, accent);
                // Нижний правый уголок
                g.m_280509_(leftPos + imageWidth + 2 - corner, topPos + imageHeight,
                        leftPos + imageWidth + 2, topPos + imageHeight + 2, accent);
                g.m_280509_(leftPos + imageWidth, topPos + imageHeight - corner + 2,
                        leftPos + imageWidth + 2, topPos + imageHeight + 2, accent);
                // Внешняя полупрозрачная рамка
                g.m_280637_(leftPos - 3, topPos - 3, imageWidth + 6, imageHeight + 6, glow);
            }
        }
    }

    /** Берёт приватное {@code int}-поле через рефлексию: сначала dev-имя, потом SRG-имя,
     *  обходя иерархию классов. Возвращает {@code null}, если ни одно не нашлось. */
    private static Integer readIntField(Object obj, String devName, String srgName) {
        for (String name : new String[]{devName, srgName}) {
            Class<?> cls = obj.getClass();
            while (cls != null) {
                try {
                    Field f = cls.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.getInt(obj);
                } catch (Throwable ignored) {
                    cls = cls.getSuperclass();
                }
            }
        }
        return null;
    }
}
