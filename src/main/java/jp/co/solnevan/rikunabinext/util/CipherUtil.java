/*
 * Encrypts and decrypts strings and byte buffers with one app-wide AES key. getKey supplies that
 * key to all four cipher methods. On first use it reads the key file "k" from the app's files
 * directory, or generates a 128-bit key and writes it there if the file is absent, then caches the
 * bytes in cachedKey. Strings travel as lowercase hex of the ciphertext, so encryptString output
 * is the input decryptString expects. Cipher failures are wrapped in RNNRuntimeException.
 */
package jp.co.solnevan.rikunabinext.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.io.Closeables;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;

import outline.shared.text.log.LogOutline;

public final class CipherUtil {

    /**
     * While non-null, getKey returns it without touching the file, so the same key bytes serve
     * every call and thread.
     */
    public static byte[] cachedKey = null;

    public static String decryptString(final Context context, final String encodeText) {
        // Null and empty input are returned unchanged rather than decrypted.
        if(TextUtils.isEmpty(encodeText)) {
            return encodeText;
        }

        try {
            final Cipher cipher = Cipher.getInstance("AES");
            final Key secretKey = new SecretKeySpec(getKey(context), "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // Two hex digits make one byte, and an odd trailing digit is ignored. substring(num,
            // num += 2) reads num before adding, so "0aff" yields substring(0,2)="0a" giving 10,
            // then substring(2,4)="ff" giving 255, cast to byte -1. A non-hex digit throws
            // NumberFormatException, which is wrapped below.
            int length = encodeText.length() / 2;
            byte[] bytes = new byte[length];

            int num = 0;
            for(int i = 0; i < length; i++) {
                bytes[i] = (byte)Integer.parseInt(encodeText.substring(num, num += 2), 16);
            }

            final byte[] decrypted = cipher.doFinal(bytes);
            return new String(decrypted, "UTF-8");
        } catch(UnsupportedEncodingException e) {
            return null;
        } catch(Exception e) {
            throw new RNNRuntimeException(e);
        }
    }

    public static byte[] decryptBuffer(final Context context, final ByteBuffer buffered) {
        try {
            final Cipher cipher = Cipher.getInstance("AES");
            final Key secretKey = new SecretKeySpec(getKey(context), "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // Output is capped at 1000*1024 = 1,024,000 bytes. A larger result makes doFinal throw
            // ShortBufferException, which surfaces as RNNRuntimeException.
            final ByteBuffer encryptBuffer = ByteBuffer.allocate(1000 * 1024);

            // flip expects the caller's buffer still in write mode: limit becomes the count of
            // bytes written and position becomes 0. A buffer already flipped and unread would end
            // up with limit 0 and decrypt no input. doFinal then consumes the buffer up to its
            // limit.
            buffered.flip();
            cipher.doFinal(buffered, encryptBuffer);
            encryptBuffer.flip();
            byte[] bytes = new byte[encryptBuffer.limit()];
            encryptBuffer.get(bytes);
            return bytes;
        } catch(Exception e) {
            throw new RNNRuntimeException(e);
        }
    }

    public static String encryptString(final Context context, final String plainText) {
        if(TextUtils.isEmpty(plainText)) {
            return plainText;
        }

        try {
            final Cipher cipher = Cipher.getInstance("AES");
            final Key secretKey = new SecretKeySpec(getKey(context), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            byte[] plainTextBytes = null;
            try {
                plainTextBytes = plainText.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ignore) {
            }

            final byte[] dest = cipher.doFinal(plainTextBytes);

            StringBuilder hexStr = new StringBuilder(128);
            for(final byte b : dest) {
                // Each ciphertext byte becomes two lowercase hex digits. It is masked to 0..255
                // first, so byte -1 gives "ff" rather than a sign-extended value. The output is
                // twice the ciphertext length.
                hexStr.append(String.format("%02x", b & 0xFF));
            }

            return hexStr.toString();
        } catch(Exception e) {
            throw new RNNRuntimeException(e);
        }
    }

    public static byte[] encryptBuffer(final Context context, final ByteBuffer buffered) {

        try {
            final Cipher cipher = Cipher.getInstance("AES");
            final Key secretKey = new SecretKeySpec(getKey(context), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            final ByteBuffer encryptBuffer = ByteBuffer.allocate(1000 * 1024);

            // Same buffer rules as decryptBuffer: the input must be in write mode and the output
            // must fit in 1,024,000 bytes.
            buffered.flip();
            cipher.doFinal(buffered, encryptBuffer);
            encryptBuffer.flip();
            byte[] bytes = new byte[encryptBuffer.limit()];
            encryptBuffer.get(bytes);
            return bytes;
        } catch(Exception e) {
            throw new RNNRuntimeException(e);
        }

    }

    /**
     * Synchronized so that two threads finding the file missing don't each generate and write a
     * different key.
     */
    public static synchronized byte[] getKey(final Context context) {
        if(null != cachedKey) {
            return cachedKey;
        }

        // Checks the same path that openFileInput and openFileOutput use for "k". If the file
        // exists but reading fails, RNNRuntimeException propagates and cachedKey is not assigned.
        final File parent = new File(context.getApplicationContext().getFilesDir() + "/k");
        if(!parent.exists()) {
            cachedKey = createKeyFile(context);
        } else {
            cachedKey = readKeyFile(context);
        }

        return cachedKey;
    }

    public static byte[] readKeyFile(final Context context) {
        FileInputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream bos = null;
        try {
            is = context.getApplicationContext().openFileInput("k");
            bis = new BufferedInputStream(is);
            bos = new ByteArrayOutputStream();

            // Reads in 128-byte chunks until end of stream and returns the whole file, whatever
            // its length.
            final byte[] buffered = new byte[128];
            int bytesRead;

            while(-1 != (bytesRead = bis.read(buffered))) {
                bos.write(buffered, 0, bytesRead);
            }

            bos.flush();
            return bos.toByteArray();
        } catch(FileNotFoundException e) {
            throw new RNNRuntimeException("May be file system in trouble. ", e);
        } catch(IOException e) {
            throw new RNNRuntimeException("exception occured. While reading k bytes.", e);
        } finally {
            // Streams close outermost first. A close failure is logged instead of thrown, so the
            // read result or the earlier exception stands.
            try {
                boolean rethrow = true;
                Closeables.close(bos, rethrow);
                Closeables.close(bis, rethrow);
                Closeables.close(is, rethrow);
            } catch(IOException e) {
                LogOutline.logError(e, LogOutline.newBuilder("error occured while read. ["), "]", "CipherUtil", e);
            }
        }
    }


    public static byte[] createKeyFile(final Context context) {
        FileOutputStream os = null;
        BufferedOutputStream bos = null;

        try {
            final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // A 128-bit key is 16 bytes, drawn from a SHA1PRNG SecureRandom.
            final SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            keyGenerator.init(128, secureRandom);

            final byte[] bytes = keyGenerator.generateKey().getEncoded();

            // MODE_PRIVATE overwrites any existing "k" and keeps the file to this app.
            os = context.getApplicationContext().openFileOutput("k", Context.MODE_PRIVATE);
            bos = new BufferedOutputStream(os);
            bos.write(bytes);
            bos.flush();
            bos.close();
            os.close();

            return bytes;
        } catch(NoSuchAlgorithmException e) {
            throw new RNNRuntimeException(e);
        } catch(FileNotFoundException e) {
            throw new RNNRuntimeException("May be file system in trouble. ", e);
        } catch(IOException e) {
            throw new RNNRuntimeException("exception occured. While writing k bytes.", e);
        } finally {
            try {
                boolean rethrow = true;
                Closeables.close(bos, rethrow);
                Closeables.close(os, rethrow);
            } catch(IOException e) {
                LogOutline.logError(e, LogOutline.newBuilder("error occured while store. ["), "]", "CipherUtil", e);
            }
        }
    }
}
