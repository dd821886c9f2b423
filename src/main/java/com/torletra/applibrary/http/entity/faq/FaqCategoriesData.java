/*
 * Holds a list of FAQ categories, null until it is assigned.
 */
package com.torletra.applibrary.http.entity.faq;

import java.util.ArrayList;

public class FaqCategoriesData {
    public ArrayList<FaqCategory> categories;
}
