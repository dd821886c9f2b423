/*
 * Creates a single static LJSDK, built with a null argument, when the class loads.
 */
package lifecycle;

import com.selranor.sdk.LJSDK;

public abstract class SdkHolder {
    public static final LJSDK sdk = new LJSDK(null);
}
