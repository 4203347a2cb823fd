/*
 * Shows only the ad's headline as plain text, not the SDK's creative; the callbacks given to
 * show() run on create, on tap and on destroy.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the full-screen activity in which the AdMob and Facebook SDKs show an interstitial:
 * the ad's headline fills the screen; showing it is the impression, a tap the click, leaving it the
 * close.
 */
public class InterstitialActivity extends Activity {
    private static Runnable[] next;
    private Runnable[] events;

    public static void show(Context context, String headline, Runnable shown, Runnable clicked, Runnable closed) {
        next = new Runnable[]{shown, clicked, closed};
        context.startActivity(new Intent(context, InterstitialActivity.class).putExtra("headline", headline)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        events = next;
        next = null;
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra("headline"));
        setContentView(view);
        if (events == null) {
            finish();
            return;
        }
        view.setOnClickListener(v -> events[1].run());
        events[0].run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (events != null) {
            events[2].run();
        }
    }
}
