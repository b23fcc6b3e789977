package painting.editor.source;

/**
 * Handed through every draw of one view or render.
 */
public class LayerContainer {
}
