package io.realm;

/**
 * Each realmGet$/realmSet$ pair stands for one persisted field of Session, so adding, renaming
 * or retyping a field means changing both methods together.
 */
public interface SessionRealmProxyInterface {
}
