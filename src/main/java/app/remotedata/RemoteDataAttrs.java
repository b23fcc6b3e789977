package app.remotedata;

// Resource ids of the styleable attributes.
public final class RemoteDataAttrs {
    /**
     * Styled-attribute lookups index results by position, so the order here matters.
     */
    public static final int[] attrs = new int[]{
            2130903388,
            2130903947,
            2130904011};
}
