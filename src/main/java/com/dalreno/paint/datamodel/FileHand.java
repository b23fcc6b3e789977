/*
 * The top-level object of the pattern-brush JSON, read only through getHandList and never set in
 * this class.
 */
package com.dalreno.paint.datamodel;

import java.util.List;

/**
 * assets/hand/hand.json.
 */
public class FileHand {
    private List<HandInfo> handList;

    public List<HandInfo> getHandList() {
        return handList;
    }
}
