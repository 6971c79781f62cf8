// Stand-in for Adjust's Criteo plugin (com.adjust.sdk.criteo.AdjustCriteo), which no registry here serves: NOT the
// real plugin. It adds nothing to the Adjust events and sends nothing; it keeps what the app hands it (the
// customer id, and each cart or transaction with the event it belongs to) so that a caller or a test can read it.
package com.adjust.sdk.criteo;

import com.adjust.sdk.AdjustEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdjustCriteo {
    /** A cart or a confirmed transaction handed to the plugin. */
    public static final class Injection {
        public final AdjustEvent event;
        public final List<CriteoProduct> products;
        /** The transaction id; null for a cart. */
        public final String transactionId;
        /** The new-customer flag handed with a transaction (the app passes null); null for a cart. */
        public final String newCustomer;

        Injection(AdjustEvent event, List<CriteoProduct> products, String transactionId, String newCustomer) {
            this.event = event;
            this.products = Collections.unmodifiableList(new ArrayList<>(products));
            this.transactionId = transactionId;
            this.newCustomer = newCustomer;
        }
    }

    private static final List<Injection> injections = new ArrayList<>();
    private static String customerId;

    private AdjustCriteo() {
    }

    public static synchronized void injectCustomerIdIntoCriteoEvents(String id) {
        customerId = id;
    }

    public static synchronized void injectCartIntoEvent(AdjustEvent event, List<CriteoProduct> products) {
        injections.add(new Injection(event, products, null, null));
    }

    public static synchronized void injectTransactionConfirmedIntoEvent(AdjustEvent event, List<CriteoProduct> products,
            String transactionId, String newCustomer) {
        injections.add(new Injection(event, products, transactionId, newCustomer));
    }

    public static synchronized String getCustomerId() {
        return customerId;
    }

    /** The carts and transactions handed to the plugin, oldest first. */
    public static synchronized List<Injection> getInjections() {
        return Collections.unmodifiableList(new ArrayList<>(injections));
    }
}
