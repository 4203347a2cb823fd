/*
 * Sends clicks on a help card's button area to HelpCardView.openHelpPage.
 */
package com.app.cooler.ui.result;

import android.view.View;

class HelpCardButtonListener implements View.OnClickListener {
    final HelpCardView helpCard;

    HelpCardButtonListener(HelpCardView helpCard) {
        this.helpCard = helpCard;
    }

    @Override
    public void onClick(View v) {
        helpCard.openHelpPage();
    }
}
