package d.a;

/**
 * Stand-in for ObjectBox's EntityInfo (io.objectbox.EntityInfo), under the names the code calls:
 * a() entity name, b() cursor factory, c() entity type id, d() id getter, e() all properties,
 * f() entity class.
 */
public interface c_2<T> {
    String a();

    d.a.k.a_2<T> b();

    int c();

    d.a.k.b_2<T> d();

    h<T>[] e();

    Class<T> f();
}
