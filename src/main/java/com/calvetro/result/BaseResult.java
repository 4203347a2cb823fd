package com.calvetro.result;

/**
 * Base of the results handed to a ResponseHandler.
 */
public class BaseResult {
}
