/*
 * Declares a class with no fields or methods.
 */
package com.braterix.library.glide;

public class GlideImageLoader {
}
