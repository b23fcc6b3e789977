package app.remotedata;

import com.dalreno.paint.R;

// Resource ids of the styleable attributes.
public final class RemoteDataAttrs {
    /**
     * Styled-attribute lookups index results by position, so the order here matters.
     */
    public static final int[] attrs = new int[]{
            R.attr.rd_dimensionRatio,
            R.attr.rd_cardRadius,
            R.attr.rd_spanCount};
}
