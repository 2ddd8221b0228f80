package app.source;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives reports of scopes at positions in files.
 */
public interface SourceReporter {

    /**
     * Reports a scope.
     *
     * @param filePath The path of the file.
     * @param position The position in the file.
     * @param parentName The name of the parent.
     * @param kind The kind of the scope.
     * @param name The name of the scope.
     */
    void report(String filePath, SourcePosition position, String parentName,
                ScopeKind kind, String name);

    /**
     * @return Whether the reporter is enabled.
     */
    boolean isEnabled();

    /**
     * Discards every report, and isEnabled always returns false.
     */
    final class NoOpReporter implements SourceReporter {

        /**
         * Shared instance; it holds no state.
         */
        public static final NoOpReporter NO_OP = new NoOpReporter();

        @Override
        public void report(String filePath, SourcePosition position, String parentName,
                           ScopeKind kind, String name) {
            // The non-null parameters are still checked even though nothing is recorded.
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intrinsics.checkNotNullParameter(position, "position");
        }

        @Override
        public boolean isEnabled() {
            return false;
        }
    }
}
