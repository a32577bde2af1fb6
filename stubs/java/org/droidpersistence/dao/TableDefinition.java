/*
 * Stand-in for the DroidPersistence library (org.droidpersistence), which no registry serves.
 * A table read from a model's @Table, @Column and @PrimaryKey annotations. The static onCreate
 * and onUpgrade act on the definition constructed last, as the project's OpenHelper calls them;
 * each DAO keeps the table of its own definition.
 */
package org.droidpersistence.dao;

import android.database.sqlite.SQLiteDatabase;

import org.droidpersistence.annotation.Column;
import org.droidpersistence.annotation.PrimaryKey;
import org.droidpersistence.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class TableDefinition<T> {

	private static TableDefinition<?> last;

	final String tableName;
	final List<Field> columns = new ArrayList<Field>();
	Field primaryKey;

	public TableDefinition(Class<T> model) {
		tableName = model.getAnnotation(Table.class).name();
		for (Field field : model.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
					|| field.getAnnotation(Column.class) == null)
				continue;
			field.setAccessible(true);
			columns.add(field);
			if (field.getAnnotation(PrimaryKey.class) != null)
				primaryKey = field;
		}
		last = this;
	}

	static String columnName(Field field) {
		return field.getAnnotation(Column.class).name();
	}

	String primaryKeyName() {
		return columnName(primaryKey);
	}

	private String createStatement() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
		for (int i = 0; i < columns.size(); i++) {
			Field field = columns.get(i);
			Class<?> type = field.getType();
			String sqlType = type == String.class ? "TEXT"
					: (type == Float.class || type == float.class || type == Double.class || type == double.class) ? "REAL"
					: "INTEGER";
			sql.append(i == 0 ? "" : ", ").append(columnName(field)).append(' ').append(sqlType);
			if (field == primaryKey) {
				sql.append(" PRIMARY KEY");
				if (field.getAnnotation(PrimaryKey.class).autoIncrement())
					sql.append(" AUTOINCREMENT");
			}
		}
		return sql.append(')').toString();
	}

	public static void onCreate(SQLiteDatabase db) throws Exception {
		db.execSQL(last.createStatement());
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + last.tableName);
		db.execSQL(last.createStatement());
	}
}
