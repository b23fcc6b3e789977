/*
 * A read-only entry: no setter or constructor fills preview or files, so both stay null unless the
 * JSON parser sets the fields directly.
 */
package com.dalreno.paint.datamodel;

import java.util.List;

/**
 * A pattern brush of assets/hand/hand.json: its preview and the icon files it stamps, in assets/hand/.
 */
public class HandInfo {
    private String preview;
    private List<String> files;

    public String getPreview() {
        return preview;
    }

    public List<String> getFiles() {
        return files;
    }
}
