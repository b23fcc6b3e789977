/*
 * Holds one AppOpenManager that every screen shares, created when the class loads. The private
 * constructor stops anyone from making an instance.
 */
package app.service;

import com.draveto.module.smartad.AppOpenManager;

/**
 * The app-wide services the screens share.
 */
public final class ServiceRegistry {
    public static final AppOpenManager appOpenManager = new AppOpenManager();

    private ServiceRegistry() {
    }
}
