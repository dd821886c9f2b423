/*
 * List of FAQ items for one category id.
 */
package com.torletra.applibrary.http.entity.faq;

import java.util.ArrayList;

public class FaqListData {

    public int category_id;
    public ArrayList<FaqListItem> items;
}
