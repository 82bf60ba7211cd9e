/*
 * Names the keys under which FileRepository stores an item's meta group and its fields.
 * DefaultMetaKeys uses meta, name, lastModified and type.
 */
package lorviDex.storage2;

public interface MetaKeys {
    String getMetaKey();
    String getNameKey();
    String getLastModifiedKey();
    String getTypeKey();

    String[] getKeys();

    class DefaultMetaKeys implements MetaKeys {
        @Override
        public final String getMetaKey() {
            return "meta";
        }

        @Override
        public final String getNameKey() {
            return "name";
        }

        @Override
        public final String getLastModifiedKey() {
            return "lastModified";
        }

        @Override
        public final String getTypeKey() {
            return "type";
        }

        @Override
        public String[] getKeys() {
            return new String[]{getMetaKey(), "modelVersion"};
        }
    }
}
