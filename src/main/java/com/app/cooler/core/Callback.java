/*
 * Untyped callback that receives any number of arguments as an Object array.
 */
package com.app.cooler.core;

public interface Callback {
    void invoke(Object... arguments);
}
