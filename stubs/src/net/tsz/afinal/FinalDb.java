// Small replacement of the afinal library's FinalDb, written for this project: objects stored over
// android.database.sqlite, one table per class.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.db.sqlite.DbModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores objects in the table named after their class (dots become underscores), created on first
 * use. The columns are the non-static, non-transient fields of type String, int, long, double,
 * float or boolean (or their wrappers); an int field named id is the autoincrement key, left out of
 * inserts (the saved object keeps its own id). Where and order strings are used as given.
 */
public class FinalDb {
	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(Context context, String dbName) {
		db = new SQLiteOpenHelper(context, dbName, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public static FinalDb create(Context context, String dbName) {
		return new FinalDb(context, dbName);
	}

	public void save(Object obj) {
		db.insert(table(obj.getClass()), null, values(obj));
	}

	public void update(Object obj, String strWhere) {
		db.update(table(obj.getClass()), values(obj), strWhere, null);
	}

	/** Deletes the row with the object's id. */
	public void delete(Object obj) {
		try {
			for (Field f : fields(obj.getClass())) {
				if (f.getName().equals("id")) {
					deleteById(obj.getClass(), f.get(obj));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void deleteById(Class<?> cls, Object id) {
		db.delete(table(cls), "id=?", new String[] { String.valueOf(id) });
	}

	public void deleteByWhere(Class<?> cls, String strWhere) {
		db.delete(table(cls), strWhere, null);
	}

	public void deleteAll(Class<?> cls) {
		db.delete(table(cls), null, null);
	}

	public synchronized void dropTable(Class<?> cls) {
		String name = tableName(cls);
		db.execSQL("DROP TABLE IF EXISTS " + name);
		tables.remove(name);
	}

	public <T> List<T> findAll(Class<T> cls) {
		return findAllByWhere(cls, null, null);
	}

	public <T> List<T> findAll(Class<T> cls, String orderBy) {
		return findAllByWhere(cls, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> cls, String strWhere) {
		return findAllByWhere(cls, strWhere, null);
	}

	public <T> List<T> findAllByWhere(Class<T> cls, String strWhere, String orderBy) {
		return query(cls, strWhere, null, orderBy);
	}

	/** The object with this id, or null. */
	public <T> T findById(Object id, Class<T> cls) {
		List<T> list = query(cls, "id=?", new String[] { String.valueOf(id) }, null);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The first row of the query, or null when there is none. */
	public DbModel findDbModelBySQL(String sql) {
		Cursor c = db.rawQuery(sql, null);
		try {
			return c.moveToFirst() ? new DbModel(c) : null;
		} finally {
			c.close();
		}
	}

	private <T> List<T> query(Class<T> cls, String where, String[] args, String orderBy) {
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(table(cls), null, where, args, null, null, orderBy);
		try {
			List<Field> fields = fields(cls);
			while (c.moveToNext()) {
				T obj = cls.getDeclaredConstructor().newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i)) {
						f.set(obj, read(c, i, f.getType()));
					}
				}
				list.add(obj);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) {
			return c.getString(i);
		} else if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return c.getLong(i);
		} else if (t == double.class || t == Double.class) {
			return c.getDouble(i);
		} else if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		}
		return c.getInt(i) != 0;
	}

	/** Column values of the object, without the autoincrement key. */
	private ContentValues values(Object obj) {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : fields(obj.getClass())) {
				Object v = f.get(obj);
				if (isKey(f)) {
					continue;
				} else if (v == null) {
					cv.putNull(f.getName());
				} else if (v instanceof Boolean) {
					cv.put(f.getName(), (Boolean) v ? 1 : 0);
				} else {
					cv.put(f.getName(), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return cv;
	}

	private static String tableName(Class<?> cls) {
		return cls.getName().replace('.', '_');
	}

	/** The class's table name, creating the table on first use. */
	private synchronized String table(Class<?> cls) {
		String name = tableName(cls);
		if (tables.add(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
			for (Field f : fields(cls)) {
				sql.append(f.getName()).append(' ')
						.append(isKey(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : columnType(f.getType())).append(',');
			}
			sql.setCharAt(sql.length() - 1, ')');
			db.execSQL(sql.toString());
		}
		return name;
	}

	/** The stored fields of the class and its superclasses. */
	private static List<Field> fields(Class<?> cls) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && columnType(f.getType()) != null) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static boolean isKey(Field f) {
		return f.getName().equals("id") && (f.getType() == int.class || f.getType() == Integer.class);
	}

	private static String columnType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		} else if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		} else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		return null;
	}
}
