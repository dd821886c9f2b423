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

    public static String replaceAll(String text, String target, String replacement)
    {
        // An empty search string would loop forever, so it returns input unchanged.
        if(target == null || target.equals(""))
            return text;
        int targetLength = target.length();
        String result = "";
        do
        {
            int index = text.indexOf(target);
            if(index == -1)
                break;
            // Replaced text is not rescanned, so the replacement text never matches again.
            result += text.substring(0, index);
            result += replacement;
            text = text.substring(index + targetLength);
        } while(true);
        return result + text;
    }
}
