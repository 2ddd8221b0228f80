package access;

import java.lang.reflect.AccessibleObject;

/** For old platforms: sets the flag through the array form of setAccessible. */
public class LegacyAccessibleHelper extends AccessibleHelper {
    @Override
    public void makeAccessible(AccessibleObject obj) {
        AccessibleObject.setAccessible(new AccessibleObject[]{obj}, true);
    }
}
