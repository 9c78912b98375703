package com.zenlera.fayr.models;

/**
 * Answer of children/{id}. The app only waits for it and reads nothing from it.
 */
public class Children {
}
