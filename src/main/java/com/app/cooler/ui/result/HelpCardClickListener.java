/*
 * Sends clicks on the card body to HelpCardView.openHelpPage, the same action as the card's
 * button.
 */
package com.app.cooler.ui.result;

import android.view.View;

class HelpCardClickListener implements View.OnClickListener {
    final HelpCardView helpCard;

    HelpCardClickListener(HelpCardView helpCard) {
        this.helpCard = helpCard;
    }

    @Override
    public void onClick(View v) {
        helpCard.openHelpPage();
    }
}
