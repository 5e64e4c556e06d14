package com.pelbezo.net;

import com.pelbezo.codec.HttpCodec;
import com.pelbezo.event.EventMessage;

import java.io.IOException;
import java.net.URL;

public class RequestBuilder {

	/**
	 * A request ready to be posted: the address and the TLV-encoded event.
	 */
	public static class Request {
		public final URL url;
		public final byte[] body;

		Request(URL url, byte[] body) {
			this.url = url;
			this.body = body;
		}
	}

	/**
	 * Encodes msg for url. An event that is not valid (see EventMessage.isValid) is not sent.
	 */
	public static Request build(String url, EventMessage msg) throws IOException, ReflectiveOperationException {
		if (!msg.isValid())
			throw new IllegalArgumentException("invalid event " + msg);
		return new Request(new URL(url), HttpCodec.encode(msg));
	}
}
