/* Stand-in for ObjectBox 1.x's Property (not served by any registry): one stored property of an entity,
 * identified in the store by its model id. */
package io.objectbox;

public class Property {
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;

    public Property(int ordinal, int id, Class<?> type, String name) {
        this(ordinal, id, type, name, false, name);
    }

    /**
     * Ordinal and dbName are dropped here, while ObjectBox keeps both on the Property.
     */
    public Property(int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
    }
}
