package com.torletra.cloudgame.home.circle.editor;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The feed editor's helpers: an image's key, which the editor puts in the image's
 * "#/editor/click_images/" link and the detail page matches the post's images by.
 */
public final class Utils {

    private Utils() {
    }

    /** The key of the image at this url (an MD5 hex of the url). */
    public static String getImageKey(String url) {
        if (url == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
