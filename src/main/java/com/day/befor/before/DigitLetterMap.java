/*
 * Maps each keypad digit string to the letters it stands for; digits 0 and 1 have no entry, so get
 * returns null for them.
 */
package com.day.befor.before;

import android.content.Context;

import java.util.HashMap;

/** A phone keypad: each digit from 2 to 9 and its letters. */
public class DigitLetterMap extends HashMap<String, String> {
    public DigitLetterMap(Context owner) {
        put("2", "abc");
        put("3", "def");
        put("4", "ghi");
        put("5", "jkl");
        put("6", "mno");
        put("7", "pqrs");
        put("8", "tuv");
        put("9", "wxyz");
    }
}
