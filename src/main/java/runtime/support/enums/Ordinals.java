package runtime.support.enums;

/**
 * Case number of a StickerLayer touch mode (2 delete, 3 scale, 4 clone, 5 flip/edit, 6 body; 1
 * none gives 0).
 */
public final class Ordinals {

    public static int ordinal(int mode) {
        return mode - 1;
    }
}
