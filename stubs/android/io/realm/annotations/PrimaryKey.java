// Stand-in for io.realm.annotations.PrimaryKey (Realm Java 3.x); kept at runtime so the in-memory
// Realm stand-in can find the key field by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that identifies an object: copyToRealmOrUpdate and insertOrUpdate replace the
 * stored object with the same value instead of adding another one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
