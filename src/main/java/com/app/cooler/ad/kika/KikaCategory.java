/*
 * String constants naming ad categories, grouped inside an annotation type. With SOURCE retention
 * the annotation is dropped at compile time. The constants are compile-time strings inlined
 * wherever they are used.
 */
package com.app.cooler.ad.kika;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the annotation out of class files, so only compile-time tools can see it.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface KikaCategory {
    String CATEGORY_NONE = "";
    String CATEGORY_GAME = "GAME";
    String CATEGORY_PHOTO = "PHOTO";
    String CATEGORY_FOOD = "FOOD";
    String CATEGORY_EDUCATION = "EDUCATION";
    String CATEGORY_BUSINESS = "BUSINESS";
    String CATEGORY_LIFESTYLE = "LIFESTYLE";
    String CATEGORY_SHOPPING = "SHOPPING";
    String CATEGORY_NEWS = "NEWS";
    String CATEGORY_BOOKS = "BOOKS";
    String CATEGORY_SPORTS = "SPORTS";
    String CATEGORY_VIDEO = "VIDEO";
    String CATEGORY_MUSIC = "MUSIC";
    String CATEGORY_MEDIA = "MEDIA";
    String CATEGORY_PRODUCTIVITY = "PRODUCTIVITY";
    String CATEGORY_SOCIAL = "SOCIAL";
    String CATEGORY_PERSONALIZATION = "PERSONALIZATION";
    String CATEGORY_TOOLS = "TOOLS";
    String CATEGORY_FINANCE = "FINANCE";
    String CATEGORY_TRAVEL = "TRAVEL";
}
