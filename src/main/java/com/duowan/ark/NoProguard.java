package com.duowan.ark;

/**
 * Marks a class whose members are read by name (JSON, database, reflection) and must keep them.
 */
public interface NoProguard {
}
