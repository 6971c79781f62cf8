/*
 * Runnable for a MailOfferPermissionTaskChain that hides one button of the chain's holder. It then
 * clears the chain's pending-hide reference and completes the chain's group.
 */
package app.home;

import app.webview2.ButtonViewHolder;

import jp.co.solnevan.rikunabinext.util.chain.home.MailOfferPermissionTaskChain;

public final class HolderHideTask implements Runnable {
    public final int kind;
    public final MailOfferPermissionTaskChain chain;

    public HolderHideTask(MailOfferPermissionTaskChain mailOfferPermissionTaskChain, int i) {
        this.kind = i;
        this.chain = mailOfferPermissionTaskChain;
    }

    @Override
    public final void run() {
        MailOfferPermissionTaskChain mailOfferPermissionTaskChain = this.chain;
        // kind 0 hides the register button, any other kind the login button
        switch (this.kind) {
            case 0:
                ButtonViewHolder buttonViewHolder = mailOfferPermissionTaskChain.holder;
                buttonViewHolder.registerButton.setVisibility(8);
                // Cleared before completeGroup so the chain no longer points at this finished
                // runnable; the two branches differ only in which button is hidden.
                mailOfferPermissionTaskChain.pendingHideRunnable = null;
                mailOfferPermissionTaskChain.completeGroup();
                return;
            default:
                ButtonViewHolder buttonViewHolder2 = mailOfferPermissionTaskChain.holder;
                buttonViewHolder2.loginButton.setVisibility(8);
                mailOfferPermissionTaskChain.pendingHideRunnable = null;
                mailOfferPermissionTaskChain.completeGroup();
                return;
        }
    }
}
