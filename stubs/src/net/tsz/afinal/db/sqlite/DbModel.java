// Small replacement of the afinal library's DbModel, written for this project (see FinalDb).
package net.tsz.afinal.db.sqlite;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * One result row of a free SQL query, by column name.
 */
public class DbModel {
	private final Map<String, String> values = new HashMap<String, String>();

	/** Copies the cursor's current row. */
	public DbModel(Cursor cursor) {
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			values.put(cursor.getColumnName(i), cursor.getString(i));
		}
	}

	public int getInt(String column) {
		return Integer.parseInt(values.get(column));
	}
}
