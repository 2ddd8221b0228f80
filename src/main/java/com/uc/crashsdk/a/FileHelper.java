package com.uc.crashsdk.a;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** File helpers of FileCodec. */
public final class FileHelper {
    /** Closes quietly. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable e) {
            logError(e);
        }
    }

    /** Logs a caught throwable. */
    public static void logError(Throwable e) {
        e.printStackTrace();
    }

    /** Whether the path is null or empty. */
    public static boolean isEmpty(String path) {
        return path == null || path.length() == 0;
    }

    /** The whole file, or null when it can't be read. */
    public static byte[] readBytes(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = fis.read(data, read, data.length - read);
                if (n < 0) return null;
                read += n;
            }
            return data;
        } catch (Throwable e) {
            logError(e);
            return null;
        } finally {
            closeQuietly(fis);
        }
    }

    /** Writes data as the whole file; false when that fails. */
    public static boolean writeBytes(File file, byte[] data) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            return true;
        } catch (Throwable e) {
            logError(e);
            return false;
        } finally {
            closeQuietly(fos);
        }
    }
}
