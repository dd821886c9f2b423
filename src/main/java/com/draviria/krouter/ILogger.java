package com.draviria.krouter;

/**
 * Where KRouter's log lines go; district is the tag.
 */
public interface ILogger {
    void d(String district, String text);

    void e(String district, String text);

    void v(String district, String text);
}
