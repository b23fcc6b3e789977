package com.draveto.module.smartad;

/**
 * STAND-IN for the ad SDK's app-open ad: it holds the state the start screen resets and never loads or shows an ad.
 */
public class AppOpenManager {
    public long loadTime;
    public boolean adEnabled;
    public boolean resumeEnabled;
}
