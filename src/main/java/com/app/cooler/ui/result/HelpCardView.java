/*
 * A card that inflates the help item layout into itself, chooses its image from a type string, and
 * opens HelpWebView with that type when the card or its button is tapped. Callers set the title
 * and body text after construction.
 */
package com.app.cooler.ui.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.cooler.ui.HelpWebView;
import com.phone.cooler.android.R;

public class HelpCardView extends LinearLayout {

    protected Context context;
    private RelativeLayout buttonLayout;
    private TextView titleView, bodyView;
    private String helpType;
    private ImageView imageView;

    public HelpCardView(Context context, String type) {
        super(context);
        // helpType must be set before initView, which reads it to choose the image.
        helpType = type;
        initView(context);
    }

    protected void initView(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this card as the root, inflate attaches the layout's children to the card and
        // returns the card itself, so rootLayout is this view.
        final LinearLayout rootLayout = (LinearLayout) inflater.inflate(R.layout.help_card_item, this);
        imageView = (ImageView) rootLayout.findViewById(R.id.help_item_imageview);
        // Each of the types "which", "how", "harm" and "booster" maps to its own image. Any other
        // value, including null, leaves the image unset.
        if (TextUtils.equals(helpType, "which")) {
            setImage(R.drawable.html_heating);
        } else if (TextUtils.equals(helpType, "how")) {
            setImage(R.drawable.html_cooling);
        } else if (TextUtils.equals(helpType, "harm")) {
            setImage(R.drawable.html_warning);
        } else if (TextUtils.equals(helpType, "booster")) {
            setImage(R.drawable.html_long);
        }
        titleView = (TextView) rootLayout.findViewById(R.id.help_item_title);
        bodyView = (TextView) rootLayout.findViewById(R.id.help_item_body);
        buttonLayout = (RelativeLayout) rootLayout.findViewById(R.id.help_item_btn);

        setOnClickListener(new HelpCardClickListener(this));
        buttonLayout.setOnClickListener(new HelpCardButtonListener(this));

    }

    public void setImage(int resId) {
        imageView.setBackgroundResource(resId);
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBody(String body) {
        bodyView.setText(body);
    }

    /**
     * 跳转至webview 页面显示
     */
    final void openHelpPage() {
        // helpType travels as the "WebContent" extra. The transition call after startActivity
        // casts the context, so the card must be created with an Activity context, or it throws
        // ClassCastException.
        Intent intent = new Intent(getContext(), HelpWebView.class);
        intent.putExtra("WebContent", helpType);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
