package testsupport;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

/** Finds the dialog a flow opened and works its views as a user would. */
public final class Dialogs {

    private Dialogs() {
    }

    /** Waits (idling the main looper) until the latest dialog is showing and passes the test. */
    public static Dialog await(Predicate<Dialog> test) {
        Dialog[] found = new Dialog[1];
        Await.until(() -> {
            found[0] = ShadowDialog.getLatestDialog();
            return found[0] != null && found[0].isShowing() && test.test(found[0]);
        });
        return found[0];
    }

    /** Waits for a showing dialog that holds a view with this id name. */
    public static Dialog await(String idName) {
        return await(d -> view(d, idName) != null);
    }

    /** Waits for a showing alert with an OK button and clicks OK. */
    public static void ok() {
        Button ok = ((AlertDialog) await(d -> d instanceof AlertDialog && ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE) != null
                && ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE))
                .getButton(AlertDialog.BUTTON_POSITIVE);
        ok.performClick();
    }

    public static View view(Dialog d, String idName) {
        int id = d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName());
        return id == 0 ? null : d.getWindow().findViewById(id);
    }

    public static void click(Dialog d, String idName) {
        view(d, idName).performClick();
    }

    public static void type(Dialog d, String idName, String text) {
        ((TextView) view(d, idName)).setText(text);
    }

    public static String text(Dialog d, String idName) {
        return ((TextView) view(d, idName)).getText().toString();
    }

    /** The first view of that type in the tree. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
