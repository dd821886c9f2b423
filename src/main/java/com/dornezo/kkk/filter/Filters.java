/*
 * Combines filters with AND and OR. AndFilter accepts only when every filter in its list accepts,
 * and OrFilter accepts when any one does. Both stop at the first result that decides the outcome.
 */
package com.dornezo.kkk.filter;

import java.util.List;

/**
 *  {@link Filter}容器
 *
 */
public class Filters {
    /**
     * 与运算
     * @param <T>
     */
    @SuppressWarnings("unchecked")
    public static class AndFilter<T> implements Filter<T> {
        public List filters;
        @Override
        public boolean accept(T t) {
            // A null or empty list accepts every value.
            if(filters != null){
                for (Filter filter: (List<Filter>) filters) {
                    if(!filter.accept(t)){
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * 或运算
     * @param <T>
     */
    @SuppressWarnings("unchecked")
    public static class OrFilter<T>implements Filter<T> {
        public List filters;
        @Override
        public boolean accept(T t) {
            // A null or empty list rejects every value, the opposite of AndFilter.
            if(filters != null){
                for (Filter filter: (List<Filter>) filters) {
                    if(filter.accept(t)){
                        return true;
                    }
                }
            }
            return false;
        }
    }


}
