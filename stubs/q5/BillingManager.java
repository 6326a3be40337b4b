/*
 * Plain stand-in for the billing service (Google Play Billing is not rebuilt here). It answers
 * unpaid: product details load with one placeholder price, nothing is owned and a purchase never
 * completes. Only a test's own call (setOwnedForTest) can make a product owned.
 */
package q5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.VisibleForTesting;

import billing.ProStatus;

import equalizer.EffectRegistry;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import w5.BillingStateEvent;

/**
 * The billing client: products by id, purchases, and the listeners that hear of changes. Store
 * answers reach the listeners on the main thread after the call returns, as a store's callbacks
 * would.
 */
public class BillingManager {
    /** The price the stand-in gives every product: US$1.99. */
    private static final long PRICE_MICROS = 1990000L;
    private static final String CURRENCY_CODE = "USD";

    private static BillingManager instance;

    private final Map<String, ProductInfo> products = new HashMap<>();
    private final Listeners listeners = new Listeners();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The listeners of product updates.
     */
    public static class Listeners {
        private final List<PurchaseListener> list = new ArrayList<>();

        public void register(PurchaseListener listener) {
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }

        public void unregister(PurchaseListener listener) {
            list.remove(listener);
        }

        void notifyUpdate(int flags, ProductInfo productInfo) {
            for (PurchaseListener listener : new ArrayList<>(list)) {
                listener.onProductUpdate(flags, productInfo);
            }
        }
    }

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Never null: a product not asked for before gets an entry without details.
     */
    public ProductInfo getProductInfo(String productId) {
        ProductInfo info = products.get(productId);
        if (info == null) {
            info = new ProductInfo(productId);
            products.put(productId, info);
        }
        return info;
    }

    public Listeners getListeners() {
        return listeners;
    }

    /**
     * Loads the details of every product asked for so far; each is then reported with flags 3.
     */
    public void refreshProducts() {
        handler.post(() -> {
            for (ProductInfo info : new ArrayList<>(products.values())) {
                info.setDetails(PRICE_MICROS, CURRENCY_CODE);
                listeners.notifyUpdate(3, info);
            }
        });
    }

    /**
     * Starts buying productId. There is no store behind the stand-in: it says so, and nothing
     * changes.
     */
    public void purchase(Activity activity, String productId) {
        Toast.makeText(activity, "Purchases are not available", Toast.LENGTH_SHORT).show();
    }

    /**
     * Test only; nothing in the app calls it. Sets the product owned or not, as a completed or
     * refunded purchase would, and spreads the pro state: listeners, ProStatus, the app's
     * EffectRegistry.autoApply and a BillingStateEvent.
     */
    @VisibleForTesting
    public void setOwnedForTest(String productId, boolean owned) {
        ProductInfo info = getProductInfo(productId);
        info.setOwned(owned);
        boolean pro = false;
        for (ProductInfo product : products.values()) {
            pro |= product.isOwned();
        }
        ProStatus.isPro = pro;
        // The app reads its ads flag where billing's pro state is meant: ads show unless pro.
        EffectRegistry.autoApply = !pro;
        listeners.notifyUpdate(3, info);
        EventBus.getDefault().post(new BillingStateEvent());
    }
}
