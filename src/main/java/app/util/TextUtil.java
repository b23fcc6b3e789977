/*
 * Reads an EditText's current text as a String with leading and trailing whitespace removed.
 */
package app.util;

import android.widget.EditText;

public final class TextUtil {

    private TextUtil() {
    }

    /** The field's text without surrounding whitespace. */
    public static String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }
}
