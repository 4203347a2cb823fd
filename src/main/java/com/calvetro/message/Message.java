/*
 * Immutable pair of a topic string and a payload; the constructor does not check either one for
 * null.
 */
package com.calvetro.message;

/**
 * A message on the event bus: its topic and the data posted with it.
 */
public final class Message {
	private final String topic;
	private final Object data;

	public Message(String topic, Object data) {
		this.topic = topic;
		this.data = data;
	}

	public String getTopic() {
		return topic;
	}

	public Object getData() {
		return data;
	}
}
