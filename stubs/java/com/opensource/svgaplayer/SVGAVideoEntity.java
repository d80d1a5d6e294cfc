package com.opensource.svgaplayer;

/**
 * Stand-in for the animation player's decoded movie. The player is a renderer and is not rebuilt:
 * the file is read but not decoded, so this holds only how long a play of it lasts here.
 */
public class SVGAVideoEntity {
    final long durationMillis;

    SVGAVideoEntity(long durationMillis) {
        this.durationMillis = durationMillis;
    }
}
