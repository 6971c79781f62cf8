/*
 * Compresses a string's UTF-8 bytes with a best-compression Deflater, either into a returned byte
 * array or into a file that is then made read-only. Both paths share deflateInner, which copies
 * the input into a DeflaterOutputStream and closes both streams; that close is what finishes the
 * deflate data. Failures come back as null or false rather than exceptions, apart from
 * file-opening and encoding errors in the file variant.
 */
package io.repro.android;

import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * this compress input strings to deflate format,
 * then return it or store it in the file.
 */
public class Compressor {

    /**
     * Serialises the read-only change across threads; it guards only that step, not the writing of
     * the file.
     */
    private final static Object fileAttributesLock = new Object();

    @Nullable
    public static byte[] deflate(String stringToDeflate) {
        if (stringToDeflate == null) return null;
        try {

            InputStream is = new ByteArrayInputStream(stringToDeflate.getBytes("UTF-8"));
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Deflater compressor = new Deflater(Deflater.BEST_COMPRESSION);
            DeflaterOutputStream dos = new DeflaterOutputStream(os, compressor);

            try {
                deflateInner(is, dos);
            } catch (IllegalStateException e) {
                return null;
            } finally {
                // The deflater is supplied explicitly, so closing the stream does not free it; end
                // releases its native memory on every path.
                compressor.end();
            }
            // Read only after deflateInner has closed the stream, so the buffer holds the
            // complete, finished output.
            return os.toByteArray();

        } catch (UnsupportedEncodingException e) {
            //utf-8 is not supported..... which that never happen.
            Log.v("Compressor: Invalid charset", e);
            return null;
        }
    }

    public static boolean deflate(final String data, File outputFile) throws FileNotFoundException, UnsupportedEncodingException {
        // Null data returns before the file is opened, so no file is created.
        if (data == null) {
            return false;
        }
        InputStream is = new ByteArrayInputStream(data.getBytes("UTF-8"));
        // Opening creates or truncates the file immediately, before any data is written.
        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
        BufferedOutputStream os = new BufferedOutputStream(fileOutputStream);
        Deflater compressor = new Deflater(Deflater.BEST_COMPRESSION);
        DeflaterOutputStream dos = new DeflaterOutputStream(os, compressor);
        try {
            deflateInner(is, dos);
        } catch (IllegalStateException e) {
            Log.v("Failed to deflate and save the data. Will send in plain text.");
            return false;
        } finally {
            compressor.end();
        }
        if (!outputFile.exists()) {
            Log.v("Failed to deflate and save the data. Will send in plain text.");
            return false;
        }
        synchronized (fileAttributesLock) {
            // A false result from setReadOnly counts as failure even though the data was written.
            boolean ret = outputFile.setReadOnly();
            if (!ret) {
                Log.w("could not set " + outputFile.getName() + "to read only");
                return false;
            }
        }
        return true;
    }

    private static void deflateInner(InputStream is, OutputStream os) {
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of input.
            byte buf[] = new byte[8192];
            while (true) {
                int size = is.read(buf);
                if (size == -1) {
                    break;
                }
                os.write(buf, 0, size);
            }
        } catch (IOException e) {
            Log.v("Compressor: An error occurred while reading the InputStream");
            // Read errors are rethrown unchecked so the callers' IllegalStateException handlers
            // turn them into null or false.
            throw new IllegalStateException("Compressor: An error occurred while reading the InputStream", e);
        } finally {
            try {
                is.close();
                // Closing the deflater stream writes out the final compressed block, so this close
                // is needed for a valid result.
                os.close();
            } catch (IOException e) {
                Log.e("Compressor: Failed to close an output stream.");
                throw new IllegalStateException("Compressor: Failed to close an output stream.", e);
            }
        }
    }
}
