// Stand-in for Realm's RealmResults (io.realm, not served by any registry here): the objects a
// query found; clear() removes them from the Realm.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    /**
     * A fixed snapshot; Realm's results update live.
     */
    private final List<E> matches;

    RealmResults(Realm realm, List<E> matches) {
        this.realm = realm;
        this.matches = matches;
    }

    @Override
    public E get(int index) {
        return matches.get(index);
    }

    @Override
    public int size() {
        return matches.size();
    }

    @Override
    public void clear() {
        realm.checkInTransaction();
        realm.objects.removeAll(matches);
        matches.clear();
    }
}
