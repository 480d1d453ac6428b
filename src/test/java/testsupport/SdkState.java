package testsupport;

import com.weltario.play.db.DatabaseManager;

import java.lang.reflect.Field;

/** Process-wide SDK state that outlives a Robolectric test (the app and its database do not). */
public final class SdkState {

    private SdkState() {
    }

    /** Forgets the database of an earlier test, so that the next DatabaseManager.init opens this test's. */
    public static void resetDatabase() {
        try {
            Field instance = DatabaseManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
