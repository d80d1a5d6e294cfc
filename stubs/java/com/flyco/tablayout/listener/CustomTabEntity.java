package com.flyco.tablayout.listener;

/**
 * Stand-in for the FlycoTabLayout library's CustomTabEntity (not served by the registry): one
 * tab's title and its icons when selected and not (0 for none).
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
