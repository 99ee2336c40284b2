/*
 * Shows a screen whose toolbar up arrow goes back, and whose text and image both open the same
 * fixed web address in an outside app through LoadMmlinks. All wiring happens once in onCreate,
 * and the activity keeps no other state.
 */
package com.galvaria.mmas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Developer extends AppCompatActivity {
    TextView txtMmlinks;
    ImageView imgMmlinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_developer);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow calls onBackPressed, so it acts exactly like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtMmlinks = (TextView) findViewById(R.id.txt_mmlinks);
        imgMmlinks = (ImageView) findViewById(R.id.img_mmlinks);
        txtMmlinks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadMmlinks();
            }
        });
        imgMmlinks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadMmlinks();
            }
        });
    }

    /**
     * Hands an ACTION_VIEW intent for the fixed address to whichever app handles http links.
     */
    private void LoadMmlinks() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio-site.example"));
        startActivity(browserIntent);
    }
}
