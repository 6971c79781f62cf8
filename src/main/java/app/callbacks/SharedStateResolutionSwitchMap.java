/*
 * Maps SharedStateResolution ordinals to small case numbers: ANY maps to 1 and LAST_SET maps to 2.
 * Any other constant stays 0, because new int arrays start zeroed.
 */
package app.callbacks;

import com.adobe.marketing.mobile.SharedStateResolution;

public abstract class SharedStateResolutionSwitchMap {
    public static final int[] $SwitchMap$com$adobe$marketing$mobile$SharedStateResolution = new int[SharedStateResolution.values().length];

    static {
        $SwitchMap$com$adobe$marketing$mobile$SharedStateResolution[SharedStateResolution.ANY.ordinal()] = 1;
        $SwitchMap$com$adobe$marketing$mobile$SharedStateResolution[SharedStateResolution.LAST_SET.ordinal()] = 2;
    }
}
