package com.belrilor.mod.client.hud;

import com.belrilor.mod.BelriLor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import net.minecraft.client.Minecraft;

/**
 * Клиентское хранилище настроек HUD. Флаги хранятся в обычном java.util.Properties файле
 * {@code config/belrilor_hud.properties}: {@code load()} читает его, {@code save()} записывает.
 * Весь ввод-вывод обёрнут в try/Throwable — ошибка чтения или записи только пишется в лог.
 */
public final class AeroHudConfig {

    private static final String FILE_NAME = "belrilor_hud.properties";

    /** HUD: свои сердца. */
    public static boolean hearts = false;
    /** HUD: своя полоска голода. */
    public static boolean hunger = false;
    /** HUD: своя полоска опыта. */
    public static boolean xpBar = false;
    /** Подсветка рамки инвентаря. */
    public static boolean inventoryAccent = false;

    /**
     * The path is rebuilt on every call under a config/ subfolder. load and save always point at
     * the same file.
     */
    private static File file() {
        return new File(Minecraft.m_91087_().f_91069_, "config/" + FILE_NAME);
    }

    /** Читает сохранённые настройки. Ошибки только пишутся в лог. */
    public static void load() {
        File f = file();
        // With no file yet, the flags keep their current values, which are false on a first run.
        if (!f.exists()) return;
        try (InputStream in = new FileInputStream(f)) {
            Properties p = new Properties();
            p.load(in);
            // A missing key falls back to "false". parseBoolean turns any value other than a
            // case-insensitive "true" into false, so a mistyped value switches the flag off
            // instead of failing. Read errors can only come from p.load, before any flag is
            // assigned, so a broken file leaves all four flags unchanged.
            hearts           = Boolean.parseBoolean(p.getProperty("hearts", "false"));
            hunger           = Boolean.parseBoolean(p.getProperty("hunger", "false"));
            xpBar            = Boolean.parseBoolean(p.getProperty("xpBar",  "false"));
            inventoryAccent  = Boolean.parseBoolean(p.getProperty("inventoryAccent", "false"));
        } catch (Throwable t) {
            // Не падать из-за битого конфига.
            BelriLor.LOGGER.warn("AeroHudConfig: не удалось прочитать {}", f, t);
        }
    }

    /** Записывает текущие флаги на диск. */
    public static void save() {
        File f = file();
        try {
            File dir = f.getParentFile();
            // The mkdirs result is not checked. If the folder cannot be made, FileOutputStream
            // throws and the catch below logs it.
            if (dir != null) dir.mkdirs();
            Properties p = new Properties();
            p.setProperty("hearts",          String.valueOf(hearts));
            p.setProperty("hunger",          String.valueOf(hunger));
            p.setProperty("xpBar",           String.valueOf(xpBar));
            p.setProperty("inventoryAccent", String.valueOf(inventoryAccent));
            // All four keys are rewritten on every save, replacing the previous file contents.
            try (OutputStream out = new FileOutputStream(f)) {
                p.store(out, "BelriLor HUD preferences (client-only, per player)");
            }
        } catch (Throwable t) {
            BelriLor.LOGGER.warn("AeroHudConfig: не удалось сохранить {}", f, t);
        }
    }
}
