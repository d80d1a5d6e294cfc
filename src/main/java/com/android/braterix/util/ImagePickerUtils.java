/*
 * Declares a utility class that has no members.
 */
package com.android.braterix.util;

public class ImagePickerUtils {
}
