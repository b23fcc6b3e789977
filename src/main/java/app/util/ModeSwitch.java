package app.util;

/**
 * Case number of a HandwritingLayer drag mode (2 delete, 3 scale, 4 clone, 5 body; 1 none gives 0).
 */
public final class ModeSwitch {

    public static int caseOf(int dragMode) {
        return dragMode - 1;
    }
}
