// Stand-in for Forge (not the real Forge): runs code only on one physical side; here the client is always present.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    private DistExecutor() {}

    /** The side of this process: client and integrated server together, so CLIENT. */
    public static final Dist DIST = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == DIST) toRun.get().run();
    }
}
