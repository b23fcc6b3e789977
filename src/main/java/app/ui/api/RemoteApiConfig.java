/*
 * A single shared instance whose public fields are read when requests are built. Any caller may
 * reassign these fields.
 */
package app.ui.api;

/**
 * Where the app's servers are and who the app is to them. The base URL is a setting: the system property
 * {@code paint.server} (the start command and the tests point it at the stand-in server on this machine).
 */
public final class RemoteApiConfig {

    public static final RemoteApiConfig INSTANCE = new RemoteApiConfig();

    /**
     * Read once when the class loads, so setting the property afterwards does not change this
     * field.
     */
    public String baseUrl = System.getProperty("paint.server", "http://localhost:8765");
    public String appId = "paint";
    public String appKey = "paint_android";
    public String platform = "Android";
    public String channel = "official";

    private RemoteApiConfig() {
    }
}
