/*
 * FAQ summary row with id, title, category id and index, without the answer text.
 */
package com.torletra.applibrary.http.entity.faq;

public class FaqListItem {

    public int id;
    public String title;
    public int category_id;
    public int index;
}
