/*
 * An empty class with no fields or methods.
 */
package com.zenlera.fayr.customViews;

public class FayrCalendarView {
}
