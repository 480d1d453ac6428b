package testsupport;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits for background work (e.g. an HTTP reply) whose result is posted to the main looper. */
public final class Await {

    private Await() {
    }

    /** Idles the main looper until done holds; fails after 10 s. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!holds(done, System.currentTimeMillis() > end)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A condition that throws (what it reads is not there yet) does not hold; at the time-out its error is shown. */
    private static boolean holds(BooleanSupplier done, boolean last) {
        try {
            return done.getAsBoolean();
        } catch (RuntimeException e) {
            if (last) {
                throw e;
            }
            return false;
        }
    }
}
