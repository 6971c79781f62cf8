/*
 * Click handler bound to one settings row by index. It reads the presenter's navigator and acts
 * only when that navigator is enabled, opening the notification screen, the job-change status
 * screen, or the detail-info settings URL.
 */
package app.settings.ui;

import android.view.View;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

public final class SettingsClickListener implements View.OnClickListener {
    public final int index;
    public final SettingsPresenter presenter;

    public SettingsClickListener(SettingsPresenter settingsPresenter, int index) {
        this.index = index;
        this.presenter = settingsPresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.index;
        SettingsPresenter settingsPresenter = this.presenter;
        // 0: 通知設定, 1: 転職活動状況, それ以外: 詳細情報設定のURL
        switch (action) {
            case 0:
                // Goes straight to the navigator field and skips the presenter's forwarding
                // methods. The outcome is the same, since those methods only delegate.
                SettingsNavigator settingsNavigator = settingsPresenter.navigator;
                // A disabled navigator turns the click into a no-op.
                if (settingsNavigator.isEnabled()) {
                    settingsNavigator.navigate(SettingsTarget.NOTIFICATION);
                    return;
                }
                return;
            case 1:
                SettingsNavigator settingsNavigator2 = settingsPresenter.navigator;
                if (settingsNavigator2.isEnabled()) {
                    settingsNavigator2.navigate(SettingsTarget.JOB_CHANGE_STATUS);
                    return;
                }
                return;
            // Negative indexes and any index above 1 also land here.
            default:
                SettingsNavigator settingsNavigator3 = settingsPresenter.navigator;
                if (settingsNavigator3.isEnabled()) {
                    String detailInfoSettingUrl = ApiConstants.DETAIL_INFO_SETTING_URL;
                    settingsNavigator3.openUrl(detailInfoSettingUrl);
                    return;
                }
                return;
        }
    }
}
