/*
 * Base activity that forwards each start, resume, pause and stop to AnalysticsHelper and creates a
 * GeneralStorage for subclasses in onCreate. It also manages one blocking progress dialog shared
 * through the dialog field.
 */
package com.galvinex.solat.common;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvinex.solat.AnalysticsHelper;
import com.galvinex.solat.storage.GeneralStorage;
import com.pridevik.Logger;

import java.util.List;

public class BaseActivity extends AppCompatActivity {
    protected ProgressDialog dialog;
    /**
     * Stays null until onCreate runs, so subclasses must not read it earlier.
     */
    protected GeneralStorage mGeneralStorage;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The analytics call runs after the framework's own onStop has completed.
        AnalysticsHelper.onStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalysticsHelper.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalysticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysticsHelper.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGeneralStorage = new GeneralStorage(this);
    }

    public void log(String text) {
        // Null text is skipped rather than passed to the logger.
        if (text != null)
            Logger.d(getClass().getSimpleName(), text);
    }

    protected void showProgressBar(){
        // A second call while a dialog is showing does nothing, so at most one dialog exists at a
        // time.
        if (dialog == null) {
            // The dialog is indeterminate and not cancelable, so the user cannot dismiss it and
            // only hideProgressBar removes it.
            dialog = ProgressDialog.show(this, "", "Loading...", true, false);
        }
    }

    /**
     * The field is cleared after dismiss, so a later showProgressBar creates a new dialog.
     */
    protected void hideProgressBar(){
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e){
                // A failed dismiss, for example after the window is gone, is printed and the field
                // is still cleared below.
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    /**
     * Hides the dialog only once the list holds data, so a null or empty result leaves the loading
     * dialog on screen.
     */
    protected void hideProgressBar(List<?> list){
        log("try hiding pb 1");
        if (list != null && list.size() != 0){
            log("try hiding pb 2");
            if (dialog != null) {
                log("hiding pb");
                hideProgressBar();
            }
        }
    }
}
