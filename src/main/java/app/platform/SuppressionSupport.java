package app.platform;

import java.lang.reflect.Method;

/** Adds a suppressed exception where the platform's Throwable has addSuppressed. */
public class SuppressionSupport {
    public void addSuppressed(Throwable exception, Throwable suppressed) {
        try {
            Method method = Throwable.class.getMethod("addSuppressed", Throwable.class);
            method.invoke(exception, suppressed);
        } catch (Exception ignored) {
            // no suppression on this platform
        }
    }
}
