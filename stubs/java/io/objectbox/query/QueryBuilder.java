/* Stand-in for ObjectBox 1.x's QueryBuilder (not served by any registry): equal conditions (joined by AND;
 * strings compared ignoring case, as 1.x does by default), built into a Query. */
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {
    final Box<T> box;
    final List<Property> properties = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property property, String value) {
        properties.add(property);
        values.add(value);
        return this;
    }

    public QueryBuilder<T> equal(Property property, long value) {
        properties.add(property);
        values.add(value);
        return this;
    }

    public Query<T> build() {
        return new Query<>(this);
    }
}
