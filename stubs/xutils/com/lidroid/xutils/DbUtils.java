/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small working
 * replacement holding only the members that this app calls.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A small ORM on Android's SQLite: one table per bean class, a column per field (int and long as
 * INTEGER, the rest as TEXT), the field id as key. Values always go in as parameters.
 */
public class DbUtils {

	private static final String DB_NAME = "xUtils.db";
	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Each call opens the database again and returns a new DbUtils; xUtils hands back one cached
	 * instance per database name.
	 */
	public static DbUtils create(Context context) {
		return new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
	}

	/** Every row of the bean's table, or null while the table does not exist yet. */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		if (!tableExists(entityType)) {
			return null;
		}
		List<T> list = new ArrayList<T>();
		// Rows come back sorted by id here; xUtils' findAll adds no ORDER BY.
		Cursor cursor = db.query(tableName(entityType), null, null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				T entity = entityType.newInstance();
				for (Field field : columns(entityType)) {
					int index = cursor.getColumnIndex(field.getName());
					if (field.getType() == int.class) {
						field.setInt(entity, cursor.getInt(index));
					} else if (field.getType() == long.class) {
						field.setLong(entity, cursor.getLong(index));
					} else {
						// Every field other than an int or a long is read back as a String; xUtils
						// converts each field type through its column converters.
						field.set(entity, cursor.getString(index));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException | SQLiteException e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Inserts the bean as a new row, making its table on first use. */
	public void save(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			// The id field's value is inserted too, including 0; for an int or long id, xUtils
			// leaves it out so that SQLite assigns the id.
			db.insertOrThrow(tableName(entity.getClass()), null, values(entity, null));
		} catch (ReflectiveOperationException | SQLiteException e) {
			throw new DbException(e);
		}
	}

	/** Writes the named columns (all when none are named) of the row with the bean's id. */
	public void update(Object entity, String... updateColumnNames) throws DbException {
		try {
			List<String> names = updateColumnNames.length > 0 ? Arrays.asList(updateColumnNames) : null;
			String id = String.valueOf(idField(entity.getClass()).get(entity));
			db.update(tableName(entity.getClass()), values(entity, names), "id=?", new String[] { id });
		} catch (ReflectiveOperationException | SQLiteException e) {
			throw new DbException(e);
		}
	}

	public void close() {
		db.close();
	}

	private boolean tableExists(Class<?> entityType) {
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { tableName(entityType) });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private void createTableIfNotExist(Class<?> entityType) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(entityType)).append("\" (");
		String separator = "";
		for (Field field : columns(entityType)) {
			sql.append(separator).append('"').append(field.getName()).append("\" ");
			if ("id".equals(field.getName())) {
				sql.append("INTEGER PRIMARY KEY");
			} else {
				sql.append(field.getType() == int.class || field.getType() == long.class ? "INTEGER" : "TEXT");
			}
			separator = ", ";
		}
		db.execSQL(sql.append(')').toString());
	}

	private ContentValues values(Object entity, List<String> names) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(entity.getClass())) {
			if (names != null && !names.contains(field.getName())) {
				continue;
			}
			Object value = field.get(entity);
			values.put(field.getName(), value == null ? null : value.toString());
		}
		return values;
	}

	private static Field idField(Class<?> entityType) throws NoSuchFieldException {
		Field field = entityType.getDeclaredField("id");
		field.setAccessible(true);
		return field;
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : entityType.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String tableName(Class<?> entityType) {
		return entityType.getName().replace('.', '_');
	}
}
