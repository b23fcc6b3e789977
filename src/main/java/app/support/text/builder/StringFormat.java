package app.support.text.builder;

public final class StringFormat {

    private StringFormat() {
    }

    /** A builder that starts with prefix, e.g. a currency sign before a price. */
    public static StringBuilder prefixed(String prefix) {
        return new StringBuilder(prefix);
    }
}
