/*
 * Creates and upgrades the SQLite events table. Both onCreate and onUpgrade drop the table and
 * rebuild it through createTable, which adds columns from EventParamMapper.columnTypes after an
 * _id primary key. An upgrade therefore discards every stored row.
 */
package app.eventstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.analytics2.EventParamMapper;
import app.util.CollectionUtilsKt;
import app.log.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * SQLiteHelper
 */
public final class EventDatabase extends SQLiteOpenHelper {

    /** テーブル名 */
    static private final String TABLE_NAME = "events";

    /**
     * Each entry triggers one drop-and-create pass. With no entries, onCreate and onUpgrade build
     * no table.
     */
    public static final LinkedHashSet<ParamFactory> schemas = new LinkedHashSet<ParamFactory>();

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Every pass builds the same table, since createTable reads EventParamMapper.columnTypes
        // and not the schema it is given.
        for (final ParamFactory schema : schemas) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            createTable(db, schema);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Logger.debug("Karte.DataStore", "onUpgrade " + oldVersion + " -> " + newVersion);
        for (final ParamFactory schema : schemas) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            createTable(db, schema);
        }
    }

    public static void createTable(final SQLiteDatabase db, final ParamFactory schema) {
        String sql = "";
        sql += "_id INTEGER PRIMARY KEY";
        // 列名と型コードから列定義を組み立てる
        final Map columnTypes = EventParamMapper.columnTypes;
        final ArrayList<String> definitions = new ArrayList<String>(columnTypes.size());
        // Columns follow the map's iteration order. Each type code maps to an SQLite type name,
        // and an unknown code maps to an empty type, which SQLite accepts.
        for (final Object item : columnTypes.entrySet()) {
            final Map.Entry entry = (Map.Entry) item;
            final String type;
            switch (((Number) entry.getValue()).intValue()) {
                case 0:
                    type = "NULL";
                    break;
                case 1:
                    type = "INTEGER";
                    break;
                case 2:
                    type = "REAL";
                    break;
                case 3:
                    type = "TEXT";
                    break;
                case 4:
                    type = "BLOB";
                    break;
                default:
                    type = "";
                    break;
            }
            definitions.add((String) entry.getKey() + "  " + type);
        }
        // For example, columnTypes {name: 3, count: 1} gives the body "_id INTEGER PRIMARY KEY,
        // name  TEXT, count  INTEGER".
        String column = CollectionUtilsKt.joinToString(definitions, ", ", "", "", -1, "...", null);
        Logger.debug("Karte.DataStore", "onCreate, " + column);

        sql += ", ";
        sql += column;
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + sql + ")");
    }

    public EventDatabase(
            final Context context,
            final String name,
            final SQLiteDatabase.CursorFactory factory,
            final int version) {
        super(context, name, factory, version);
    }
}
