/*
 * Loads CSV records into rows of strings and serves typed cell lookups by column x and row y. read
 * replaces all rows and records the widest row as the sheet width, while each row keeps its own
 * length. Lookups past a row's end return an empty string, which the typed getters turn into
 * false, 0 or "".
 */
package com.calvarex.gdx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.Reader;

/**
 * 2D 数据表格
 */
public class CsvSheet {

	/**
	 * Returned for cells past a row's end and stored in place of null cells, so callers can test
	 * isEmpty rather than null.
	 */
	private static final String emptyCell = "";

	private final Array<Array<String>> datas;

	/**
	 * Length of the longest record read; shorter rows are not padded to it.
	 */
	private int columnCount;

	public CsvSheet() {
		datas = new Array<Array<String>>();
	}

	public CsvSheet(Reader reader) {
		datas = new Array<Array<String>>();
		read(reader);
	}

	public CsvSheet(String internalPath) {
		// Uses GBK encoding when no charset is given.
		this(Gdx.files.internal(internalPath), "GBK");
	}

	public CsvSheet(String internalPath, String charset) {
		this(Gdx.files.internal(internalPath), charset);
	}

	public CsvSheet(FileHandle file) {
		this(file.reader("GBK"));
	}

	public CsvSheet(FileHandle file, String charset) {
		this(file.reader(charset));
	}

	public void read(Reader reader) {
		CsvReader csv = new CsvReader(reader);
		try {
			// Clearing first makes a second read replace the earlier contents instead of appending
			// to them.
			datas.clear();
			columnCount = 0;
			while (csv.readRecord()) {
				int count = csv.getColumnCount();
				// 选取最大的列数
				if (count > columnCount) {
					columnCount = count;
				}

				Array<String> line = new Array<String>(count);
				for (int i = 0; i < count; i++) {
					String cell = csv.get(i);
					// csv.get may give null; storing emptyCell keeps every stored cell non-null.
					line.add(cell != null ? cell : emptyCell);
				}
				datas.add(line);
				line.shrink();
			}
			datas.shrink();
		} catch (IOException e) {
			// Wrapped in an unchecked exception so the constructors need no throws clause.
			throw new GdxRuntimeException("csv file parse error.", e);
		} finally {
			// Runs in finally so the reader is closed even when parsing fails.
			csv.close();
		}
	}

	/**
	 * Indices past the data, such as x=5 on a three-cell row, give "", while negative indices give
	 * null.
	 */
	public String getCell(int x, int y) {
		if (x < 0 || y < 0) {
			return null;
		}
		if (y < datas.size) {
			Array<String> line = datas.get(y);
			if (x < line.size) {
				return line.get(x);
			}
		}
		return emptyCell;
	}

	public boolean getBoolean(int x, int y) {
		String value = getCell(x, y);
		// A blank cell reads as false; otherwise parseBoolean is true only for "true", ignoring
		// case.
		return value.isEmpty() ? false : Boolean.parseBoolean(value);
	}

	public int getInteger(int x, int y) {
		String value = getCell(x, y);
		// A blank cell reads as 0; non-numeric text makes parseInt throw NumberFormatException.
		return value.isEmpty() ? 0 : Integer.parseInt(value);
	}

	public long getLong(int x, int y) {
		String value = getCell(x, y);
		return value.isEmpty() ? 0 : Long.parseLong(value);
	}

	public float getFloat(int x, int y) {
		String value = getCell(x, y);
		return value.isEmpty() ? 0 : Float.parseFloat(value);
	}

	public double getDouble(int x, int y) {
		String value = getCell(x, y);
		return value.isEmpty() ? 0 : Double.parseDouble(value);
	}

	public String getString(int x, int y) {
		String value = getCell(x, y);
		return value.isEmpty() ? "" : value;
	}

	public int getWidth() {
		return columnCount;
	}

	public int getHeight() {
		return datas.size;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int lineNo = 0, lineSize = datas.size; lineNo < lineSize; lineNo++) {
			for (int cellNo = 0, cellSize = columnCount; cellNo < cellSize; cellNo++) {
				if (cellNo != 0) {
					sb.append(',');
				}
				String cell = getCell(cellNo, lineNo);
				if (cell.isEmpty()) {
					// Blank cells, including those past a short row's end, print as '_', so the
					// row ["a",""] in a width-3 sheet prints "a,_,_".
					sb.append('_');
				}
				sb.append(cell);
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
