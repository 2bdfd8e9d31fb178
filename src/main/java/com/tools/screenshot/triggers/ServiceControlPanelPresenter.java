/*
 * Binds an expandable panel to a start/stop toggle for the screenshot service. The caller's map
 * holds, for each running state, a pair of button text and panel subtitle. updateState looks up
 * the pair for the current isRunning value, so the map needs entries for both true and false.
 */
package com.tools.screenshot.triggers;

import android.support.v4.util.ArrayMap;
import android.util.Pair;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.ui.common.ExpansionPanel;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class ServiceControlPanelPresenter {
    private final ServiceControl serviceControl;

    @Inject ServiceControlPanelPresenter(ServiceControl serviceControl) {
        this.serviceControl = serviceControl;
    }

    public void bind(ExpansionPanel panel, ArrayMap<Boolean, Pair<String, String>> item) {
        // The panel hands its content view to this listener. The toggle button is found and wired
        // there, and the texts are refreshed at that point.
        panel.setListener((panelView) -> {
            TextView v = panelView.findViewById(R.id.service_control_on_off);
            v.setOnClickListener((_v) -> {
                // Flips the service state. The texts are then re-read from the new isRunning
                // value, and the panel collapses.
                if (serviceControl.isRunning()) {
                    serviceControl.stop();
                } else {
                    serviceControl.start();
                }
                updateState(panel, item);
                panel.collapse();
            });
            updateState(panel, item);
        });

        panel.setTitle(panel.getContext().getString(R.string.service_control));
        updateState(panel, item);
    }

    private void updateState(ExpansionPanel panel, ArrayMap<Boolean, Pair<String, String>> item) {
        // The button may not be in the panel's hierarchy yet. In that case only the subtitle
        // changes.
        TextView v = panel.findViewById(R.id.service_control_on_off);
        // For example, while the service runs, item.get(true) is used: its first string goes on
        // the button and its second becomes the subtitle.
        Pair<String, String> result = item.get(serviceControl.isRunning());
        if (v != null) {
            v.setText(result.first);
        }

        panel.setSubTitle(result.second);
    }
}
