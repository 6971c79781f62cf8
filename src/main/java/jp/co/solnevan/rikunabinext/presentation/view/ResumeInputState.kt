/*
 * Outcome of checking one résumé section; ERROR means its data was null.
 */
package jp.co.solnevan.rikunabinext.presentation.view

enum class ResumeInputState {
    DONE,
    DO_NOT,
    ERROR;

    companion object
}
