/* Stand-in for ObjectBox 1.x's BoxStore (not served by any registry): an in-memory store holding one Box per
 * registered entity. Opening checks each entity's generated ids against the model. */
package io.objectbox;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> infos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    /**
     * Every store built here starts empty, while ObjectBox reopens the database files it wrote
     * before.
     */
    BoxStore(BoxStoreBuilder builder) {
        Map<String, Integer> ids = new HashMap<>();
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(builder.model));
            for (String entity = in.readUTF(); !entity.isEmpty(); entity = in.readUTF()) {
                ids.put(entity, in.readInt());
                for (String property = in.readUTF(); !property.isEmpty(); property = in.readUTF()) {
                    ids.put(entity + "." + property, in.readInt());
                }
                in.readInt();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad model", e);
        }
        for (EntityInfo<?> info : builder.entities) {
            String name = info.getEntityName();
            check(ids.get(name), info.getEntityId(), name);
            for (Property p : info.getAllProperties()) {
                check(ids.get(name + "." + p.name), p.id, name + "." + p.name);
            }
            infos.put(info.getEntityClass(), info);
        }
    }

    private static void check(Integer modelId, int id, String name) {
        if (modelId == null || modelId != id) {
            throw new IllegalStateException(name + " has id " + id + " but the model says " + modelId);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) infos.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }
}
