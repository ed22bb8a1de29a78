/* Stand-in for ObjectBox 1.x's IdGetter (not served by any registry): reads an entity's id (0 = not stored). */
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
