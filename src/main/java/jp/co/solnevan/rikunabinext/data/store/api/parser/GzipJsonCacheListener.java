/*
 * Persists cache entries as files and reads them back for a FileCache. Both directions pass
 * through CipherUtil with the shared context, so that field must be set before either method runs.
 * A failure in either method deletes the file if it exists and returns false or null, so the cache
 * drops a bad entry instead of keeping it. Each method owns its streams and closes them in
 * finally, logging rather than throwing any close error.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;
import android.util.Log;

import jp.co.solnevan.rikunabinext.util.CipherUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import calvizo.core.cache.FileCache;

/**
 * Cache strings are stored as UTF-8 bytes passed through CipherUtil.encryptBuffer and then gzipped;
 * deserialize undoes the steps in reverse order.
 */
public final class GzipJsonCacheListener extends FileCache.OnStringCacheListener {
    private static final String TAG = "JsonCacheManager";
    /**
     * Both methods hand this to CipherUtil; RnnJsCacheHolder assigns the application context right
     * after construction.
     */
    public Context context;

    /**
     * Returns true only when the whole gzip stream, trailer included, reached the file; value must
     * be a String, and any other type throws ClassCastException before the try, where it is not
     * caught.
     */
    public final boolean serialize(final File file, final Object value) {
        final String text = (String) value;
        // mkdir creates only the last directory level, so a missing grandparent makes this return
        // false without writing anything.
        if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdir()) {
            return false;
        }
        OutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            final byte[] binary = text.getBytes(StandardCharsets.UTF_8);
            ByteBuffer buf = ByteBuffer.allocate(binary.length);
            buf.put(binary);
            byte[] byteData = CipherUtil.encryptBuffer(context, buf);
            fileOutputStream = new FileOutputStream(file);
            outputStream = new GZIPOutputStream(fileOutputStream);
            outputStream.write(byteData);
            // close() finishes the gzip stream here, so a failed trailer write is caught below; the
            // gzip stream is cleared first so finally does not close it again.
            final OutputStream gzipStream = outputStream;
            outputStream = null;
            gzipStream.close();
            return true;
        } catch (Exception e) {
            // a partly written cache file is removed
            if(file.exists()) file.delete();
            return false;
        } finally {
            try {
                if (outputStream != null) outputStream.close();
                // Closing the file stream after the gzip stream already closed it is harmless, and
                // a close error is only logged, leaving the returned value unchanged.
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e3) {
                Log.e(TAG, "error occured while Serialize. [" + e3.getMessage() + "]", e3);
            }
        }
    }

    /**
     * Returns the decoded string, or null when the file is missing, is not valid gzip, or fails
     * decryption or decoding.
     */
    public final Object deserialize(final File file) {
        InputStream inputStream = null;
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            inputStream = new FileInputStream(file);
            gzipInputStream = new GZIPInputStream(inputStream);
            byte[] buffer = new byte[1024];
            // 15 KiB is only the starting capacity; the stream grows as needed.
            baos = new ByteArrayOutputStream(15 * 1024);
            int len;
            while (-1 != (len = gzipInputStream.read(buffer))) baos.write(buffer, 0, len);
            baos.flush();
            baos.close();
            byte[] byteData = baos.toByteArray();
            // The buffer is fixed at 1 MiB, so decompressed data over 1048576 bytes makes put
            // throw BufferOverflowException, which the catch turns into a deleted file and a null
            // result.
            ByteBuffer buf = ByteBuffer.allocate(1024 * 1024);
            buf.put(byteData);
            // Cleared so finally does not close it a second time.
            baos = null;
            byteData = CipherUtil.decryptBuffer(context, buf);
            return new String(byteData, StandardCharsets.UTF_8);
        } catch (final Exception e) {
            // an unreadable cache file is removed
            if(file.exists()) file.delete();
            return null;
        }
        finally {
            try {
                if (inputStream != null) inputStream.close();
                if (gzipInputStream != null) gzipInputStream.close();
                if (baos != null) baos.close();
            } catch (IOException e3) {
                Log.e(TAG, "error occured while Deserialize. [" + e3.getMessage() + "]", e3);
            }
        }
    }
}
