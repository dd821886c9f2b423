/*
 * Declares empty nested types for reusable objects, a pool and its factory.
 */
package com.duowan.ark.pool;

/**
 * Object reuse;
 */
public class ReferencePools {

    public interface ReuseablePoolFactory {

    }

    public static class ReuseablePool {
    }

    public abstract class Reuseable {
    }

}
