package com.duowan.ark.http;

/**
 * Base class for all network requests.
 *
 * @param <T> The type of parsed response this request expects.
 */
public abstract class Request<T> implements Comparable<Request<T>> {
  /** An enum indicating the priority of a Request. */
  public enum Priority {
    /**
     * The order matters wherever ordinal() is compared; the NO_USE entries keep the positions of
     * the entries after them.
     */
    IMMEDIATE,
    HIGH,
    NO_USE_1,
    NORMAL,
    NO_USE_2,
    LOW
  }

  /**
   * Supported request methods.
   */
  public interface Method {
  }
}
