/*
 * Looks up the sticker colour for a cubie face on a 3x3 cube from a comma-separated string of
 * colour letters, one string per side. Each side method takes the two cubie coordinates that lie
 * in that face's plane, each in -1..1, and forms a 0..8 grid position as 3*(row+1)+(col+1). The
 * side's table then remaps that position to a token index, and getColorFromSymbol turns the token
 * into a colour, falling back to grey. createColorList splits a colon-separated string into the
 * per-side strings, and convertColor2LibGdxColor unpacks an ARGB8888 int into a libGDX Color.
 */
package com.lanberen.berubiker.RubikCube;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class RubikColor 
{

    private static final int alpha = 65536, half = 1 * alpha/2;
    private static final int one = 65536;

    /**
     * Each table maps a grid position 0..8 to an index into the side's token list, mirroring rows
     * or columns so the string order matches how that side is read.
     */
    private static final int mMapXYZToIdxLeft[]  = { 6, 7, 8,  3, 4, 5,  0, 1, 2};
    private static final int mMapXYZToIdxFront[] = { 6,  7,  8,  3, 4, 5,  0, 1, 2};
    private static final int mMapXYZToIdxRight[] = { 8, 7, 6,  5, 4, 3,   2, 1, 0};
    private static final int mMapXYZToIdxBack[]  = { 8, 7, 6,  5, 4, 3,  2, 1, 0};
    private static final int mMapXYZToIdxDown[]  = { 6, 7, 8,  3, 4, 5,  0, 1, 2};
    private static final int mMapXYZToIdxUp[]    = { 0, 1, 2,  3, 4, 5,  6, 7, 8};

    public static final Color CUBE_COLOR_RED = Color.RED;
    public static final Color CUBE_COLOR_GREEN = Color.GREEN;

    public static final Color CUBE_COLOR_BLUE = new Color(0x11A0F0FF);
    public static final Color CUBE_COLOR_YELLOW = Color.YELLOW;
    public static final Color CUBE_COLOR_ORANGE = new Color(0xFF654AFF);
    public static final Color CUBE_COLOR_WHITE = Color.WHITE;
    public static final Color CUBE_COLOR_BLACK = Color.BLACK;
    public static final Color CUBE_COLOR_GREY = Color.GRAY;

    private static Color getColorFromSymbol(String listOfColors, int idx) 
    {
        // An empty list or a missing token gives grey.
        if( listOfColors.isEmpty() ) return CUBE_COLOR_GREY;
        Color color = CUBE_COLOR_GREY;
        // The string is split again on every lookup; letters must match exactly, in upper case,
        // and any other token stays grey.
        String[] colorArray = listOfColors.split(",");
        if ( idx < colorArray.length )
        {
            String colorFromString = colorArray[idx];
            if ( colorFromString.equals("Y")     ) color = CUBE_COLOR_YELLOW; 
            else if ( colorFromString.equals("O")) color = CUBE_COLOR_ORANGE; 
            else if ( colorFromString.equals("B")) color = CUBE_COLOR_BLUE; 
            else if ( colorFromString.equals("R")) color = CUBE_COLOR_RED; 
            else if ( colorFromString.equals("W")) color = CUBE_COLOR_WHITE; 
            else if ( colorFromString.equals("G")) color = CUBE_COLOR_GREEN; 
        }
        return color; 
    }

    public static Color getColor4LeftSide( String listOfColors, float x, float y, float z )
    {
        // Coordinates must round into the 0..8 range or the table lookup throws; example: y=-1,
        // z=1 gives round(0 + 2) = 2, which maps to token 8.
        return getColorFromSymbol(listOfColors, mMapXYZToIdxLeft[ Math.round(3*(y+1) + z + 1 )] ); 
    }

    public static Color getColor4FrontSide( String listOfColors, float x, float y, float z  )
    {
        return getColorFromSymbol(listOfColors, mMapXYZToIdxFront[ Math.round(3*(y+1) + x+1 )] ); 
    }

    public static Color getColor4RightSide( String listOfColors, float x, float y, float z  )
    {
        // Example: y=1, z=1 gives round(6 + 2) = 8, which the reversed right-side table maps to
        // token 0.
        return getColorFromSymbol(listOfColors, mMapXYZToIdxRight[ Math.round(3*(y+1) + z+1 )] );
    }

    public static Color getColor4BackSide( String listOfColors, float x, float y, float z  )
    {
        return getColorFromSymbol(listOfColors,  mMapXYZToIdxBack[ Math.round(3*(y+1) + x+1 )] );
    }

    public static Color getColor4DownSide( String listOfColors, float x, float y, float z  )
    {
        return getColorFromSymbol(listOfColors,  mMapXYZToIdxDown[ Math.round(3*(z+1) + x + 1 )] );
    }   

    public static Color getColor4UpSide( String listOfColors, float x, float y, float z )
    {
        return getColorFromSymbol( listOfColors, mMapXYZToIdxUp[ Math.round(3*(z+1) + x+1) ] );
    }

    /**
     * String.split drops trailing empty strings, so a string ending in ':' yields no empty final
     * side.
     */
    public static List<String> createColorList(String unparsedString) 
    {
        List<String> list = new ArrayList<String>();

        String[] tokens = unparsedString.split(":");

        for( String sideString : tokens)
        {
            list.add(sideString);
        }

        return list;
    }

    /**
     * Reads the int as ARGB8888 into a new Color; the caller owns the returned object.
     */
    static public Color convertColor2LibGdxColor(int androidColor)
    {
        Color libgdxColor = new Color();
        Color.argb8888ToColor	(libgdxColor ,	androidColor	) ;
        return libgdxColor; 
    }

}
