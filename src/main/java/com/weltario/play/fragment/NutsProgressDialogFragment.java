/*
 * Full-screen dialog fragment that shows an optional message in a TitanicTextView and starts a
 * Titanic animation on it once its view is built. The message travels in the arguments Bundle
 * under "DialogMessage", so newInstance is how text is supplied.
 */
package com.weltario.play.fragment;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltario.play.support.ResourceHelper;
import com.weltario.play.view.Titanic;
import com.weltario.play.view.TitanicTextView;

/**
 * The framework Fragment.getContext used below was added in API 23, which this annotation
 * declares.
 */
@TargetApi(Build.VERSION_CODES.M)
public class NutsProgressDialogFragment extends DialogFragment {
    private String mMessage;

    TitanicTextView messageText;
    LinearLayout progressLayout;

    public static NutsProgressDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("DialogMessage", message);
        NutsProgressDialogFragment fragment = new NutsProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style id is resolved by name at runtime; setStyle is called in onCreate so it
        // applies before the dialog is created.
        setStyle(STYLE_NORMAL, ResourceHelper.getResourceId(getContext(), "Dialog_Fullscreen", "style"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_dialog", "layout"), null);
        progressLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getResourceId(getContext(), "progress_dialog", "id"));
        messageText = (TitanicTextView) rootView.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_dialog_info", "id"));
        mMessage = getArguments().getString("DialogMessage");
        // A null message keeps the layout's own text, and the animation starts either way.
        if (mMessage != null)
            messageText.setText(mMessage);
        Titanic titanic = new Titanic();
        titanic.start(messageText);
        return rootView;
    }

}
