/*
 * A read-only entry: no setter or constructor fills preview or files, so both stay null unless the
 * parser sets the fields directly.
 */
package com.dalreno.paint.datamodel;

import java.util.List;

/**
 * A washi tape of assets/tapes/tapes.json: its preview and its image files, in assets/tapes/.
 */
public class TapesInfo {
    private String preview;
    private List<String> files;

    public String getPreview() {
        return preview;
    }

    public List<String> getFiles() {
        return files;
    }
}
