// Stand-in for the Repro SDK (io.repro.android), which no registry here serves: NOT the real SDK. The tree holds
// some of the SDK's own package-private classes (ActivityTracker, AAIDUtil, Compressor); this is one of the helpers
// they call: a failed assertion of the SDK is logged as an error; the caller then goes on as it says.
package io.repro.android;

final class Assert {
    private Assert() {
    }

    static void assertFailed(String message) {
        Log.e("Assertion failed: " + message);
    }
}
