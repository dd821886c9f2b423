/*
 * FAQ list item extended with a category name for search results.
 */
package com.torletra.applibrary.http.entity.faq;

public class FaqSearchItem extends FaqListItem {
    public String category_name;
}
