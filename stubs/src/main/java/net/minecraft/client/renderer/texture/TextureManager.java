// Stand-in for Minecraft 1.20.1 (not the real game): keeps the dynamic textures registered by name.
package net.minecraft.client.renderer.texture;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    /** register(name, texture): a fresh id "minecraft:dynamic/<name>_<n>" (n counts per name from 1). */
    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        int n = counters.merge(name, 1, Integer::sum);
        ResourceLocation id = new ResourceLocation("minecraft", "dynamic/" + name + "_" + n);
        textures.put(id, texture);
        return id;
    }

    /** release: forgets the texture under an id and closes it. */
    public void m_118513_(ResourceLocation id) {
        DynamicTexture texture = textures.remove(id);
        if (texture != null) texture.close();
    }

    /** Plain: the texture under an id, or null. */
    public DynamicTexture getTexture(ResourceLocation id) { return textures.get(id); }

    /** Plain: every registered texture in registration order. */
    public Map<ResourceLocation, DynamicTexture> textures() { return Collections.unmodifiableMap(textures); }
}
