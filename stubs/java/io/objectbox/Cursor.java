/* Stand-in for ObjectBox 1.x's Cursor (not served by any registry): base of the generated *Cursor classes. A put
 * hands its property values over in collect calls (property model id 0 = skip the value); the call flagged
 * PUT_FLAG_COMPLETE stores them as one row under the given id, or under a new id when it is 0, and returns it. */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public abstract class Cursor<T> {
    public static final int PUT_FLAG_FIRST = 1;
    public static final int PUT_FLAG_COMPLETE = 1 << 1;

    protected final long cursor;
    private final Box<T> box;
    private Map<Integer, Object> row;

    @SuppressWarnings("unchecked")
    protected Cursor(Transaction tx, long cursor, EntityInfo entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.box = boxStore.boxFor(entityInfo.getEntityClass());
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * The cursor handle argument is ignored here and rows go to this cursor's box, while
     * ObjectBox's native collect uses the handle to find its native cursor.
     */
    protected long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2,
            int idStr3, String valueStr3, int idStr4, String valueStr4) {
        start(flags);
        add(idStr1, valueStr1);
        add(idStr2, valueStr2);
        add(idStr3, valueStr3);
        add(idStr4, valueStr4);
        return complete(keyIfComplete, flags);
    }

    protected long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2,
            int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
            int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        start(flags);
        add(idStr1, valueStr1);
        add(idStr2, valueStr2);
        add(idStr3, valueStr3);
        // The byte array is kept by reference here, so changing it after a put changes the stored
        // row, whereas ObjectBox copies it into the database.
        add(idBA1, valueBA1);
        add(idLong1, valueLong1);
        add(idLong2, valueLong2);
        add(idLong3, valueLong3);
        add(idInt1, valueInt1);
        add(idInt2, valueInt2);
        add(idInt3, valueInt3);
        add(idFloat1, valueFloat1);
        add(idDouble1, valueDouble1);
        return complete(keyIfComplete, flags);
    }

    private void start(int flags) {
        if ((flags & PUT_FLAG_FIRST) != 0) {
            row = new HashMap<>();
        } else if (row == null) {
            throw new IllegalStateException("Put was not started with PUT_FLAG_FIRST");
        }
    }

    private void add(int id, Object value) {
        if (id != 0) {
            row.put(id, value);
        }
    }

    private long complete(long key, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        Map<Integer, Object> done = row;
        row = null;
        return box.save(key, done);
    }
}
