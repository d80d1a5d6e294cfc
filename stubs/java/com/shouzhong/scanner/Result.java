package com.shouzhong.scanner;

/**
 * Stand-in for the scanner library's result: what was read (type 1 the front of an identity card,
 * 2 its back; data the card's fields as JSON) and the picture it was read from.
 */
public class Result {
    public int type;
    public String data;
    public String path;
}
