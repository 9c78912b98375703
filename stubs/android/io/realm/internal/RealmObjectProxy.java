// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java 3.x), the interface of the generated
// proxy classes. The in-memory stand-in generates no proxies, so no model object implements it.
package io.realm.internal;

/**
 * Implemented by generated proxy subclasses of the models; model constructors call
 * realm$injectObjectContext() when they build one.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
