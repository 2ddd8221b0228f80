package app.compat;

/**
 * Adds suppressed exceptions depending on the API level.
 */
public class ThrowableSuppressor extends app.platform.SuppressionSupport {

    /**
     * Adds the suppressed throwable directly to the exception when the API level is unknown
     * or 19 or later. Otherwise, leaves it to the base implementation.
     *
     * @param exception   the exception to which throwable is to be added
     * @param suppressed  the exception to be added
     */
    @Override
    public void addSuppressed(Throwable exception, Throwable suppressed) {
        // A null sdkInt means the level could not be read, so Throwable.addSuppressed is used
        // directly. On Android it exists from API 19.
        boolean useJavaLangVersion = BuildVersion.sdkInt == null ||
                (BuildVersion.sdkInt >= 19);

        if (useJavaLangVersion) {
            exception.addSuppressed(suppressed);
        } else {
            super.addSuppressed(exception, suppressed);
        }
    }

    public static final class BuildVersion {
        /**
         * The SDK Version of the hosting device.
         */
        public static final Integer sdkInt;

        static {
            Integer apiLevel = null;
            try {
                // Looked up by reflection so the class still loads where android.os.Build is
                // absent; any failure leaves the level null.
                Class<?> buildClass = Class.forName("android.os.Build$VERSION");
                Object object = buildClass.getField("SDK_INT").get(null);

                if (object instanceof Integer) {
                    apiLevel = (Integer) object;
                }
            } catch (Throwable t) {
                // Unknown so apiLevel value will be `null`
            }

            // Zero or negative levels are treated as unknown.
            sdkInt = (apiLevel != null && apiLevel > 0) ? apiLevel : null;
        }
    }
}
