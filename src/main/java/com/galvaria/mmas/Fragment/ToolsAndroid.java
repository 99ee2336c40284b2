/*
 * Shows a menu of three cards and, when one is tapped, opens the DetailList activity with an
 * integer under "key" and a display title under "title", both fixed inside that card's listener.
 * All the work happens in onCreateView. It inflates the layout, finds each card and its label,
 * gives the three labels one shared font from MainApplication.typefaceManager, and attaches a
 * click listener to each card. onCreate only defers to the superclass.
 */
package com.galvaria.mmas.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvaria.mmas.DetailList;
import com.galvaria.mmas.MainApplication;
import com.galvaria.mmas.R;

public class ToolsAndroid extends Fragment {

    /**
     * These views are looked up from the inflated layout in onCreateView and stay null until it
     * has run.
     */
    CardView cardAndroidFirmware, cardAndroidToolkit, cardAndroidRootTools;
    TextView txtAndroidFirmware, txtAndroidToolkit, txtAndroidRootTools;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_android_tools_menu, container, false);

        cardAndroidFirmware = (CardView) view.findViewById(R.id.card_android_firmware);
        cardAndroidToolkit = (CardView) view.findViewById(R.id.card_android_toolkit);
        cardAndroidRootTools = (CardView) view.findViewById(R.id.card_android_root_tools);

        txtAndroidFirmware = (TextView) view.findViewById(R.id.txt_android_firmware);
        txtAndroidToolkit = (TextView) view.findViewById(R.id.txt_android_toolkit);
        txtAndroidRootTools = (TextView) view.findViewById(R.id.txt_android_root_tool);

        // Each label gets the same font object from the application-wide typeface manager, so all
        // three cards share one look.
        txtAndroidFirmware.setTypeface(MainApplication.typefaceManager.getOswaldRegular());
        txtAndroidToolkit.setTypeface(MainApplication.typefaceManager.getOswaldRegular());
        txtAndroidRootTools.setTypeface(MainApplication.typefaceManager.getOswaldRegular());

        cardAndroidFirmware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // DetailList reads its choice from these extras. This card passes the integer 4 as
                // it stands, with its own title.
                args.putInt("key", 4);
                args.putString("title", "Android Firmware");
                // getActivity() supplies the context for the intent, so this only works while the
                // fragment is attached to an activity.
                Intent intent = new Intent(getActivity(), DetailList.class);
                intent.putExtras(args);
                startActivity(intent);

            }
        });

        cardAndroidToolkit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Same bundle layout as the firmware card, so DetailList reads both cards with the
                // same keys; only the values differ.
                args.putInt("key", 259);
                args.putString("title", "Android Toolkit");
                Intent intent = new Intent(getActivity(), DetailList.class);
                intent.putExtras(args);
                startActivity(intent);

            }
        });

        cardAndroidRootTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The third card repeats the pattern with its own integer and title. A new card
                // needs a new pair of values here and a view ID in the layout.
                args.putInt("key", 260);
                args.putString("title", "Android Root Tools");
                Intent intent = new Intent(getActivity(), DetailList.class);
                intent.putExtras(args);
                startActivity(intent);

            }
        });

        return view;
    }
}
