/*
 * Declares an empty class with no fields, methods or explicit superclass.
 */
package com.braterix.library.response;

public class MessageUserResponse {
}
