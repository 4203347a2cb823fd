/*
 * Single-method callback that takes the sender and a typed result; ImageCacheManager keeps one per
 * URL.
 */
package com.calvetro.handler;

/**
 * Receives the result of an asynchronous request.
 */
public interface ResponseHandler<T> {
	void deliver(Object sender, T result);
}
