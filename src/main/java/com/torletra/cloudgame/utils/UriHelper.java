package com.torletra.cloudgame.utils;

public class UriHelper
{
    /**
     * <p>Unescapes any "&amp;" sequences in the input String.</p>
     *
     * @param str  the String to unescape, may be null
     * @return a new unescaped String, {@code null} if null String input
     */
    public static String unescapeAmpersand(final String str) {
        // Blank input, including whitespace only, returns null rather than the input.
        if (isBlank(str)) {
            return null;
        }
        // Replaces every occurrence left to right, e.g. "a&amp;amp;b" becomes "a&amp;b" in one
        // pass.
        return replaceAll(new String(str), "&amp;", "&");
    }
  /**
   * <p>Checks if a String is empty ("") or null.</p>
   *
   * <pre>
   * UriHelper.isEmpty(null)      = true
   * UriHelper.isEmpty("")        = true
   * UriHelper.isEmpty(" ")       = false
   * UriHelper.isEmpty("bob")     = false
   * UriHelper.isEmpty("  bob  ") = false
   * </pre>
   *
   * @param str  the String to check, may be null
   * @return <code>true</code> if the String is empty or null
   */
  public static boolean isEmpty(String str)
  {
    return ((str == null) || (str.length() == 0));
  }

  /**
   * True for null, empty, or strings that trim to empty, e.g. "  ".
   */
  public static boolean isBlank(String str) {
      if ((str == null) || (str.length() == 0)) {
          return true;
      }

      if (isEmpty(str.trim())) {
          return true;
      }

      return false;
  }

    public static String replaceAll(String s, String s1, String s2)
    {
        // An empty search string would loop forever, so it returns input unchanged.
        if(s1 == null || s1.equals(""))
            return s;
        int j = s1.length();
        String s3 = "";
        do
        {
            int i = s.indexOf(s1);
            if(i == -1)
                break;
            // Replaced text is not rescanned, so the output of s2 never matches again.
            s3 += s.substring(0, i);
            s3 += s2;
            s = s.substring(i + j);
        } while(true);
        return s3 + s;
    }
}
