/*
 * Unlike the real billing manager, purchases never reach a store. An unpaid offer is cancelled,
 * and order ids come from a process-wide counter.
 */
package com.badlogic.gdx.pay.android;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the billing service behind gdx-pay on Android, which can't be had here. PurchaseSystem
 * finds it by this name and calls setup(). Nothing is paid: a purchase is cancelled and a restore
 * finds nothing, until a test's own call to pay(identifier) marks an offer paid; then a purchase or
 * restore of it hands the observer its transaction.
 */
public final class IAP implements PurchaseManager {
    private static final Set<String> paid = new LinkedHashSet<String>();
    private static int orders;
    private PurchaseObserver observer;
    private PurchaseManagerConfig config;

    public static void setup() {
        PurchaseSystem.setManager(new IAP());
    }

    /** Marks an offer as paid; only a test calls this. */
    public static synchronized void pay(String identifier) {
        paid.add(identifier);
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver purchaseObserver, PurchaseManagerConfig managerConfig, boolean autoFetchInformation) {
        observer = purchaseObserver;
        config = managerConfig;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public Information getInformation(String identifier) {
        // Always UNAVAILABLE, where the real manager returns the store's price and title.
        return Information.UNAVAILABLE;
    }

    @Override
    public synchronized void purchase(String identifier) {
        if (config.getOffer(identifier) == null) {
            observer.handlePurchaseError(new IllegalArgumentException("No offer " + identifier));
        } else if (paid.contains(identifier)) {
            observer.handlePurchase(transaction(identifier));
        } else {
            observer.handlePurchaseCanceled();
        }
    }

    @Override
    public synchronized void purchaseRestore() {
        List<Transaction> restored = new ArrayList<Transaction>();
        for (String identifier : paid) {
            if (config.getOffer(identifier) != null) {
                restored.add(transaction(identifier));
            }
        }
        observer.handleRestore(restored.toArray(new Transaction[0]));
    }

    private Transaction transaction(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setOrderId("GPA.stand-in-" + ++orders);
        return transaction;
    }
}
