/*
 * Delivers one message to every subscriber registered for its topic on the bus, running either
 * inline or from a scheduler.
 */
package com.calvetro.async;

import com.calvetro.message.Message;
import com.calvetro.message.Subscriber;
import com.calvetro.download.SdkLog;

import java.util.ArrayList;
import java.util.List;

final class DispatchTask implements Runnable {
	private EventBusImpl bus;
	private final Object sender;
	private final Message message;

	DispatchTask(EventBusImpl bus, Message message, Object sender) {
		this.bus = bus;
		this.message = message;
		this.sender = sender;
	}

	@Override
	public void run() {
		List<Subscriber> list = bus.handlers.get(message.getTopic());
		
		// Messages with no subscribers are only logged.
		if (list == null) {
			SdkLog.warn("There are no handlers defined for message '" + message.getTopic() + "'");
		} else {
			// Iterates over a copy so a subscriber that subscribes during delivery does not
			// disturb this loop.
			List<Subscriber> listCopy = new ArrayList<Subscriber>(list);
			SdkLog.debug("Processing message " + message.getTopic() + " with " + listCopy.size() + " handlers.");

			for (Subscriber subscriber : listCopy) {
				subscriber.onMessage(message);
			}
		}
	}
}
