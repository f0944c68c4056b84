/*
 * Holds the JSON file names for each algorithm set and copies a user's custom file between app
 * storage and a berubiker folder on external storage. Export copies files/json/Export_<name> out
 * to berubiker/<name>. Import copies berubiker/<name> back to files/json/Export_<name>, which is
 * the path the list adapter merges custom operators from. Each outcome is reported by a toast, and
 * import also returns whether the copy finished.
 */
package com.lanberen.berubiker.common;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.lanberen.berubiker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class RubikFile {

    /**
     * Common constants for Algo file name
     */
    public static String JSON_Cross_Filename = "berubiker_Cross.json";
    public static String JSON_F2L_Filename = "berubiker_F2L.json";
    public static String JSON_FLLL_Filename = "berubiker_FLLL.json";
    public static String JSON_OLL_Filename = "berubiker_OLL.json";
    public static String JSON_PLL_Filename = "berubiker_PLL.json";
    public static String JSON_1Layer_Filename = "berubiker_1.Layer.json";
    public static String JSON_2Layer_Filename = "berubiker_2.Layer.json";
    public static String JSON_3Layer_Filename = "berubiker_3.Layer.json";
    public static String JSON_Notation_Filename = "berubiker_Notation.json";

    /**
     * Common implementations for import/export Algo file
     */
    public static void exportAlgoJSON(Activity activity, String filename) {
        try {
            File data_dir = activity.getFilesDir();
            // The folder sits at the root of external storage.
            File sd_dir = new File(Environment.getExternalStorageDirectory() + "/berubiker");
            if (!sd_dir.exists()) {
                // mkdir creates only the last path level. On failure, a failure toast is shown and
                // no success toast follows.
                if (!sd_dir.mkdir()) {
                    Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (sd_dir.canWrite()) {
                String restorePathFromData = "json/Export_" + filename;
                String toBackupPathToSD = "/" + filename;
                File fromFile = new File(data_dir, restorePathFromData);
                File toFile = new File(sd_dir, toBackupPathToSD);
                // No Export_ file means no custom algorithm has been saved yet, so there is
                // nothing to copy.
                if (!fromFile.exists()) {
                    Toast.makeText(activity, "Create your own algorithm first", Toast.LENGTH_SHORT).show();
                    return;
                }
                FileChannel src = new FileInputStream(fromFile).getChannel();
                // FileOutputStream truncates an existing target, so the copy fully replaces the
                // previous export.
                FileChannel dst = new FileOutputStream(toFile).getChannel();
                // Copies src.size() bytes starting at position 0 of the destination.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
            } else {
                Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            // Any exception, such as denied storage access, shows its text and skips the success
            // toast.
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, R.string.export_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only after the copy completes, so callers can decide whether to reload the
     * list.
     */
    public static boolean importAlgoJSON(Activity activity, String filename) {
        try {
            File data_dir = activity.getFilesDir();
            File sd_dir = new File(Environment.getExternalStorageDirectory() + "/berubiker");
            if (!sd_dir.exists()) {
                // A missing folder is reported the same way as a missing file.
                Toast.makeText(activity, R.string.import_no_file, Toast.LENGTH_SHORT).show();
                return false;
            }
            String backupPathFromSD = "json/Export_" + filename;
            String toRestoredPathToData = "/" + filename;
            File fromFile = new File(sd_dir, toRestoredPathToData);
            // The destination is files/json/Export_<name> inside app storage.
            File toFile = new File(data_dir, backupPathFromSD);
            if (!fromFile.exists()) {
                Toast.makeText(activity, R.string.import_no_file, Toast.LENGTH_SHORT).show();
                return false;
            }
            // On a fresh install files/json/ does not exist yet.
            toFile.getParentFile().mkdirs();
            FileChannel src = new FileInputStream(fromFile).getChannel();
            // Overwrites any previous custom file for this algorithm set.
            FileChannel dst = new FileOutputStream(toFile).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
        } catch (Exception e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(activity, R.string.import_success, Toast.LENGTH_SHORT).show();
        return true;
    }
}
