// Stand-in for Minecraft 1.20.1 (not the real game): the outcome of a click.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    /** sidedSuccess: SUCCESS on the client, CONSUME on the server. */
    public static InteractionResult m_19078_(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }

    /** Plain: did the click do something (stops further handling). */
    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }
}
