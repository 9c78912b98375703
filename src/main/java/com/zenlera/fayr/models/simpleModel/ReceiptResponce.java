package com.zenlera.fayr.models.simpleModel;

/**
 * Answer of user/subscribeAndroid, which the app never calls.
 */
public class ReceiptResponce {
}
