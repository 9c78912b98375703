package com.zenlera.fayr.models;

/**
 * A contact of the device: a name and one phone number.
 */
public class Contact {
    String name;
    String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
