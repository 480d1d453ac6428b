package com.weltario.play.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weltario.play.callback.NutsDialogCallback;
import com.weltario.play.support.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's own popups: AlertPopup (bind prompt, SMS pay confirmation) and AccountDialog (info dialog). */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eachAlertPopupClosesItsOwnWindowAndReportsEveryCancel() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        AlertPopup a = alert(first);
        PopupWindow aWindow = showAlert(a);
        PopupWindow bWindow = showAlert(alert(second));
        tap(aWindow, "btn_pos");
        assertFalse(aWindow.isShowing());
        assertTrue(bWindow.isShowing());
        assertEquals("[inGame]", first.toString());
        assertEquals("[]", second.toString());

        aWindow = showAlert(a);
        View decor = aWindow.getContentView().getRootView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(aWindow.isShowing());
        assertEquals("[inGame, onCancel]", first.toString());
    }

    @Test
    public void anAccountDialogShowsItsOwnWindow() {
        AccountDialog first = new AccountDialog(activity, "first", "OK", false);
        new AccountDialog(activity, "second", "OK", false);
        first.show(activity.getWindow().getDecorView());
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown.isShowing());
        assertEquals("first", ((TextView) view(shown, "tv_info")).getText().toString());
    }

    private AlertPopup alert(List<String> reported) {
        AlertPopup alert = new AlertPopup(activity);
        alert.setCallback(new NutsDialogCallback() {
            @Override
            public void onCancel() {
                reported.add("onCancel");
            }

            @Override
            public void inGame() {
                reported.add("inGame");
            }

            @Override
            public void bind() {
                reported.add("bind");
            }
        });
        return alert;
    }

    private PopupWindow showAlert(AlertPopup alert) {
        alert.showAlert(activity.getWindow().getDecorView(), "message", "bind", "play");
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void tap(PopupWindow window, String id) {
        view(window, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View view(PopupWindow window, String id) {
        return window.getContentView().findViewById(ResourceHelper.getResourceId(activity, id, "id"));
    }
}
