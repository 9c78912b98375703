// Stand-in for io.realm.exceptions.RealmException (Realm Java 3.x).
package io.realm.exceptions;

/**
 * Thrown when Realm cannot handle a model class or object.
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
