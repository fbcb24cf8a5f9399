package io.objectbox;

import io.objectbox.converter.PropertyConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiPredicate;

/**
 * Stand-in for ObjectBox's BoxStore (io.objectbox:objectbox-java), whose native library is not
 * served for every host. It keeps each entity's rows (property id to value) by id, writes them all
 * to one file in the directory given to the builder after every change and reads that file back
 * when built again. Reads rebuild fresh entities from the rows through the properties' field names
 * and converters. One lock serialises all reads and writes.
 */
public class BoxStore {
    private static final AtomicLong HANDLES = new AtomicLong();

    private final File file;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private HashMap<String, TreeMap<Long, HashMap<Integer, Object>>> tables = new HashMap<>();
    private HashMap<String, Long> lastIds = new HashMap<>();

    @SuppressWarnings("unchecked")
    public BoxStore(File directory, List<EntityInfo<?>> entities) {
        directory.mkdirs();
        file = new File(directory, "rows.ser");
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                tables = (HashMap<String, TreeMap<Long, HashMap<Integer, Object>>>) in.readObject();
                lastIds = (HashMap<String, Long>) in.readObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (EntityInfo<?> info : entities) {
            boxes.put(info.getEntityClass(), new Box<>(this, info));
            tables.putIfAbsent(info.getEntityName(), new TreeMap<>());
        }
    }

    /**
     * An entity class that was never registered gives null in this stub, whereas ObjectBox's
     * boxFor throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        return (Box<T>) boxes.get(entityClass);
    }

    /**
     * Every put here rewrites the whole row file through save, unlike ObjectBox, which commits
     * only the changed data in a transaction.
     */
    public synchronized <T> long put(EntityInfo<T> info, T entity) {
        long handle = HANDLES.incrementAndGet();
        Cursor.Row row = new Cursor.Row(this, info.getEntityName());
        Cursor.ROWS.put(handle, row);
        try {
            info.getCursorFactory().createCursor(new Transaction(), handle, this).put(entity);
        } finally {
            Cursor.ROWS.remove(handle);
        }
        tables.get(info.getEntityName()).put(row.id, row.values);
        save();
        return row.id;
    }

    public synchronized <T> boolean remove(EntityInfo<T> info, T entity) {
        boolean removed = tables.get(info.getEntityName()).remove(info.getIdGetter().getId(entity)) != null;
        if (removed) {
            save();
        }
        return removed;
    }

    /**
     * Fresh entities for the rows that match, in ascending id order.
     */
    public synchronized <T> List<T> find(EntityInfo<T> info, BiPredicate<Long, Map<Integer, Object>> condition) {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, HashMap<Integer, Object>> row : tables.get(info.getEntityName()).entrySet()) {
            if (condition.test(row.getKey(), row.getValue())) {
                result.add(rebuild(info, row.getKey(), row.getValue()));
            }
        }
        return result;
    }

    /**
     * Called for a row put with id 0: one above the highest id given or stored so far.
     */
    long nextId(String entity) {
        TreeMap<Long, HashMap<Integer, Object>> table = tables.get(entity);
        long last = Math.max(lastIds.getOrDefault(entity, 0L), table.isEmpty() ? 0 : table.lastKey());
        lastIds.put(entity, last + 1);
        return last + 1;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T rebuild(EntityInfo<T> info, long id, Map<Integer, Object> values) {
        try {
            T entity = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = property.isId ? id : values.get(property.id);
                if (value == null) {
                    continue;
                }
                Field field = info.getEntityClass().getField(property.name);
                Class<?> type = field.getType();
                // The stored value is always read as an int before conversion, so only converters
                // whose database type is Integer work in this stub. A String database value, for
                // example, fails the Number cast, while ObjectBox converters may use other
                // database types.
                if (property.converterClass != null) {
                    PropertyConverter converter = property.converterClass.getDeclaredConstructor().newInstance();
                    field.set(entity, converter.convertToEntityProperty(((Number) value).intValue()));
                } else if (type == boolean.class) {
                    field.setBoolean(entity, ((Number) value).longValue() != 0);
                } else if (type == int.class) {
                    field.setInt(entity, ((Number) value).intValue());
                } else if (type == long.class) {
                    field.setLong(entity, ((Number) value).longValue());
                } else if (type == float.class) {
                    field.setFloat(entity, ((Number) value).floatValue());
                } else if (type == double.class) {
                    field.setDouble(entity, ((Number) value).doubleValue());
                } else {
                    field.set(entity, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save() {
        File temp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(tables);
            out.writeObject(lastIds);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        temp.renameTo(file);
    }
}
