/*
 * Search result payload pairing the keyword with a list of search items.
 */
package com.torletra.applibrary.http.entity.faq;

import java.util.ArrayList;

public class FaqSearchData {

    public String keyword;
    public ArrayList<FaqSearchItem> items;
}
