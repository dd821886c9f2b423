/*
 * Page payload combining a category id, the categories and a list of FAQ items.
 */
package com.torletra.applibrary.http.entity.faq;

import java.util.ArrayList;

public class FaqPageData {

    public int category_id;
    public ArrayList<FaqCategory> categories;
    public ArrayList<FaqListItem> items;
}
