/*
 * Platform types, each carrying a fixed integer code, such as 4 for TYPE_WE_CHAT.
 */
package com.brisaria.social.login;

public class SocialInfo {
    public enum PlaformType {
        TYPE_YY(1), TYPE_QQ(2), TYPE_WEI_BO(3), TYPE_WE_CHAT(4), TYPE_DOUYIN(9);
        PlaformType(int value) {
            this.value = value;
        }
        public int value;
    }

}
