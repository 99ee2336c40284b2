// Stand-in for Realm's RealmQuery (io.realm, not served by any registry here): filters a Realm's
// objects of one class by the value of a named field.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    private interface Condition {
        boolean test(Object value);
    }

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(final String fieldName, final int value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object fieldValue) {
                // Real Realm rejects a value whose type differs from the field's, but here an int
                // test on a non-int field simply never matches.
                return fieldValue instanceof Integer && (Integer) fieldValue == value;
            }
        });
    }

    public RealmQuery<E> lessThan(final String fieldName, final Date value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object fieldValue) {
                return fieldValue instanceof Date && ((Date) fieldValue).before(value);
            }
        });
    }

    /**
     * Collects the matches once, at the time of the call, whereas Realm's results are live and
     * follow later changes to the store.
     */
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (RealmObject object : realm.objects) {
            if (clazz.isInstance(object) && matchesAll(object)) {
                matches.add(clazz.cast(object));
            }
        }
        return new RealmResults<>(realm, matches);
    }

    private RealmQuery<E> add(final String fieldName, final Condition condition) {
        final Field field = field(fieldName);
        conditions.add(new Condition() {
            @Override
            public boolean test(Object object) {
                try {
                    return condition.test(field.get(object));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return this;
    }

    private boolean matchesAll(Object object) {
        for (Condition condition : conditions) {
            if (!condition.test(object)) {
                return false;
            }
        }
        return true;
    }

    private Field field(String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'", e);
        }
    }
}
