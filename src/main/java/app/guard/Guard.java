package app.guard;

/** Guards a use: check throws once the guard no longer holds. */
public class Guard {
    private final boolean valid;

    public Guard(boolean valid) {
        this.valid = valid;
    }

    public void check() {
        if (!valid) {
            throw new IllegalStateException("Guard check failed");
        }
    }
}
