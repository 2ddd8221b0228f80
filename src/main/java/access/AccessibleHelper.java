/*
 * Chooses one helper once, at class load, by platform SDK level; callers then use it to make
 * reflected members accessible.
 */
package access;

import java.lang.reflect.AccessibleObject;

import platform.Build;

public abstract class AccessibleHelper {
    public static final AccessibleHelper impl;

    static {
        impl = Build.sdk < 9 ?  new LegacyAccessibleHelper() : new ModernAccessibleHelper();
    }

    public abstract void makeAccessible(AccessibleObject obj);

}
