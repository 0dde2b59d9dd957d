// Stand-in for Minecraft 1.20.1 (not the real game): the player condition of a criterion (here always "any player").
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;

public class ContextAwarePredicate {
    /** Plain: the condition that every player meets. */
    public static final ContextAwarePredicate ANY = new ContextAwarePredicate();

    protected ContextAwarePredicate() {}

    /** Plain: read a "player" condition; the stand-in knows no conditions, so any value means any player. */
    public static ContextAwarePredicate fromJson(JsonElement json) { return ANY; }

    /** Plain: whether a player meets it. */
    public boolean matches(Object player) { return true; }

    @Override public String toString() { return "ANY"; }
}
