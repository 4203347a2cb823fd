/*
 * Source-only annotation grouping the two-letter ad platform codes as string constants.
 */
package com.library.ad.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlatformCodes {
    String facebookCode = "FB";
    String admobCode = "AM";
    String xmCode = "XM";
    String xpCode = "XP";
    String fmCode = "FM";
    String duCode = "DU";
    String bmCode = "BM";

    /**
     * allCodes lists all seven codes; partialCodes is a four-code subset in the same relative
     * order.
     */
    String[] allCodes = {facebookCode, admobCode, xmCode, xpCode, fmCode, duCode, bmCode};
    String[] partialCodes = {facebookCode, admobCode, xmCode, duCode};
}
