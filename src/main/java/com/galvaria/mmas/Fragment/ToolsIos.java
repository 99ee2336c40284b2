/*
 * Builds a three-card menu whose cards each open the DetailList activity, passing a fixed integer
 * under "key" and a title string under "title". onCreateView inflates the layout, finds the cards
 * and gives each one a click listener. It then finds the three labels and sets them all to one
 * shared font taken from MainApplication.typefaceManager. onCreate adds nothing beyond the
 * superclass call.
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

public class ToolsIos extends Fragment {

    /**
     * These fields are filled by findViewById inside onCreateView and are null before it runs.
     */
    CardView card_iosFirmware, card_iosToolkit, card_iosJailBreak;
    TextView txtIosFirmware, txtIostoolkit, txtIosRoottool;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves it to the fragment manager to attach the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_ios_tool_menu, container, false);

        card_iosFirmware = (CardView) view.findViewById(R.id.card_ios_firmware);
        card_iosToolkit = (CardView) view.findViewById(R.id.card_ios_toolkit);
        card_iosJailBreak = (CardView) view.findViewById(R.id.card_ios_jailbreak_tools);

        // The listeners are attached before the labels are looked up. This order is harmless,
        // because a listener only runs on a later tap.
        card_iosFirmware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // DetailList receives this integer and title as extras. Here the integer is 61,
                // passed on as it stands.
                args.putInt("key", 61);
                args.putString("title", "Ios Firmware");
                // The intent's context comes from getActivity(), so a tap only works while the
                // fragment is attached.
                Intent intent = new Intent(getActivity(), DetailList.class);
                intent.putExtras(args);
                startActivity(intent);

            }
        });

        card_iosToolkit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Uses the same two extra keys as the other cards, so DetailList handles every
                // card the same way; only the values change.
                args.putInt("key", 258);
                args.putString("title", "Ios Toolkit");
                Intent intent = new Intent(getActivity(), DetailList.class);
                intent.putExtras(args);
                startActivity(intent);

            }
        });

        card_iosJailBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The jailbreak card follows the same pattern with the integer 97 and its own
                // title.
                args.putInt("key", 97);
                args.putString("title", "Ios JailBreak Tools");
                Intent intent = new Intent(getActivity(), DetailList.class);
                intent.putExtras(args);
                startActivity(intent);

            }
        });

        txtIosFirmware = (TextView) view.findViewById(R.id.txt_ios_firmware);
        txtIostoolkit = (TextView) view.findViewById(R.id.txt_ios_toolkit);
        txtIosRoottool = (TextView) view.findViewById(R.id.txt_ios_root_tool);

        // The font is applied only after the labels are found. All three share the Oswald regular
        // face from the application-wide manager.
        txtIosFirmware.setTypeface(MainApplication.typefaceManager.getOswaldRegular());
        txtIostoolkit.setTypeface(MainApplication.typefaceManager.getOswaldRegular());
        txtIosRoottool.setTypeface(MainApplication.typefaceManager.getOswaldRegular());

        return view;
    }

}
