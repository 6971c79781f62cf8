package calvizo.core.security;

import android.os.Build;

import java.nio.charset.StandardCharsets;

/**
 * The device-specific bytes the SDKs' random-number fixes mix into the seed: the build
 * fingerprint followed by the device serial. Touching the field runs the class's static
 * initialization before any UUID or key is generated.
 */
public final class PRNGFixes {
    public static final byte[] BUILD_FINGERPRINT_AND_DEVICE_SERIAL = buildFingerprintAndDeviceSerial();

    private PRNGFixes() {
    }

    private static byte[] buildFingerprintAndDeviceSerial() {
        StringBuilder result = new StringBuilder();
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint != null) {
            result.append(fingerprint);
        }
        // Build.SERIAL reads "unknown" from API 26 on for apps without the phone permission.
        String serial = Build.SERIAL;
        if (serial != null) {
            result.append(serial);
        }
        return result.toString().getBytes(StandardCharsets.UTF_8);
    }
}
