package com.mob.moblink;

/**
 * Stand-in for the deep-link service, which is not rebuilt: instead of registering the scene with
 * the service, getMobID answers at once with an id made from the scene's path and parameters, so
 * the same scene always gets the same id.
 */
public class MobLink {

    public static void getMobID(Scene scene, ActionListener listener) {
        String key = scene.path + "?" + (scene.params == null ? "" : new java.util.TreeMap<>(scene.params).toString());
        listener.onResult(Integer.toHexString(key.hashCode()));
    }
}
