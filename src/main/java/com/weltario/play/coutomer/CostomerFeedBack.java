/*
 * Fragment that returns its rootView field from onCreateView; no code in this class inflates a
 * layout or assigns that field.
 */
package com.weltario.play.coutomer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CostomerFeedBack extends Fragment{

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }
}
