// Stand-in for the phone's contacts provider (a device's part): raw contacts and their data rows
// in an in-memory SQLite database, for the calls that the app makes and for reading them back.
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " account_type TEXT, account_name TEXT, display_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
        return true;
    }

    // raw_contacts or data: the first segment of RawContacts.CONTENT_URI or Data.CONTENT_URI
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(table(uri), null, values);
        if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
            db.execSQL("UPDATE raw_contacts SET display_name = ? WHERE _id = ?",
                    new Object[]{values.getAsString(Data.DATA1), values.getAsLong(Data.RAW_CONTACT_ID)});
        }
        return ContentUris.withAppendedId(uri, id);
    }

    // deletes raw contacts, taking their data rows along
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes rows outright for any URI, whereas the real provider only marks raw contacts as
        // deleted unless the caller is a sync adapter.
        db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts WHERE "
                + selection + ")", selectionArgs);
        return db.delete("raw_contacts", selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0 rows, unlike the real provider.
        return 0;
    }
}
