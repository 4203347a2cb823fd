package com.library.ad.strategy.request.kika;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告分类常量
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AppCategory {

    // 默认值
    String EMPTY = "";

    //书籍与参考
    String BOOKS = "BOOKS";

    //商务
    String BUSINESS = "BUSINESS";

    //教育
    String EDUCATION = "EDUCATION";

    //财经
    String FINANCE = "FINANCE";

    //饮食
    String FOOD = "FOOD";

    //游戏
    String GAME = "GAME";

    //生活方式
    String LIFESTYLE = "LIFESTYLE";

    //媒体与视频
    String MEDIA = "MEDIA";

    //音乐
    String MUSIC = "MUSIC";

    //新闻与杂志
    String NEWS = "NEWS";

    //个性化
    String PERSONALIZATION = "PERSONALIZATION";

    //摄影
    String PHOTO = "PHOTO";

    //效率
    String PRODUCTIVITY = "PRODUCTIVITY";

    //购物
    String SHOPPING = "SHOPPING";

    //社交
    String SOCIAL = "SOCIAL";

    //体育
    String SPORTS = "SPORTS";

    //工具
    String TOOLS = "TOOLS";

    //旅行
    String TRAVEL = "TRAVEL";

    //视频
    String VIDEO = "VIDEO";
}
