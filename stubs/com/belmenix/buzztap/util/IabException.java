package com.belmenix.buzztap.util;

/**
 * Stand-in for the in-app billing helper's exception: a billing call that could not be done.
 */
public class IabException extends Exception {
}
