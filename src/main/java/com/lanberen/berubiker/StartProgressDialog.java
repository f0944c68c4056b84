/*
 * Static helpers for loading indicators. start() builds a non-cancelable AlertDialog from a layout
 * and keeps it in a static field for dismiss() to close. startDialog() shows a ProgressDialog that
 * cancels itself after 3000 ms. startGdx() shows a scene2d dialog on a libGDX stage.
 */
package com.lanberen.berubiker;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class StartProgressDialog {
    /**
     * Written only by start(); a dismiss() before any start() hits null, and that exception is
     * caught.
     */
    static AlertDialog mProgressDialog;

    public static void start(Context context) {
        // Any exception from building or showing the dialog is caught, so mProgressDialog may keep
        // its previous value.
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setView(R.layout.layout_loading_dialog);
            mProgressDialog = builder.create();
            mProgressDialog.show();
        } catch(Exception e) {
        }
    }

    public static void startDialog(Context context) {
        final ProgressDialog  progress = new ProgressDialog(context);
        progress.setTitle("Loading");
        progress.setMessage("Please wait while we load the software...");
        progress.show();

// To dismiss the dialog
        final Runnable cancel = new Runnable() {
            @Override
            public void run() {
                progress.cancel();
            }
        };

        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread
        // such as the UI thread; the cancel fires 3000 ms later.
        new Handler().postDelayed(cancel, 3000);
    }

    public static void dismiss () {
        try {
            mProgressDialog.dismiss();
        } catch(Exception e) {
        }
    }

    public static void startGdx (Stage stage) {
        Skin skin = new Skin(Gdx.files.internal("skin/glassy/skin/glassy-ui.json"));
        skin.getFont("font-big").getData().setScale (0.55f);

        Dialog dialog = new Dialog("Warning", skin, "dialog") {
            @Override
            public void result(Object obj) {
                // The chosen button's object, true or false, arrives here and is only printed to
                // standard output.
                System.out.println("result "+obj);
            }
        };
        dialog.text("Wait....");
        dialog.button("Yes", true); //sends "true" as the result
        dialog.button("No", false);  //sends "false" as the result

        dialog.show(stage);
    }
}
