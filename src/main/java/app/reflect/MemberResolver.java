package app.reflect;

import java.lang.reflect.Method;

/**
 * Member look-up by number. No member is ever resolved: each look-up throws
 * {@link ResolverException}. The argument packers give back their arguments as an array.
 */
public final class MemberResolver {

    private MemberResolver() {
    }

    public static Method resolveMethod(long id, long seed) {
        throw new ResolverException("No member " + id);
    }

    public static Method lookup(long id, long seed) {
        throw new ResolverException("No member " + id);
    }

    public static Object[] noArgs() {
        return new Object[0];
    }

    public static Object[] emptyArgs() {
        return new Object[0];
    }

    public static Object[] args(Object... args) {
        return args;
    }

    public static Object[] packArgs(Object... args) {
        return args;
    }

    public static Object[] packLong(long v) {
        return new Object[]{Long.valueOf(v)};
    }
}
