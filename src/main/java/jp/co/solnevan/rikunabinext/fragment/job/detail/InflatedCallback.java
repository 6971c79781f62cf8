package jp.co.solnevan.rikunabinext.fragment.job.detail;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface InflatedCallback {

}
