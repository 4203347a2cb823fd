/*
 * Empty public class with no fields or methods.
 */
package com.library.ad;

public class AdPlaceholder {
}
