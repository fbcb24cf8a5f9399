package d.a.k;

/**
 * Stand-in for ObjectBox's IdGetter (io.objectbox.internal.IdGetter), under the name the code
 * calls: a(entity) answers the entity's id.
 */
public interface b_2<T> {
    long a(T entity);
}
