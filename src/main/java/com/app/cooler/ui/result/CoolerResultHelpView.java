/*
 * Builds a fixed vertical stack of four help cards when the view is created. Each card takes its
 * title and body from string resources, and its type string goes to HelpCardView.
 */
package com.app.cooler.ui.result;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.phone.cooler.android.R;

/**
 * The help cards shown on the result screen in place of a native ad, one per help page topic.
 */
public class CoolerResultHelpView extends LinearLayout {

    public CoolerResultHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Cards appear from top to bottom in this call order, so reordering these lines reorders
        // the screen.
        addCard(context, "which", R.string.help_card_which_title, R.string.help_card_which_body);
        addCard(context, "how", R.string.help_card_how_title, R.string.help_card_how_body);
        addCard(context, "harm", R.string.help_card_harm_title, R.string.help_card_harm_body);
        addCard(context, "booster", R.string.help_card_booster_title, R.string.help_card_booster_body);
    }

    private void addCard(Context context, String type, int titleId, int bodyId) {
        HelpCardView card = new HelpCardView(context, type);
        card.setTitle(context.getString(titleId));
        card.setBody(context.getString(bodyId));
        // Each card is full width and as tall as its own content needs.
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
