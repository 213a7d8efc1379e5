// Host part, for the start and the tests: a stand-in for the device's MediaStore, a ContentProvider
// on authority "media" over SQLite with images and audio. Like the real provider it wraps the
// caller's selection in parentheses.
package com.draririo.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {

	private SQLiteDatabase mDatabase;

	@Override
	public boolean onCreate() {
		mDatabase = SQLiteDatabase.create(null);
		mDatabase.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id INTEGER,"
				+ " bucket_display_name TEXT, datetaken INTEGER)");
		mDatabase.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT)");
		return true;
	}

	/** content://media/external/images/media or .../audio/media, with an optional row id. */
	private static String table(Uri uri) {
		return uri.getPathSegments().get(1).equals("images") ? "images" : "audio";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(table(uri));
		if (uri.getPathSegments().size() > 3) {
			builder.appendWhere("_id = " + ContentUris.parseId(uri));
		}
		return builder.query(mDatabase, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, mDatabase.insert(table(uri), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mDatabase.update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mDatabase.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return table(uri).equals("images") ? "image/jpeg" : "audio/wav";
	}
}
