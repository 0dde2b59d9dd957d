// Stand-in for Minecraft 1.20.1 (not the real game): a text that can take styles.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.ChatFormatting;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MutableComponent implements Component {
    /** Plain: loaded translations, key -> text (filled from assets/NAMESPACE/lang/en_us.json on demand). */
    public static final Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();
    private static final Set<String> LOADED_NAMESPACES = ConcurrentHashMap.newKeySet();

    private final String literal;     // null for a translatable text
    private final String key;
    private Style style = Style.EMPTY;

    private MutableComponent(String literal, String key) {
        this.literal = literal; this.key = key;
    }

    public static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    public static MutableComponent translatable(String key) { return new MutableComponent(null, key); }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting f) { style = style.applyFormat(f); return this; }
    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... fs) { for (ChatFormatting f : fs) m_130940_(f); return this; }

    /** The text (translated). */
    @Override public String getString() {
        if (literal != null) return literal;
        return translate(key);
    }

    @Override public MutableComponent m_6881_() {
        MutableComponent c = plainCopy();
        c.style = style;
        return c;
    }
    /** Plain: a changeable copy with the same content only. */
    public MutableComponent plainCopy() { return new MutableComponent(literal, key); }

    /** Plain: the text of a translation key (the key itself when no language file has it). */
    public static String translate(String key) {
        String v = TRANSLATIONS.get(key);
        if (v != null) return v;
        for (String part : key.split("\\.")) {
            if (LOADED_NAMESPACES.add(part)) loadLanguage(part);
        }
        return TRANSLATIONS.getOrDefault(key, key);
    }

    private static void loadLanguage(String namespace) {
        if (!namespace.matches("[a-z0-9_.-]+")) return;
        String path = "assets/" + namespace + "/lang/en_us.json";
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = MutableComponent.class.getClassLoader();
        try (InputStream in = cl.getResourceAsStream(path)) {
            if (in == null) return;
            JsonObject obj = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet())
                if (e.getValue().isJsonPrimitive()) TRANSLATIONS.putIfAbsent(e.getKey(), e.getValue().getAsString());
        } catch (Exception ignored) {
            // a broken language file leaves its keys untranslated
        }
    }

    /** The plain text, as getString(). */
    @Override public String toString() { return getString(); }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && java.util.Objects.equals(m.literal, literal) && java.util.Objects.equals(m.key, key)
            && m.style.equals(style);
    }
    @Override public int hashCode() { return java.util.Objects.hash(literal, key, style); }
}
