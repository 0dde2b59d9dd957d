// Stand-in for Minecraft 1.20.1 (not the real game): a namespaced id such as "belrilor:aero_computer".
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace == null || namespace.isEmpty() ? "minecraft" : namespace;
        this.path = path;
        // Both the namespace and the path failures throw this one message in this stub, whereas
        // the game reports a bad namespace and a bad path with separate messages.
        if (!validNamespace(this.namespace) || !validPath(path))
            throw new ResourceLocationException("Non [a-z0-9_.-] character in resource location: " + this.namespace + ":" + path);
    }

    /** "ns:path", or "path" meaning minecraft:path. */
    public ResourceLocation(String id) { this(nsOf(id), pathOf(id)); }

    private static String nsOf(String id) { int i = id.indexOf(':'); return i >= 0 ? id.substring(0, i) : "minecraft"; }
    private static String pathOf(String id) { int i = id.indexOf(':'); return i >= 0 ? id.substring(i + 1) : id; }

    private static boolean validNamespace(String s) {
        for (char c : s.toCharArray()) if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        return true;
    }
    private static boolean validPath(String s) {
        if (s == null) return false;
        for (char c : s.toCharArray()) if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        return true;
    }

    /** Plain: parse or null when malformed. */
    public static ResourceLocation tryParse(String id) {
        try { return new ResourceLocation(id); } catch (ResourceLocationException e) { return null; }
    }

    /** getPath */
    public String m_135815_() { return path; }
    /** getNamespace */
    public String m_135827_() { return namespace; }
    public String getNamespace() { return namespace; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
