/*
 * Handler whose b hands its key to n0.a and always returns null.
 */
package ms.bz.bd.c.Pgl;

final class a0_2 extends pbly.pgla {

    @Override
    public final Object b(long code, String key, Object value) {
        n0.a(key);
        return null;
    }

    public a0_2() {}
}
