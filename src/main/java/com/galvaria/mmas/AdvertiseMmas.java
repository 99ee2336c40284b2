/*
 * Shows the advertising screen, a single layout with its own toolbar whose up arrow behaves like
 * the back button.
 */
package com.galvaria.mmas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class AdvertiseMmas extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_advertise);
        setSupportActionBar(toolbar);
        // The arrow shown here is wired to onBackPressed below, so pressing it closes this screen
        // rather than opening a declared parent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
