/*
 * Reuses ToolList's screen, toolbar and Android/iOS titles, and only swaps in the tutorial
 * fragments through the tabs() hook.
 */
package com.galvaria.mmas;

import android.support.v4.app.Fragment;

import com.galvaria.mmas.Fragment.TutorialAndroid;
import com.galvaria.mmas.Fragment.TutorialIos;

// ToolList's two tabs, holding the tutorials
public class TutorialList extends ToolList {

    @Override
    Fragment[] tabs() {
        return new Fragment[]{new TutorialAndroid(), new TutorialIos()};
    }
}
