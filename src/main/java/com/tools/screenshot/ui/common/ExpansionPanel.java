/*
 * A vertical panel whose header row is inflated first, in the constructor, and whose last XML
 * child is the collapsible content. The content reference is only set in onFinishInflate, so
 * header taps work only after XML inflation finishes. If the content is a ViewStub, the first
 * expand swaps it for the inflated view, and from then on content refers to that view.
 */
package com.tools.screenshot.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.screenshot.R;

/**
 * A header (title, subtitle) that expands to its content, the last child. A ViewStub as content
 * is inflated on the first expansion and handed to the listener.
 */
public class ExpansionPanel extends LinearLayout {
    public interface Listener {
        void onContentInflated(View contentView);
    }

    private final TextView title;
    private final TextView subTitle;
    private View content;
    private Listener listener;

    public ExpansionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.expansion_panel_header, this);
        title = findViewById(R.id.panel_title);
        subTitle = findViewById(R.id.panel_subtitle);
        // Visibility alone picks the action, so content that is GONE or INVISIBLE both lead to
        // expand.
        findViewById(R.id.panel_header).setOnClickListener(v -> {
            if (content.getVisibility() == VISIBLE) {
                collapse();
            } else {
                expand();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header was added before the XML children, so the last child is the content, and it
        // starts hidden whatever the XML says.
        content = getChildAt(getChildCount() - 1);
        content.setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    private void expand() {
        if (content instanceof ViewStub) {
            content = ((ViewStub) content).inflate();
            // A listener set after the first expand never receives the inflated view.
            if (listener != null) {
                listener.onContentInflated(content);
            }
        }
        content.setVisibility(VISIBLE);
    }

    public void collapse() {
        content.setVisibility(GONE);
    }
}
