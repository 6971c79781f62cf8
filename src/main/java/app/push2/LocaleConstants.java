/*
 * Keeps the java.util Japan locale as a shared constant.
 */
package app.push2;

import java.util.Locale;

public abstract class LocaleConstants {
    public static final Locale JAPAN_LOCALE = Locale.JAPAN;
}
