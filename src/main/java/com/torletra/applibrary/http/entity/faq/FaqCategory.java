/*
 * FAQ category record made up of an id, a name and an index.
 */
package com.torletra.applibrary.http.entity.faq;

public class FaqCategory {

    public int id;
    public String name;
    public int index;
}
