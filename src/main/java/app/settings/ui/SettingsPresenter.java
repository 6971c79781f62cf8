/*
 * SettingsNavigator that forwards isEnabled, navigate and openUrl unchanged to the navigator given
 * at construction, so its answers and actions are exactly that navigator's.
 */
package app.settings.ui;

import menu.MenuItemViews;

/**
 * 設定画面の画面遷移をもつ Presenter. 画面遷移は {@link SettingsNavigator} に委譲する.
 */
public final class SettingsPresenter implements SettingsNavigator {

    public final SettingsNavigator navigator;
    public MenuItemViews viewModel;

    public SettingsPresenter(SettingsNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public boolean isEnabled() {
        return navigator.isEnabled();
    }

    @Override
    public void navigate(SettingsTarget target) {
        navigator.navigate(target);
    }

    @Override
    public void openUrl(String url) {
        navigator.openUrl(url);
    }
}
