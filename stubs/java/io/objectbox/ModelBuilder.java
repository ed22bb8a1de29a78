/* Stand-in for ObjectBox 1.x's ModelBuilder (not served by any registry): collects the entity model (names and
 * model ids of entities and properties), checks that no id passes the declared last ids, and encodes it for
 * BoxStoreBuilder. */
package io.objectbox;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ModelBuilder {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private int lastEntityId;
    private int lastIndexId;

    /**
     * Uids are ignored here, whereas ObjectBox records them in the model to match entities and
     * properties across renames.
     */
    public void lastEntityId(int id, long uid) {
        lastEntityId = id;
    }

    public void lastIndexId(int id, long uid) {
        lastIndexId = id;
    }

    public void lastRelationId(int id, long uid) {
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public byte[] build() {
        write("", 0);
        return bytes.toByteArray();
    }

    private void write(String name, int id) {
        try {
            out.writeUTF(name);
            out.writeInt(id);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void check(int id, int last, String what) {
        if (id <= 0 || id > last) {
            throw new IllegalStateException(what + " id " + id + " is not within the last id " + last);
        }
    }

    /** Encoding: for each entity its name and id, then each property's name and id, then "" and 0. */
    public class EntityBuilder {
        private final String name;
        private int lastPropertyId;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            check(id, lastEntityId, "Entity " + name);
            write(name, id);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            lastPropertyId = id;
            return this;
        }

        /**
         * Entity and property flags are dropped here, while ObjectBox records them in the model.
         */
        public EntityBuilder flags(int flags) {
            return this;
        }

        /**
         * The type argument is dropped here, and the store takes each property's type from its
         * Property instead.
         */
        public PropertyBuilder property(String name, int type) {
            return new PropertyBuilder(name);
        }

        public ModelBuilder entityDone() {
            write("", 0);
            return ModelBuilder.this;
        }

        public class PropertyBuilder {
            private final String name;

            PropertyBuilder(String name) {
                this.name = name;
            }

            public PropertyBuilder id(int id, long uid) {
                check(id, lastPropertyId, "Property " + EntityBuilder.this.name + "." + name);
                write(name, id);
                return this;
            }

            public PropertyBuilder flags(int flags) {
                return this;
            }

            public PropertyBuilder indexId(int id, long uid) {
                check(id, lastIndexId, "Index of " + EntityBuilder.this.name + "." + name);
                return this;
            }
        }
    }
}
