package jp.co.solnevan.rikunabinext.presentation.view.recycler;

/**
 * 何も使わないコンポーネント。
 */
public class ComponentsTemplate$VoidComponent {
}
