// Stand-in for Minecraft 1.20.1 (not the real game): where everything the player would see is printed.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Out {
    private Out() {}

    /** Every printed line, in order (tests read it). */
    public static final List<String> LINES = Collections.synchronizedList(new ArrayList<>());

    /** Prints `[tag] text` and keeps the same string in LINES. */
    public static void print(String tag, String text) {
        String line = "[" + tag + "] " + text;
        System.out.println(line);
        LINES.add(line);
    }

    /** A coordinate as text: whole numbers without ".0", others with up to two decimals. */
    public static String num(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        String s = String.format(java.util.Locale.ROOT, "%.2f", d);
        while (s.endsWith("0")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /** "x y z" for a position. */
    public static String at(double x, double y, double z) { return num(x) + " " + num(y) + " " + num(z); }
}
