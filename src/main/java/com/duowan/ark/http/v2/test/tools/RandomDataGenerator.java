/*
 * Holds one Random seeded from the current time and a pool of the 62 ASCII digits and letters,
 * both set up once when the class loads.
 */
package com.duowan.ark.http.v2.test.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomDataGenerator {
    public static final Random random = new Random();
    public static final List charPool = new ArrayList();

    static {
        // 初始化随机数发生器种子
        random.setSeed(System.currentTimeMillis());

        /**
         * 初始化随机数范围，包括大小写字母和数字
         */
        for(char c = '0'; c <= '9'; c++){
            charPool.add(c);
        }
        // Pool order is digits at indices 0 to 9, lowercase at 10 to 35, uppercase at 36 to 61.
        for(char c = 'a'; c <= 'z'; c++){
            charPool.add(c);
        }
        for(char c = 'A'; c <= 'Z'; c++){
            charPool.add(c);
        }
    }

}
