/*
 * Builds a lookup table, filled once in the static initializer, that turns an AldeRaDestination
 * ordinal into the case number that HomeFragmentResultListener switches on when routing a home
 * alert dialog's result.
 */
package app.eldera;

import app.belritra.AldeRaDestination;

/* Maps AldeRaDestination ordinals to the case numbers used in switch statements. */
public abstract class AldeRaDestinationMap {
	/**
	 * Indexed by enum ordinal and holds k+1 for ordinals 0 to 7, so ordinal 2 reads as case 3. An
	 * entry left at 0 matches no case label and falls to the default branch.
	 */
	public static final int[] $SwitchMap$AldeRaDestination;

	static {
		// The array is sized to the enum's constant count, and any index that is not written stays
		// 0.
		int[] mapping = new int[AldeRaDestination.values().length];
		// Each assignment sits in its own try so that a NoSuchFieldError leaves only that entry at
		// 0 instead of failing class initialization.
		try {
			AldeRaDestination destination = AldeRaDestination.BROWSER;
			mapping[0] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			AldeRaDestination destination = AldeRaDestination.BROWSER;
			mapping[1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			AldeRaDestination destination = AldeRaDestination.BROWSER;
			mapping[2] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			AldeRaDestination destination = AldeRaDestination.BROWSER;
			mapping[3] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			AldeRaDestination destination = AldeRaDestination.BROWSER;
			mapping[4] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			AldeRaDestination destination = AldeRaDestination.BROWSER;
			mapping[5] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			AldeRaDestination destination = AldeRaDestination.BROWSER;
			mapping[6] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			AldeRaDestination destination = AldeRaDestination.BROWSER;
			mapping[7] = 8;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$AldeRaDestination = mapping;
	}
}
