package com.mob.moblink;

import java.util.Map;

/**
 * Stand-in for the deep-link service's scene: the app path and parameters that a link opens.
 */
public class Scene {
    public String path;
    public Map<String, Object> params;
}
