/*
 * Holds one static algorithm group reference shared across the program.
 */
package com.lanberen.berubiker.Common;

public class RubikIF {
    public static BeginnerHolder mAlgoGroup;
}
