/*
 * Shows activity_main and turns each of its two buttons into an explicit Intent; neither handler
 * calls finish, so Back returns here.
 */
package com.nortarel.unknown;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen splesh opens: one button lists the sections (page1), the other opens aboutprog.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * The public void (View) form is what a layout onClick attribute calls by name, so renaming it
     * breaks the button.
     */
    public void openSections(View view) {
        startActivity(new Intent(this, page1.class));
    }

    public void openAbout(View view) {
        startActivity(new Intent(this, aboutprog.class));
    }
}
