package com.android.braterix.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Adds fragments into a container view.
 */
public class ActivityUtils {

    /**
     * Only adds to the transaction; the caller commits it.
     */
    public static void addFragment(FragmentTransaction transaction, Fragment fragment, int frameId) {
        transaction.add(frameId, fragment);
    }

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }
}
