/*
 * Stand-in for com.anjlab.android.iab.v3.TransactionDetails (android-inapp-billing-v3, replaced by
 * a plain billing stand-in). Only its type is used, in IBillingHandler.onProductPurchased.
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
