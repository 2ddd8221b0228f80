package platform;

/** The platform's SDK level. */
public final class Build {
    public static final int sdk = android.os.Build.VERSION.SDK_INT;
}
