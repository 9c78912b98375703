package com.zenlera.fayr.models.simpleModel;

/**
 * Body of user/subscribeAndroid, which the app never calls.
 */
public class ReceiptData {
}
