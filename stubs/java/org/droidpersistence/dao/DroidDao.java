/*
 * Stand-in for the DroidPersistence library (org.droidpersistence), which no registry serves.
 * A DAO over one table: rows are read into and written from the model's annotated fields.
 */
package org.droidpersistence.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DroidDao<T> {

	private final Class<T> model;
	private final TableDefinition<?> definition;
	private final SQLiteDatabase database;

	public DroidDao(Class<T> model, TableDefinition definition, SQLiteDatabase database) {
		this.model = model;
		this.definition = definition;
		this.database = database;
	}

	public T get(long id) {
		List<T> rows = getAllbyClause(definition.primaryKeyName() + "=?", new String[] { Long.toString(id) }, null, null, null);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public List<T> getAll() {
		return getAllbyClause(null, null, null, null, null);
	}

	public List<T> getAllbyClause(String where, String[] args, String groupBy, String having, String orderBy) {
		List<T> rows = new ArrayList<T>();
		Cursor cursor = database.query(definition.tableName, null, where, args, groupBy, having, orderBy);
		try {
			while (cursor.moveToNext())
				rows.add(read(cursor));
		} finally {
			cursor.close();
		}
		return rows;
	}

	private T read(Cursor cursor) {
		try {
			T row = model.newInstance();
			for (Field field : definition.columns) {
				int index = cursor.getColumnIndex(TableDefinition.columnName(field));
				if (index < 0 || cursor.isNull(index))
					continue;
				Class<?> type = field.getType();
				if (type == String.class)
					field.set(row, cursor.getString(index));
				else if (type == Long.class || type == long.class)
					field.set(row, cursor.getLong(index));
				else if (type == Integer.class || type == int.class)
					field.set(row, cursor.getInt(index));
				else if (type == Short.class || type == short.class)
					field.set(row, cursor.getShort(index));
				else if (type == Float.class || type == float.class)
					field.set(row, cursor.getFloat(index));
				else if (type == Double.class || type == double.class)
					field.set(row, cursor.getDouble(index));
				else if (type == Boolean.class || type == boolean.class)
					field.set(row, cursor.getInt(index) != 0);
			}
			return row;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private ContentValues values(T row) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : definition.columns) {
			Object value = field.get(row);
			String name = TableDefinition.columnName(field);
			if (value == null)
				values.putNull(name);
			else if (value instanceof Boolean)
				values.put(name, (Boolean) value ? 1 : 0);
			else if (value instanceof Number && !(value instanceof Float || value instanceof Double))
				values.put(name, ((Number) value).longValue());
			else if (value instanceof Number)
				values.put(name, ((Number) value).doubleValue());
			else
				values.put(name, value.toString());
		}
		return values;
	}

	public long save(T row) throws Exception {
		ContentValues values = values(row);
		if (definition.primaryKey.get(row) == null)
			values.remove(definition.primaryKeyName());
		long id = database.insertWithOnConflict(definition.tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		if (id == -1)
			throw new Exception("insert into " + definition.tableName + " failed");
		return id;
	}

	public void update(T row, long id) throws Exception {
		database.update(definition.tableName, values(row), definition.primaryKeyName() + "=?", new String[] { Long.toString(id) });
	}

	public boolean delete(Long id) {
		return database.delete(definition.tableName, definition.primaryKeyName() + "=?", new String[] { String.valueOf(id) }) > 0;
	}
}
