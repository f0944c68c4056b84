package com.lanberen.berubiker.RubikCube;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class contains all string operations for the rubik cube application
 *
 */

public class RubikString {
    /**
     * Gets a algorithm sequence and gibe back a list with all operations
     *
     * @param algorithm, string algoritm
     * @return list with strings
     */
    public static List<String> createAlgoList(String algorithm) {
        // StringTokenizer skips empty tokens, so "a::b" gives two entries; an empty string gives
        // an empty list.
        StringTokenizer st = new StringTokenizer(algorithm, ":");
        List<String> list = new ArrayList<String>(st.countTokens());
        while (st.hasMoreTokens()) {
            list.add(st.nextToken().trim());
        }
        return list;
    }

    /**
     * Creates a string from list
     *
     * @param list, String
     * @param delim, delimiter for the seperation
     * @return seperated strings
     */
    public static String createAlgoString(List<String> list, String delim) {
        // An empty list gives the empty string; a single entry is returned without a delimiter.
        String tmpString = new String();

        Iterator<String> listIt = list.iterator();

        if (listIt.hasNext()) {
            tmpString = listIt.next();
            while (listIt.hasNext()) {
                tmpString = tmpString + delim + listIt.next();
            }
        }
        return tmpString;
    }

    /**
     * Converts the rubic algorithm
     *
     * @param algorithm, Str with a algorithms
     * @param delim, delimiter for the seperation
     * @return str with algorithms
     */
    public static String createAlgoStringWithDelimiter(String algorithm, String delim) {
        return createAlgoString(createAlgoList(algorithm), delim);
    }

    /**
     * Gets a algorithm sequence and creats a a list with the motion operations
     *
     * @param notation, Str with the notation
     * @return list with operations
     */
    public static List<String> createNotationList(String notation) {
        // Brackets act as delimiters and are dropped: "(R U) R'" gives R, U, R'.
        StringTokenizer st = new StringTokenizer(notation, " )(");
        List<String> list = new ArrayList<String>(st.countTokens());
        while (st.hasMoreTokens()) {
            list.add(st.nextToken().trim());
        }
        return list;
    }

    /**
     * Checks the string, if brackets this method removes it
     *
     * @param value, List<String>.
     * @return list with operations out of the parameter
     */
    public static List<String> checkAndCreateNotationList(List<String> value) {
        // A token containing a bracket is dropped whole, not just stripped: "(R" disappears along
        // with R.
        List<String> tmpList = new ArrayList<String>();

        Iterator<String> listIt = value.iterator();
        while (listIt.hasNext()) {
            String tmpString = listIt.next();
            if (tmpString.contains("(") || tmpString.contains(")"))
                continue;
            tmpList.add(tmpString);
        }
        return tmpList;
    }

    public static List<String> createColorList(String colors) {
        StringTokenizer st = new StringTokenizer(colors, ":");
        List<String> colorList = new ArrayList<String>(st.countTokens());
        while (st.hasMoreTokens()) {
            colorList.add(st.nextToken().trim());
        }
        return colorList;
    }

    /**
     * Creates a List from a seperated string
     * @param value, string which wants to be splitted
     * @param delim, delimiter, value as split character
     * @return list from str which is splitted
     */
    public static List<String> createListFromString(String value, String delim) {
        StringTokenizer st = new StringTokenizer(value, delim);
        List<String> list = new ArrayList<String>(st.countTokens());
        while (st.hasMoreTokens()) {
            list.add(st.nextToken().trim());
        }
        return list;
    }

    /**
     * Gets the opposite notation, if value contains ' than remove this, if it contains 2 replace it with '2
     *
     * @param notation, str with notation
     * @return str opposite notaion
     */
    public static String getOppositeNotation(String notation) {
        // The prime is checked first, so "R'2" becomes "R2". Otherwise "R2" becomes "R'" + "2" =
        // "R'2", and "R" becomes "R'".
        if (notation.contains("'")) {
            return notation.replace("'", "");
        } else if (notation.contains("2")) {
            return (notation.replace("2", "'") + "2");
        } else if (notation.contains("(") || notation.contains(")")) {
            return null;
        } else {
            return (notation + "'");
        }
    }

    /**
     * This method converts timer to a string
     *
     * @param time, value of the time
     * @return converted time as str
     */
    public static String convertMsToString(long time) {
        // Output is mm:ss.cc with hours left out: 3723456 ms gives "02:03.45". Hundredths are
        // truncated, not rounded.
        long seconds = time / 1000;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        time = time % 1000;
        return String.format("%02d", minutes) + ":" + String.format("%02d", seconds) + "." + String.format("%02d", time / 10);
    }
}
