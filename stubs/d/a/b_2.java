package d.a;

import android.content.Context;

import io.objectbox.BoxStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ObjectBox's BoxStoreBuilder (io.objectbox.BoxStoreBuilder), under the names the
 * code calls: entity(info) registers an entity, a(context) places the store where ObjectBox does
 * (files/objectbox/objectbox), b(reLinker) takes the native-library loader, which the stand-in
 * has no use for, and a() builds the store.
 */
public class b_2 {
    private final List<c_2<?>> entities = new ArrayList<>();
    private File directory;

    public b_2 entity(c_2<?> info) {
        entities.add(info);
        return this;
    }

    public b_2 a(Object context) {
        directory = new File(new File(((Context) context).getFilesDir(), "objectbox"), "objectbox");
        return this;
    }

    public b_2 b(Object reLinker) {
        return this;
    }

    public BoxStore a() {
        return new BoxStore(directory, entities);
    }
}
