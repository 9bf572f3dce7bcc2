/*
 * Shows the intro_steps string array one entry at a time in a single TextView. Next moves to the
 * following entry; Next past the last entry, or Skip, finishes the screen.
 */
package com.ixberix.bodyslimfacethinselfiephoto.Tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

/**
 * The how-to steps, one page at a time, shown on the first launch.
 */
public class IntroActivity extends Activity implements View.OnClickListener {
    String[] steps;
    int page;
    TextView stepText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        steps = getResources().getStringArray(R.array.intro_steps);
        stepText = (TextView) findViewById(R.id.tv_step);
        // Requires the array to have at least one entry.
        stepText.setText(steps[0]);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Because && short-circuits, page is incremented only for Next, and Skip goes straight to
        // finish. With three steps, the third Next makes page 3, fails the bound and finishes.
        if (v.getId() == R.id.btn_next && ++page < steps.length) {
            stepText.setText(steps[page]);
        } else {
            finish();
        }
    }
}
