/* Stand-in for ObjectBox 1.x's Transaction (not served by any registry): handed to cursors; the in-memory
 * store applies each put at once, under its box's lock, so there is nothing to commit. */
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}
