package com.pelbezo.channel;

/**
 * Pay channels, named by the meta-data value PELBEZO_PAY_SDK a build of that channel carries.
 */
public enum ChannelType {
	联想("lenovo");

	private final String name;

	ChannelType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
