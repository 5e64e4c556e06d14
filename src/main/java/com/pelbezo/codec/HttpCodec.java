package com.pelbezo.codec;

import com.pelbezo.codec.annotation.TLV;
import com.pelbezo.net.RequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * TLV codec of the stats protocol and its HTTP transport.
 * <p>
 * A message is its @TLV fields (the class's and its superclasses', static ones excepted) in tag
 * order, each as: tag (2 bytes), length of the value (4 bytes), value; big-endian. Values: String
 * as UTF-8, int and float as 4 bytes, boolean as 1 byte (1 true, 0 false), String[] as one TLV per
 * element with the same tag. A null value is left out, so it decodes as null again; tags a class
 * does not know are skipped.
 */
public class HttpCodec {

	/**
	 * Posts the request and decodes the answer into a new instance of type. A non-2xx answer
	 * throws an IOException.
	 */
	public static <T> T send(RequestBuilder.Request request, Class<T> type) throws IOException, ReflectiveOperationException {
		HttpURLConnection conn = (HttpURLConnection) request.url.openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setFixedLengthStreamingMode(request.body.length);
			OutputStream out = conn.getOutputStream();
			out.write(request.body);
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				data.write(buf, 0, n);
			in.close();
			return decode(data.toByteArray(), type);
		} finally {
			conn.disconnect();
		}
	}

	public static byte[] encode(Object msg) throws ReflectiveOperationException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Field f : taggedFields(msg.getClass())) {
			Object value = f.get(msg);
			short tag = f.getAnnotation(TLV.class).tag();
			if (value instanceof String[]) {
				for (String s : (String[]) value) {
					if (s != null)
						write(out, tag, s.getBytes(StandardCharsets.UTF_8));
				}
			} else if (value instanceof String) {
				write(out, tag, ((String) value).getBytes(StandardCharsets.UTF_8));
			} else if (value instanceof Integer) {
				write(out, tag, ByteBuffer.allocate(4).putInt((Integer) value).array());
			} else if (value instanceof Float) {
				write(out, tag, ByteBuffer.allocate(4).putFloat((Float) value).array());
			} else if (value instanceof Boolean) {
				write(out, tag, new byte[] { (byte) ((Boolean) value ? 1 : 0) });
			} else if (value != null) {
				throw new IllegalArgumentException("no TLV encoding for " + f);
			}
		}
		return out.toByteArray();
	}

	public static <T> T decode(byte[] data, Class<T> type) throws ReflectiveOperationException {
		T msg = type.getDeclaredConstructor().newInstance();
		List<Field> fields = taggedFields(type);
		ByteBuffer in = ByteBuffer.wrap(data);
		while (in.hasRemaining()) {
			short tag = in.getShort();
			byte[] value = new byte[in.getInt()];
			in.get(value);
			for (Field f : fields) {
				if (f.getAnnotation(TLV.class).tag() != tag)
					continue;
				Class<?> t = f.getType();
				if (t == String[].class) {
					String[] old = (String[]) f.get(msg);
					String[] arr = old == null ? new String[1] : Arrays.copyOf(old, old.length + 1);
					arr[arr.length - 1] = new String(value, StandardCharsets.UTF_8);
					f.set(msg, arr);
				} else if (t == String.class) {
					f.set(msg, new String(value, StandardCharsets.UTF_8));
				} else if (t == int.class) {
					f.setInt(msg, ByteBuffer.wrap(value).getInt());
				} else if (t == float.class) {
					f.setFloat(msg, ByteBuffer.wrap(value).getFloat());
				} else if (t == boolean.class) {
					f.setBoolean(msg, value[0] != 0);
				} else {
					throw new IllegalArgumentException("no TLV decoding for " + f);
				}
			}
		}
		return msg;
	}

	private static void write(ByteArrayOutputStream out, short tag, byte[] value) {
		out.write(ByteBuffer.allocate(6).putShort(tag).putInt(value.length).array(), 0, 6);
		out.write(value, 0, value.length);
	}

	/**
	 * The non-static @TLV fields of type and its superclasses, sorted by tag.
	 */
	private static List<Field> taggedFields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(TLV.class) && !Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		Collections.sort(fields, new Comparator<Field>() {
			public int compare(Field a, Field b) {
				return a.getAnnotation(TLV.class).tag() - b.getAnnotation(TLV.class).tag();
			}
		});
		return fields;
	}
}
