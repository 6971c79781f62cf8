/*
 * Subclasses AppDataProvider and publishes the content URI that callers use to address it.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata;

import android.net.Uri;

import app.provider.AppDataProvider;

public class AppDataContentProvider extends AppDataProvider {
    public static final Uri contentUri = Uri.parse("content://jp.co.solnevan.rikunabinext.sqlite.data.provider.AppDataContentProvider/");
}
