package com.galbelix.store.provider.dal.net.http.entity.base;

/**
 * Holds the install state of a store app on this device, as PackageInstallChecker reports it.
 */
public class RankApp {
    public enum AppStatus {
        notInstalled, update, installed
    }
}
