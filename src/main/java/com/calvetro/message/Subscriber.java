/*
 * Single-method callback that receives each Message delivered to it.
 */
package com.calvetro.message;

/**
 * Receives the messages of the topics it subscribed to on the event bus.
 */
public interface Subscriber {
	void onMessage(Message message);
}
