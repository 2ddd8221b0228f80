package app.source;

/**
 * A file path together with a position in that file.
 */
public interface SourceFileInfo {

    /**
     * Returns the path of the file.
     */
    String getFilePath();

    /**
     * Returns the position in the file.
     */
    SourcePosition getPosition();
}
