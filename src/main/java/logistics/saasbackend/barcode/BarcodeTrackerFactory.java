/*
 * Creates, for each barcode the vision MultiProcessor detects, a BarcodeGraphic on the shared
 * overlay wrapped in a BarcodeGraphicTracker. The callback held by setHandler is copied into each
 * graphic when that graphic is created. Graphics built before setHandler is called keep whatever
 * callback was set at that time.
 */
package logistics.saasbackend.barcode;

import android.os.Handler;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import logistics.saasbackend.barcode.ui.camera.GraphicOverlay;

public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private Handler.Callback callback;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> barcodeGraphicOverlay) {
        mGraphicOverlay = barcodeGraphicOverlay;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {

        BarcodeGraphic graphic = new BarcodeGraphic(mGraphicOverlay);
        graphic.setHandler(callback);
        return new BarcodeGraphicTracker(mGraphicOverlay, graphic);
    }

    public void setHandler(Handler.Callback callback) {
        this.callback = callback;
    }
}
