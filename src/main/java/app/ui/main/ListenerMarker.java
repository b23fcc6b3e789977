/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package app.ui.main;

public interface ListenerMarker {}
