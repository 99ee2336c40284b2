// Stand-in for TextDrawable's ColorGenerator (not served by any registry here): picks a colour from a palette by the key's hash.
package com.amulyakhare.textdrawable.util;

public class ColorGenerator {
    public static final ColorGenerator DEFAULT = new ColorGenerator(new int[]{
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
            0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65});

    private final int[] colors;

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        return colors[Math.abs(key.hashCode() % colors.length)];
    }
}
