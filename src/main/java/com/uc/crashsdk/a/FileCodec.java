/*
 * Stores strings in files as bytes XORed with a repeating eight-entry key, followed by two check
 * bytes. It also gzip-compresses a file into a sibling path. writeEncoded passes the string's
 * bytes through encode and replaces the file. readDecoded reads the whole file back through
 * decode, which rejects content whose check bytes disagree. Both use KEY, so a file written with
 * one key cannot be read with another. compress does not use the codec and reports its result only
 * through the path it returns.
 */
package com.uc.crashsdk.a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 异或文件加解密。
 */
public final class FileCodec {
    /**
     * 加解密使用的密钥（占位值）。
     */
    private static final int[] KEY = new int[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * 未使用的密钥（占位值）。
     */
    private static final int[] UNUSED_KEY_B = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    
    /**
     * 未使用的密钥（占位值）。
     */
    private static final int[] UNUSED_KEY_C = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * Reads the whole file, decodes it with KEY and drops one trailing newline. Returns null if
     * the file is missing, the check bytes fail, or reading throws.
     */
    public static String readDecoded(String filepath) {
        File file = new File(filepath);
        if (!file.exists()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            fis.read(data);
            FileHelper.closeQuietly(fis);
            // Setting fis to null after the early close keeps the finally block from closing the
            // stream a second time.
            fis = null;

            data = decode(data, KEY);
            // A file holding only the two check bytes decodes to an empty array, so it returns
            // null just like a failed check.
            if (data != null && data.length > 0) {
                /* 去除换行 */
                if (data[data.length - 1] != '\n') {
                    return new String(data);
                }
                // Only one trailing newline is dropped: a decoded "ab\n\n" becomes "ab\n".
                return new String(data, 0, data.length - 1);
            }
        } catch (Exception e) {
            FileHelper.logError(e);
        } finally {
            FileHelper.closeQuietly(fis);
        }
        return null;
    }

    /**
     * Returns filepath + packageTag when compression and the write both succeed, and filepath
     * itself otherwise. The flag being off, an empty path, a missing or empty file, an oversized
     * file or a gzip error each return filepath unchanged.
     */
    public static String compress(String filepath, String packageTag, boolean compress) {
        if (!compress) {
            return filepath;
        }

        if (FileHelper.isEmpty(filepath)) {
            return filepath;
        }

        File file = new File(filepath);
        if (!file.exists()) {
            return filepath;
        }

        // The limit is 3 * 1024 * 1024 = 3,145,728 bytes. A file of exactly that size is still
        // compressed.
        if (file.length() > 3 * 1024 * 1024) {
            return filepath;
        }

        byte[] data = FileHelper.readBytes(file);
        if (data == null || data.length <= 0) {
            return filepath;
        }

        String dstFilepath;
        boolean compressed;
        if (compress) {
            ByteArrayOutputStream byteStream = null;
            GZIPOutputStream gzipStream = null;
            try {
                byteStream = new ByteArrayOutputStream();
                gzipStream = new GZIPOutputStream(byteStream);
                gzipStream.write(data);
                byteStream.flush();
            } catch (Throwable e) {
                FileHelper.logError(e);
            } finally {
                FileHelper.closeQuietly(byteStream);
                FileHelper.closeQuietly(gzipStream);
            }

            boolean ret = false;
            try {
                // byteStream is read only after the finally block has passed both streams to
                // closeQuietly, so the array holds whatever the gzip stream wrote by then.
                data = byteStream.toByteArray();
                ret = true;
            } catch (Throwable e) {
                FileHelper.logError(e);
            }

            // An empty compressed result counts as failure, and no file is written.
            if (ret && data != null && data.length > 0) {
                dstFilepath = filepath + packageTag;
                compressed = true;
            } else {
                /* 压缩失败 */
                return filepath;
            }
        } else {
            dstFilepath = filepath;
            compressed = false;
        }

        /* 写入新的压缩文件 */
        if (compressed) {
            /** 相同文件，则增加临时后缀名 **/
            boolean ret;
            File newFile = new File(dstFilepath);
            // When the target name equals the source name, the data goes to a ".tmp" sibling
            // first. The source is deleted only after FileHelper.writeBytes reports success.
            if (dstFilepath.equals(file.getName())) {
                newFile = new File(dstFilepath + ".tmp");
                ret = FileHelper.writeBytes(newFile, data);
                if (ret) {
                    file.delete();
                    newFile.renameTo(file);
                }
            } else {
                ret = FileHelper.writeBytes(newFile, data);
            }

            // If the write fails, the source path is returned as though compression had not been
            // asked for.
            if (ret) {
                return dstFilepath;
            }
        }

        return filepath;
    }

    /**
     * Replaces the file at filepath with content encoded by encode using KEY. Returns false if
     * opening, encoding or writing fails.
     */
    public static boolean writeEncoded(String filepath, String content) {
        // Any existing file is deleted before the stream opens. Any failure after that point
        // leaves filepath missing or empty, not holding its old content.
        FileOutputStream fos = null;
        try {
            File file = new File(filepath);
            if (file.exists()) {
                file.delete();
            }

            fos = new FileOutputStream(file);
        } catch (Throwable e) {
            FileHelper.logError(e);
        }

        if (fos == null) {
            return false;
        }

        boolean ret = false;
        // getBytes and new String(data) in readDecoded both use the default charset, so writer and
        // reader must share it.
        byte[] encodeData = encode(content.getBytes(), KEY);
        // content must be non-null, since getBytes runs outside any try. encode can return null
        // here only through its catch block, because the data and KEY are non-null and KEY has
        // eight entries.
        if (encodeData == null) {
            FileHelper.closeQuietly(fos);
            return false;
        }

        try {
            fos.write(encodeData);
            ret = true;
        } catch (Throwable e) {
            FileHelper.logError(e);
        } finally {
            FileHelper.closeQuietly(fos);
        }
        return ret;
    }

    /**
     * 解密：正文逐字节与密钥异或还原，
     * 末尾两个校验字节分别为密钥0、密钥1与明文异或和的异或结果。
     **/
    private static byte[] decode(byte[] data, int[] key) {
        // With no header or footer, the layout is the body followed by two check bytes. So minLen
        // is 2 and the body length is data.length - 2.
        final int headerLen = 0;
        final int footerLen = 0;
        final int verifyLen = 2;
        final int baseLen = headerLen + footerLen + verifyLen;

        final int minLen = baseLen;
        if (data.length < minLen) {
            return null;
        } else if (key == null || key.length != 8) {
            return null;
        }

        int verify = 0x00;

        /* 正文解密 */
        byte[] newData = null;
        int dataLen = data.length - headerLen - footerLen - verifyLen;
        try {
            newData = new byte[dataLen];

            int index;
            byte dataByte;

            for (index = 0; index < dataLen; ++index) {
                // The key repeats every eight bytes, so body byte 9 is combined with key[1].
                dataByte = (byte) (data[headerLen + index] ^ key[index % 8]);
                newData[index] = dataByte;
                // verify is computed over decoded plaintext, matching what encode computed before
                // encoding.
                verify ^= dataByte;
            }
        } catch (Exception e) {
            FileHelper.logError(e);
            return null;
        }

        /* 校验1 */
        byte verifyByte;

        int key0 = key[0];
        verifyByte = data[headerLen + dataLen + footerLen + 0];
        key0 = key0 ^ verify;
        // Negative bytes sign-extend into the upper bits of the int verify. Only the low eight
        // bits survive the byte cast, so those upper bits never affect the comparison.
        if (verifyByte != (byte) (key0 & 0xFF)) {
            return null;
        }

        /* 校验2 */
        int key1 = key[1];
        verifyByte = data[headerLen + dataLen + footerLen + 1];
        key1 = key1 ^ verify;
        if (verifyByte != (byte) (key1 & 0xFF)) {
            return null;
        }
        return newData;
    }

    /**
     * 加密：正文逐字节与密钥异或，末尾追加2个校验字节，加密后长度为M + 2。
     **/
    private static byte[] encode(byte[] data, int[] key) {
        if (data == null || key == null || key.length != 8) {
            return null;
        }

        final int dataLen = data.length;
        /* 扩充2字节，保存校验字节 */
        final int newLen = dataLen + 2;
        /* 分配新数组空间 */
        byte[] newData = null;
        try {
            newData = new byte[newLen];

            int verify = 0x00;

            /* 加密 */
            int index;
            byte dataByte;
            for (index = 0; index < dataLen; ++index) {
                dataByte = data[index];
                newData[index] = (byte) (dataByte ^ key[index % 8]);
                // verify collects the XOR of the plain bytes, not the encoded ones. For plain
                // bytes 0x41 and 0x42 it ends as 0x03.
                verify ^= dataByte;
            }

            int attach;
            // attach equals dataLen, so a five-byte input yields seven bytes with the check bytes
            // at indexes 5 and 6.
            attach = newLen - 2;

            /* 计算校验字节1 */
            int key0 = key[0];
            // Each check byte is a key entry combined with verify. decode recomputes both from the
            // decoded body and returns null when either differs.
            key0 ^= verify;
            /* 存储校验字节1 */
            newData[attach + 0] = (byte) (key0 & 0xFF);

            /* 计算校验字节2 */
            int key1 = key[1];
            key1 ^= verify;
            /* 存储校验字节2 */
            newData[attach + 1] = (byte) (key1 & 0xFF);
            return newData;
        } catch (Exception e) {
            FileHelper.logError(e);
        }
        return null;
    }
}
