/*
 * Shows the triggers screen and keeps its controls in step with the trigger objects held by
 * TriggersFragmentPresenter. onCreate injects the fragment and builds the presenter. onCreateView
 * binds the views, fills each control from the stored trigger state, and hides the shake and
 * overlay controls when their triggers are null. User changes go through ButterKnife handlers to
 * the triggers or the presenter. The presenter calls back through TriggersView to move switches,
 * refresh the service panel or hide the missing triggers message.
 */
package com.tools.screenshot.triggers;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.SwitchCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import app.doodle.common.utils.Toaster;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.tools.screenshot.R;
import com.tools.screenshot.di.AppComponent;
import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.monetization.BillingViewModel;
import com.tools.screenshot.ui.common.ExpansionPanel;

import javax.inject.Inject;

/**
 * The triggers screen: the service control panel, a switch for each trigger the device has, the
 * missing-triggers message and an ad on top.
 */
public class TriggersFragment extends Fragment implements TriggersView {
    @Inject
    ViewModelProvider.Factory factory;
    @Inject
    ServiceControlPanelPresenter serviceControlPanelPresenter;
    @BindView(R.id.triggers_root)
    ViewGroup root;
    @BindView(R.id.missing_triggers)
    View missingTriggersView;
    @BindView(R.id.service_control_panel)
    ExpansionPanel serviceControlPanel;
    @BindView(R.id.overlay_trigger)
    SwitchCompat overlaySwitch;
    @BindView(R.id.shake)
    View shakeView;
    @BindView(R.id.shake_trigger)
    SwitchCompat shakeSwitch;
    @BindView(R.id.shake_action)
    Spinner shakeActionSpinner;
    @BindView(R.id.shake_force)
    Spinner shakeForceSpinner;
    @BindView(R.id.notification_trigger)
    SwitchCompat notificationSwitch;
    @BindView(R.id.notification_hide_icon)
    SwitchCompat hideIconSwitch;
    @BindView(R.id.buttons_combo_trigger)
    SwitchCompat buttonsComboSwitch;
    /**
     * Maps whether the service is running to the texts the control panel shows. For true these are
     * the stop label and the running status; for false, the start label and the not-running
     * status.
     */
    private final ArrayMap<Boolean, Pair<String, String>> serviceStates = new ArrayMap<>();
    private TriggersFragmentPresenter presenter;
    private TriggersAdController adController;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent component = AppComponentFactory.create(getContext());
        component.inject(this);
        presenter = new TriggersFragmentPresenter(this, component);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_triggers, container, false);
        unbinder = ButterKnife.bind(this, view);
        serviceStates.put(true, Pair.create(getString(R.string.stop), getString(R.string.service_running)));
        serviceStates.put(false, Pair.create(getString(R.string.start), getString(R.string.service_not_running)));
        // The panel presenter draws the panel from these texts, and onServiceChanged binds it
        // again whenever the service state may have changed.
        serviceControlPanelPresenter.bind(serviceControlPanel, serviceStates);
        missingTriggersView.setVisibility(presenter.isMissingTriggersMessageShown() ? View.VISIBLE : View.GONE);
        // The switches' listeners are bound already: checking a switch re-enables its trigger.
        if (presenter.overlayTrigger == null) {
            overlaySwitch.setVisibility(View.GONE);
        } else {
            overlaySwitch.setChecked(presenter.overlayTrigger.isEnabled());
        }
        ShakeTrigger shakeTrigger = presenter.shakeTrigger;
        if (shakeTrigger == null) {
            shakeView.setVisibility(View.GONE);
        } else {
            shakeSwitch.setChecked(shakeTrigger.isEnabled());
            // Spinner positions are the enum ordinals, here and in the selection handlers that map
            // back through values()[position], so the spinner entries must list the constants in
            // declaration order.
            shakeActionSpinner.setSelection(shakeTrigger.getAction().ordinal());
            shakeForceSpinner.setSelection(shakeTrigger.getShakeForce().ordinal());
        }
        notificationSwitch.setChecked(presenter.notificationTrigger.isEnabled());
        hideIconSwitch.setChecked(presenter.notificationTrigger.isHideIcon());
        buttonsComboSwitch.setChecked(presenter.buttonsComboTrigger.isEnabled());
        adController = new TriggersAdController(root);
        // The ad controller observes the billing config through this fragment's lifecycle.
        ViewModelProviders.of(this, factory).get(BillingViewModel.class)
                .getBillingConfig().observe(this, adController);
        return view;
    }

    @OnCheckedChanged(R.id.overlay_trigger)
    void onOverlayTriggerChanged(boolean checked) {
        presenter.setOverlayTriggerEnabled(this, checked);
    }

    @OnCheckedChanged(R.id.shake_trigger)
    void onShakeTriggerChanged(boolean checked) {
        presenter.shakeTrigger.setEnabled(checked);
    }

    @OnItemSelected(R.id.shake_action)
    void onShakeActionSelected(int position) {
        presenter.shakeTrigger.setAction(OnShakeAction.values()[position]);
    }

    @OnItemSelected(R.id.shake_force)
    void onShakeForceSelected(int position) {
        presenter.shakeTrigger.setShakeForce(ShakeForce.values()[position]);
    }

    @OnCheckedChanged(R.id.notification_trigger)
    void onNotificationTriggerChanged(boolean checked) {
        presenter.notificationTrigger.setEnabled(checked);
    }

    @OnCheckedChanged(R.id.notification_hide_icon)
    void onHideIconChanged(boolean checked) {
        presenter.notificationTrigger.setHideIcon(checked);
    }

    /**
     * The buttons combo finds the system's screenshots in storage, so it waits for the storage
     * permission; the switch stays off until it is granted.
     */
    @OnCheckedChanged(R.id.buttons_combo_trigger)
    void onButtonsComboTriggerChanged(boolean checked) {
        // Unchecking, or checking while the trigger is already on, just stores the value. The
        // setChecked(false) below fires this handler again with false, which takes the else branch
        // and stores off.
        if (checked && !presenter.buttonsComboTrigger.isEnabled()) {
            buttonsComboSwitch.setChecked(false);
            StoragePermissionHelper.requestStoragePermissions(this);
        } else {
            presenter.buttonsComboTrigger.setEnabled(checked);
        }
    }

    void onStoragePermissionsGranted() {
        // The trigger is turned on before the switch is checked. setChecked(true) fires the
        // handler above, which then finds the trigger already on and stores true instead of asking
        // for the permission again.
        presenter.buttonsComboTrigger.setEnabled(true);
        buttonsComboSwitch.setChecked(true);
    }

    @OnClick(R.id.never_show)
    void onNeverShowClicked() {
        presenter.neverShowMissingTriggersMessage();
    }

    @OnClick(R.id.learn_more)
    void onLearnMoreClicked() {
        presenter.openMissingTriggersPage(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        StoragePermissionHelper.onRequestStoragePermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter hands each result to ScreenshotManager and handles the overlay permission
        // request itself.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the shared ScreenshotManager to this activity and presenter, then redraws the
        // panel, since the service may have started or stopped while the fragment was paused.
        presenter.bindActivity(getActivity());
        onServiceChanged();
        adController.resumeAds();
    }

    @Override
    public void onPause() {
        adController.pauseAds();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        adController.destroyAds();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onScreenshotServiceStarted() {
        onServiceChanged();
    }

    @Override
    public void onScreenshotServiceStopped() {
        onServiceChanged();
    }

    private void onServiceChanged() {
        // After onDestroyView the unbinder has set the bound views to null, and the presenter can
        // still report a start or stop. The panel is therefore redrawn only while the views exist.
        if (serviceControlPanel != null) {
            serviceControlPanelPresenter.bind(serviceControlPanel, serviceStates);
        }
    }

    @Override
    public void showNoAppFoundToViewWebPageMessage() {
        new Toaster(getContext()).showLongMessage(R.string.no_app_to_view_web_page);
    }

    @Override
    public void onOverlayButtonTriggerDisabled() {
        // This fires onOverlayTriggerChanged(false). The presenter returns at once when the value
        // equals the trigger's state, so no loop starts.
        overlaySwitch.setChecked(false);
    }

    @Override
    public void onOverlayButtonTriggerEnabled() {
        // Called after the trigger is already on, so the handler this fires finds no change and
        // returns.
        overlaySwitch.setChecked(true);
    }

    @Override
    public void removeMissingTriggersMessage() {
        missingTriggersView.setVisibility(View.GONE);
    }
}
