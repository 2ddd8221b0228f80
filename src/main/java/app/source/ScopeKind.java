package app.source;

/**
 * The kind of a scope.
 */
public enum ScopeKind {
    /**
     * Passed as the kind argument of SourceReporter.report.
     */
    PACKAGE,

    CLASSIFIER,
}
