/*
 * Single-method contract: each task returns its result or its error as a Bundle.
 */
package auth.ridsso;

import android.os.Bundle;

public interface AuthTask {
    Bundle execute();
}
