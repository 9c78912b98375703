/*
 * Holds one string, lazyDeserializer_, with a getter and setter, and ErrorPhone keeps an instance
 * of it.
 */
package com.zenlera.fayr.models.simpleModel;

public class Values {
    String lazyDeserializer_;

    public String getLazyDeserializer_() {
        return lazyDeserializer_;
    }

    public void setLazyDeserializer_(String lazyDeserializer_) {
        this.lazyDeserializer_ = lazyDeserializer_;
    }
}
