/*
 * Makes a reflective member accessible with the instance call setAccessible(true), not the static
 * array form.
 */
package access;

import java.lang.reflect.AccessibleObject;

public class ModernAccessibleHelper extends AccessibleHelper {
    @Override
    public void makeAccessible(AccessibleObject obj) {
        obj.setAccessible(true);
    }
}
