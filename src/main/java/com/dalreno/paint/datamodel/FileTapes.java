/*
 * The top-level object of the tapes JSON, read only through getTapesList and never set in this
 * class.
 */
package com.dalreno.paint.datamodel;

import java.util.List;

/**
 * assets/tapes/tapes.json.
 */
public class FileTapes {
    private List<TapesInfo> tapesList;

    public List<TapesInfo> getTapesList() {
        return tapesList;
    }
}
