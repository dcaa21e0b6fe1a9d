/*
 * Holds two public static integer arrays of fixed values, five in the first and one in the second.
 */
package app.resources;

public final class ResourceIds {
    public static final int[] attrIds = {
            2130968636,
            2130969030,
            2130969080,
            2130969081,
            2130969658
    };

    public static final int[] extraAttrIds = {
            2130969415
    };
}
