/*
 * Full FAQ entry: title, keywords, answer text, index, and its category id and name.
 */
package com.torletra.applibrary.http.entity.faq;

public class FaqDetail {

    public int id;
    public String title;
    public String keywords;
    public int index;
    public String answer;
    public int category_id;
    public String category_name;
}
