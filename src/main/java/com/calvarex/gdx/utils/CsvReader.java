/*
 * Reads CSV text one record at a time. readRecord refills one shared list of cells, which
 * getColumnCount and get read until the next call replaces it. Line breaks between records are
 * skipped, so blank lines never produce a record.
 */
package com.calvarex.gdx.utils;

import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * CSV 读取：逗号分隔，双引号包围的单元格内 "" 表示一个引号。Empty lines are skipped, and unquoted
 * cells are trimmed.
 */
public class CsvReader {
	private final Reader reader;
	private final Array<String> values = new Array<String>();

	public CsvReader(Reader reader) {
		this.reader = new BufferedReader(reader);
	}

	public boolean readRecord() throws IOException {
		values.clear();
		int c;
		// Skipping every line-break character here is what drops blank lines and the second half
		// of a CR LF pair; -1 after them means no more records.
		do {
			c = reader.read();
		} while (c == '\r' || c == '\n');
		if (c == -1) {
			return false;
		}
		StringBuilder cell = new StringBuilder();
		while (true) {
			// Leading blanks are dropped before quoted and unquoted cells alike.
			while (c == ' ' || c == '\t') {
				c = reader.read();
			}
			cell.setLength(0);
			if (c == '"') {
				while ((c = reader.read()) != -1) {
					// A quote followed by another quote appends one quote and goes on; any other
					// character ends the quoted part, so "a""b" gives a"b.
					if (c == '"' && (c = reader.read()) != '"') {
						break;
					}
					cell.append((char) c);
				}
				// Anything between the closing quote and the delimiter is dropped.
				while (c != ',' && c != '\r' && c != '\n' && c != -1) {
					c = reader.read();
				}
				values.add(cell.toString());
			} else {
				while (c != ',' && c != '\r' && c != '\n' && c != -1) {
					cell.append((char) c);
					c = reader.read();
				}
				values.add(cell.toString().trim());
			}
			// A line break or end of input ends the record, while a comma reads another cell, so a
			// trailing comma adds an empty cell.
			if (c != ',') {
				return true;
			}
			c = reader.read();
		}
	}

	public int getColumnCount() {
		return values.size;
	}

	public String get(int column) {
		return values.get(column);
	}

	public void close() {
		try {
			reader.close();
		} catch (IOException e) {
			// nothing left to read
		}
	}
}
