/*
 * Hosts a two-tab header (message and backup) above a container whose id is looked up by the name
 * "empty", and fills that container with a Costomerproblem list. onCreateView inflates the layout,
 * wires both tabs through initViews, then commits the first list with no animation. Tapping a tab
 * recolors the two labels so the tapped one is black and the other gray, then commits a fresh
 * Costomerproblem into the same container with slide animations. Every layout and view id is
 * resolved by name at run time through ResourceHelper.
 */
package com.weltario.play.coutomer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltario.play.support.ResourceHelper;

public class CostomerHome extends Fragment {

    private View rootView;
    private LinearLayout messageLayout;
    private LinearLayout backupLayout;
    TextView messageText;
    TextView backupText;

    public static CostomerHome newInstance() {
        return new CostomerHome();
    }

    private void initViews() {
        // Ids come from ResourceHelper by resource name and type, so the names here must match the
        // ids in the layout XML.
        messageText = (TextView) rootView.findViewById(ResourceHelper.getResourceId(getContext(), "message_tv", "id"));
        backupText = (TextView) rootView.findViewById(ResourceHelper.getResourceId(getContext(), "backup_tv", "id"));
        // The message tab starts out selected: black text for it and gray for backup, the same
        // pair of colors its click handler sets.
        messageText.setTextColor(Color.parseColor("#000000"));
        backupText.setTextColor(Color.parseColor("#FF9C9999"));
        messageLayout =  (LinearLayout) rootView.findViewById(ResourceHelper.getResourceId(getContext(), "message", "id"));
        backupLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getResourceId(getContext(), "backup", "id"));
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageText.setTextColor(Color.parseColor("#000000"));
                backupText.setTextColor(Color.parseColor("#FF9C9999"));
                // The transaction goes through the activity's fragment manager, not a child one,
                // and each tap creates a new Costomerproblem rather than reusing the one already
                // shown.
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                transaction.replace(ResourceHelper.getResourceId(getContext(), "empty", "id"), Costomerproblem.newInstance());
                transaction.commit();
            }
        });

        backupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the message handler with the two colors swapped; the content it commits
                // is the same Costomerproblem list.
                backupText.setTextColor(Color.parseColor("#000000"));
                messageText.setTextColor(Color.parseColor("#FF9C9999"));
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                transaction.replace(ResourceHelper.getResourceId(getContext(), "empty", "id"), Costomerproblem.newInstance());
                transaction.commit();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "coustomer_home", "layout"), container, false);
        initViews();
        // Initial content: commit only schedules the replace, which runs later on the main thread,
        // so the list appears after this view has been returned and attached.
        FragmentManager supportFragmentManager =  getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(ResourceHelper.getResourceId(getContext(), "empty", "id"), Costomerproblem.newInstance());
        transaction.commit();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
