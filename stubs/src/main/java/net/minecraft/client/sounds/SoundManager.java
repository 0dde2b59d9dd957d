// Stand-in for Minecraft 1.20.1 (not the real game): the client's sound player. Nothing is heard; play and stop
// are printed as [sound] lines and the playing instances are kept.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import standin.Out;

public class SoundManager {
    private final List<SoundInstance> active = new ArrayList<>();

    /** play: prints "[sound] <id>" (with volume and pitch when not 1). */
    public void m_120367_(SoundInstance sound) {
        active.add(sound);
        String extra = "";
        if (sound.getVolume() != 1f) extra += " volume " + fmt(sound.getVolume());
        if (sound.getPitch() != 1f) extra += " pitch " + fmt(sound.getPitch());
        Out.print("sound", sound.getSoundId() + extra);
    }

    /** stop: prints "[sound] stop <id>" when that instance was playing. */
    public void m_120399_(SoundInstance sound) {
        if (active.remove(sound)) Out.print("sound", "stop " + sound.getSoundId());
    }

    private static String fmt(float f) { return Out.num(Math.round(f * 100f) / 100.0); }
}
