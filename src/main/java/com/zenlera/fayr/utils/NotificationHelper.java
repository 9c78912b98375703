/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenlera.fayr.utils;

public class NotificationHelper {
}
