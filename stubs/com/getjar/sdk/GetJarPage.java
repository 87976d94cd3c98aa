/*
 * Stand-in for the GetJar SDK (a rewards and sign-in service that can't be had here): only the
 * members the app calls. It never grants a licence or a purchase by itself; see GetJarPage.
 */
package com.getjar.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.getjar.sdk.response.CloseResponse;
import com.getjar.sdk.response.PurchaseSucceededResponse;

/**
 * The rewards page. Shown here, the user closes it without buying: the receiver gets a
 * CloseResponse. Only a test may make the next showing end in a purchase (answerPurchaseForTest).
 */
public final class GetJarPage {
    private static volatile boolean purchaseNext;
    private final GetJarContext context;
    private Product product;

    public GetJarPage(GetJarContext context) {
        this.context = context;
    }

    public static void answerPurchaseForTest(boolean purchase) {
        purchaseNext = purchase;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /** The page opens; its answer comes once the user leaves it, after this call returns. */
    public void showPage() {
        final Bundle answer = new Bundle();
        if (purchaseNext && product != null) {
            purchaseNext = false;
            answer.putSerializable("response", new PurchaseSucceededResponse(product.getProductId()));
        } else {
            answer.putSerializable("response", new CloseResponse());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.receiver.send(0, answer);
            }
        });
    }
}
