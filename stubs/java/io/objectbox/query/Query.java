/* Stand-in for ObjectBox 1.x's Query (not served by any registry): runs its builder's conditions over a snapshot
 * of the box's rows; results come in id order. */
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.Property;

public class Query<T> {
    private final Box<T> box;
    private final List<Property> properties;
    private final List<Object> values;

    Query(QueryBuilder<T> builder) {
        box = builder.box;
        properties = new ArrayList<>(builder.properties);
        values = new ArrayList<>(builder.values);
    }

    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : box.rows().entrySet()) {
            T entity = matches(row.getKey(), row.getValue()) ? box.get(row.getKey()) : null;
            if (entity != null) {
                found.add(entity);
            }
        }
        return found;
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    private boolean matches(long id, Map<Integer, Object> row) {
        for (int i = 0; i < properties.size(); i++) {
            Property p = properties.get(i);
            Object v = p.isId ? (Object) id : row.get(p.id);
            Object wanted = values.get(i);
            boolean equal = wanted instanceof String
                    ? v instanceof String && ((String) v).equalsIgnoreCase((String) wanted)
                    : v instanceof Number && ((Number) v).longValue() == (Long) wanted;
            if (!equal) {
                return false;
            }
        }
        return true;
    }
}
