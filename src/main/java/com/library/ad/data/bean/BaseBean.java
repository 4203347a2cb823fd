package com.library.ad.data.bean;

/**
 * Base of the server's config beans, which Gson fills by field name.
 */
public class BaseBean {
}
