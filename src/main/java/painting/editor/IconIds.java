package painting.editor;

/**
 * Ids are held only by position, so inserting or reordering entries changes what each index
 * yields.
 */
public final class IconIds {
    public static final int[] iconResIds = {
            2130903080,
            2130903148,
            2130903246,
            2130903374,
            2130903434,
            2130903494,
            2130903797,
            2130903969,
    };
}
