/*
 * Holds one fixed array of ten integer attribute IDs.
 */
package app.ui;

public final class ThemeAttrs {
    public static final int[] attrIds = {2130903404, 2130903405, 2130903407, 2130903409, 2130903410, 2130903412, 2130903413, 2130903419, 2130903420, 2130903421};
}
