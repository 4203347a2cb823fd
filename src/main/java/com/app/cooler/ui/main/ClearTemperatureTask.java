/*
 * Runnable that empties the static temperatureRecords collection of UpdateTemperatureReceiver;
 * HomeKeyReceiver posts it after finishing the activity.
 */
package com.app.cooler.ui.main;

import com.app.cooler.receiver.UpdateTemperatureReceiver;

class ClearTemperatureTask implements Runnable {

    final HomeKeyReceiver receiver;

    ClearTemperatureTask(HomeKeyReceiver receiver) {

        this.receiver = receiver;
    }

    @Override
    public void run() {

        UpdateTemperatureReceiver.temperatureRecords.clear();
    }
}
