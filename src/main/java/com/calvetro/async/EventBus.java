/*
 * Publish-subscribe contract: post messages by topic and subscribe handlers to topics.
 */
package com.calvetro.async;

import com.calvetro.message.Message;
import com.calvetro.message.Subscriber;

public interface EventBus {
	void post(Object sender, Message message);
	
	void post(Object sender, String topic, Object data);
	
	void subscribe(String topic, Subscriber handler);
}
