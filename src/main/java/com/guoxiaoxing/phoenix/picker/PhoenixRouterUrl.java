/*
 * Nests static holder classes for preview constants; none declares any fields.
 */
package com.guoxiaoxing.phoenix.picker;

public class PhoenixRouterUrl {


    public static final class Previews {

        //PreviewMedia参数
        public static final class PreviewMediaParams {
        }
    }
}
