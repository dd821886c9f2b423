/*
 * Binds the empty pool-factory base to raw ArrayList, adding nothing.
 */
package com.duowan.ark.pool;

import java.util.ArrayList;

public class ArrayListPoolFactory extends AbsPoolFactory<ArrayList> {

}
