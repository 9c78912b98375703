/*
 * Holds one package-private Values field and nothing else.
 */
package com.zenlera.fayr.models.simpleModel;

public class ErrorPhone {
    Values values_;
}
