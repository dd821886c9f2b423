/*
 * Pairs a string key with an integer value; AVParamsEntity holds a list of these in its pc field.
 */
package com.torletra.applibrary.http.entity;

public class AVBitrateEntity {
    public String key;
    public int value;
}
