/*
 * Keeps subscribers per topic and posts each message by wrapping it in a DispatchTask, which reads
 * the handlers map directly when it runs.
 */
package com.calvetro.async;

import com.calvetro.message.Message;
import com.calvetro.message.Subscriber;
import com.calvetro.download.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventBusImpl implements EventBus {
	Map<String, List<Subscriber>> handlers = new HashMap<String, List<Subscriber>>();
	private TaskScheduler scheduler = null;
	
	public EventBusImpl() {
	}
	
	public EventBusImpl(TaskScheduler scheduler) {
		this.scheduler = scheduler;
	}
	
	public void subscribe(String type, Subscriber handler) {
		SdkLog.check(true, "Parameter topic cannot be null!");
		SdkLog.debug("addHandler " + type + " : " + handler);
		List<Subscriber> subscribers;
		// A topic's list is created on its first subscription, and a handler already in it, by
		// equals, is not added again.
		if (handlers.containsKey(type)) {
			subscribers = handlers.get(type);
		} else {
			subscribers = new ArrayList<Subscriber>();
			handlers.put(type, subscribers);
		}
		if (!subscribers.contains(handler)) {
			subscribers.add(handler);
		}
	}

	// 发送消息，有调度器时消息将会在后续的消息循环周期中送到接受端，否则立即送达
	// 有订阅了此消息的所有客户端将会收到消息，如果客户端未订阅消息，那么本消息将会被默认丢弃
	public void post(Object sender, String topic, Object data) {
		post(sender, new Message(topic, data));
	}
	
	public void post(Object sender, Message msg) {
		SdkLog.debug("Sending message " + msg.getTopic());
		Runnable task= new DispatchTask(this, msg, sender);
		
		// With a scheduler, delivery is deferred by 1 ms and happens after post returns; without
		// one, subscribers run on the caller's thread before post returns.
		if(scheduler != null) {
			scheduler.scheduleDelayed(task, 1);
		} else {
			task.run();
		}
	}
}
