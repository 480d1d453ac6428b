package testsupport;

import com.weltario.play.db.DatabaseManager;
import com.weltario.play.floats.FloatMenuManager;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.utils.NutsGameUtils;

import java.lang.reflect.Field;

/** Process-wide SDK state that outlives a Robolectric test (the app and its database do not). */
public final class SdkState {

    private SdkState() {
    }

    /**
     * Forgets the database of an earlier test, so that the next DatabaseManager.init opens this test's, and the
     * progress dialog an earlier test left on its screen.
     */
    public static void resetDatabase() {
        clear(DatabaseManager.class, "instance");
        clear(NutsGameUtils.class, "progressDialog");
    }

    /** Forgets what the SDK keeps per process for Facebook (the support object, holding an earlier test's activity) and the float menu. */
    public static void resetSocial() {
        clear(NutsGameSDK.class, "facebookSupport");
        clear(FloatMenuManager.class, "instance");
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
