/*
 * Shows the aboutprog layout and sets its tx2 text view in the font.ttf asset font, which is read
 * from assets on every creation.
 */
package com.nortarel.unknown;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class aboutprog extends AppCompatActivity {
TextView view2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutprog);
        view2=findViewById(R.id.tx2);


        Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
        view2.setTypeface(typeface);
    }
}
