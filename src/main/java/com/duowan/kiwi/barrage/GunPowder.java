/*
 * Declares an empty class with an empty nested Builder, neither holding state.
 */
package com.duowan.kiwi.barrage;

public class GunPowder {

    public static class Builder {
    }
}
