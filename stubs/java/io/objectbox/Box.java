/* Stand-in for ObjectBox 1.x's Box (not served by any registry): the in-memory rows of one entity class, keyed by
 * id in ascending order. Puts go through the entity's generated Cursor; reads build a fresh object from a row
 * (no-argument constructor, fields set by property name), so held objects change only by a new put. */
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.query.QueryBuilder;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    /**
     * Rows live only in memory, so nothing put here outlives this Box, whereas ObjectBox writes
     * them to its database files.
     */
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;
    private Cursor<T> cursor;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public synchronized long put(T entity) {
        if (cursor == null) {
            cursor = info.getCursorFactory().createCursor(new Transaction(), info.getEntityId(), store);
        }
        return cursor.put(entity);
    }

    /**
     * If a put fails partway, the earlier entities stay stored here, while ObjectBox puts the
     * whole collection in one transaction and keeps none of them.
     */
    public synchronized void put(Collection<T> entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    /** Called by the cursor when a put is complete; a key of 0 takes the next id. */
    long save(long key, Map<Integer, Object> row) {
        if (key == 0) {
            key = ++lastId;
        } else {
            lastId = Math.max(lastId, key);
        }
        rows.put(key, row);
        return key;
    }

    public synchronized T get(long id) {
        Map<Integer, Object> row = rows.get(id);
        return row == null ? null : read(id, row);
    }

    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> e : rows.entrySet()) {
            all.add(read(e.getKey(), e.getValue()));
        }
        return all;
    }

    public synchronized void remove(long id) {
        rows.remove(id);
    }

    public void remove(T entity) {
        remove(info.getIdGetter().getId(entity));
    }

    public synchronized void remove(Collection<T> entities) {
        for (T entity : entities) {
            remove(entity);
        }
    }

    public synchronized void removeAll() {
        rows.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** For queries: a snapshot of the rows (property model id to value), in id order. */
    @Internal
    public synchronized TreeMap<Long, Map<Integer, Object>> rows() {
        return new TreeMap<>(rows);
    }

    private T read(long id, Map<Integer, Object> row) {
        try {
            Class<T> type = info.getEntityClass();
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property p : info.getAllProperties()) {
                Object v = p.isId ? (Object) id : row.get(p.id);
                if (v != null) {
                    Field field = type.getDeclaredField(p.name);
                    field.setAccessible(true);
                    field.set(entity, convert(v, p.type));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getEntityName() + " " + id, e);
        }
    }

    private static Object convert(Object v, Class<?> type) {
        if (!(v instanceof Number)) {
            return v;
        }
        Number n = (Number) v;
        if (type == boolean.class || type == Boolean.class) {
            return n.longValue() != 0;
        } else if (type == int.class || type == Integer.class) {
            return n.intValue();
        } else if (type == double.class || type == Double.class) {
            return n.doubleValue();
        } else if (type == float.class || type == Float.class) {
            return n.floatValue();
        }
        return n.longValue();
    }
}
