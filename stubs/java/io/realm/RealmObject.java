// Stand-in for Realm's RealmObject (io.realm, not served by any registry here): the base of the objects a Realm stores.
package io.realm;

public abstract class RealmObject {
}
