/*
 * Groups the config setup and reload steps: start prepares the group and player files, and reload
 * rereads those plus the main config.
 */
package me.almerex.permission.config;

public class Files {
    public static void start() {
        PermissionConfig.setup();
        PlayerConfig.setup();
    }
    public static void reload() {
        Config.reload();
        PermissionConfig.reload();
        PlayerConfig.reload();
    }
}
