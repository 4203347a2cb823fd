/*
 * Source-only annotation whose int constants 1 to 5 name the placement modes; nothing of it
 * remains after compilation.
 */
package com.library.ad.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlaceModes {

    int modelOne = 1;
    int modelTwo = 2;
    int modelThree = 3;
    int modelFour = 4;
    int modelFive = 5;

}
