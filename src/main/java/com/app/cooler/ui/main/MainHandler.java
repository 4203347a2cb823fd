/*
 * Handler that applies messages from background work to the UI, matching msg.what against the
 * activity's message ids. Chart data goes to handleData, a temperature value updates the
 * temperature text, and axis labels with a range update the chart axes. Any other what sets
 * pendingJump.
 */
package com.app.cooler.ui.main;

import android.os.Handler;
import android.os.Message;

import com.app.cooler.core.CommonUtils;
import com.app.cooler.utils.AppSettings;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {

        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {

        // 100: chart data, 120: temperature value, 110: axis labels and range
        if (msg.what == activity.dataMsgId) {

            activity.handleData(activity.series, (Object[]) msg.obj);

        } else if (msg.what == activity.tempMsgId) {

            if (msg.obj instanceof Double) {

                double hotValue = (Double) msg.obj;

                // temperatureInfo holds the last chart point formatted, or 35.6 when the series is
                // empty; it is the text shown when recorded temperatures are in use.
                if (activity.series.getItemCount() != 0) {
                    activity.temperatureInfo = CommonUtils.formatTemperature(activity.series.getY(activity.series.getItemCount() - 1));
                } else {
                    activity.temperatureInfo = String.valueOf(35.6);
                }

                MainActivity.temperature = hotValue;
                String result = activity.temperatureInfo;
                if (!AppSettings.useRecordedTemperature()) {
                    // An infinite or NaN reading leaves the text unchanged when live values are
                    // shown.
                    if (Double.isInfinite(MainActivity.temperature) || Double.isNaN(MainActivity.temperature)) {
                        return;
                    }
                    // The live value is converted to Fahrenheit when Celsius is off, then rounded
                    // to one decimal; adding "" turns it into text.
                    result = CommonUtils.round(AppSettings.isCelsius() ? MainActivity.temperature
                            : CommonUtils.toFahrenheit(MainActivity.temperature, 1), 1) + "";

                }
                activity.temperatureText.setText(result);
            }
        } else if (msg.what == activity.chartMsgId) {
            if (msg.obj instanceof String[]) {

                String[] arrValue = (String[]) msg.obj;
                // Needs at least seven strings: five labels, then minX and midY as numbers. Shorter
                // arrays are ignored.
                if (arrValue.length >= 7) {

                    activity.axisLabels[0].setText(arrValue[0]);
                    activity.axisLabels[1].setText(arrValue[1]);
                    activity.axisLabels[2].setText(arrValue[2]);
                    activity.axisLabels[3].setText(arrValue[3]);
                    activity.axisLabels[4].setText(arrValue[4]);


                    // Double.valueOf throws NumberFormatException on a non-numeric entry, and
                    // nothing here catches it.
                    double minX = Double.valueOf(arrValue[5]);
                    double midY = Double.valueOf(arrValue[6]);

                    // Example: minX 30 and midY 50 give setRange(30, 39, 48.7, 53.5).
                    activity.setRange(minX, minX + 10 - 1.0, midY - 1.3, midY + 3.5);
                    activity.chartView.invalidate();
                }
            }
        } else {
            activity.pendingJump = true;
        }
    }
}
