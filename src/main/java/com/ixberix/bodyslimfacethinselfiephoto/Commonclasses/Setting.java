/*
 * Lets the user edit the photo folder. The field starts from AppSession.defaultLocation. Save
 * writes the trimmed text both to preferences, for later launches, and to the session field, for
 * screens in this run.
 */
package com.ixberix.bodyslimfacethinselfiephoto.Commonclasses;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

/**
 * Shows and changes the folder where photos are saved.
 */
public class Setting extends Activity implements View.OnClickListener {
    EditText location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        location = (EditText) findViewById(R.id.et_location);
        location.setText(AppSession.defaultLocation);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String folder = location.getText().toString().trim();
        // Input that is blank or only spaces is refused with a toast, and the screen stays open.
        if (folder.isEmpty()) {
            Toast.makeText(this, "Enter a folder to save photos in", Toast.LENGTH_SHORT).show();
            return;
        }
        Preferencemanager.setSaveLocation(folder);
        // Setting the session field as well means open screens see the new folder without
        // re-reading preferences.
        AppSession.defaultLocation = folder;
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        finish();
    }
}
