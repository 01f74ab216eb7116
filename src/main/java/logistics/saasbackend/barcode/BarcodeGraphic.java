package logistics.saasbackend.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.vision.barcode.Barcode;

import logistics.saasbackend.barcode.ui.camera.GraphicOverlay;

/**
 * Draws a box around one tracked barcode and reports each detection of it to the screen's
 * callback, as a Message whose obj is the Barcode. Updates arrive on the detector's thread.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {
    private int mId;
    private final Paint mRectPaint;
    private volatile Barcode mBarcode;
    private Handler.Callback callback;

    public BarcodeGraphic(GraphicOverlay<BarcodeGraphic> overlay) {
        super(overlay);
        mRectPaint = new Paint();
        mRectPaint.setColor(Color.GREEN);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4.0f);
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setHandler(Handler.Callback callback) {
        this.callback = callback;
    }

    public Barcode getBarcode() {
        return mBarcode;
    }

    /**
     * Keeps the latest detection, redraws, and hands the barcode to the callback.
     */
    public void updateItem(Barcode barcode) {
        mBarcode = barcode;
        postInvalidate();
        if (callback != null) {
            Message message = Message.obtain();
            message.obj = barcode;
            callback.handleMessage(message);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Barcode barcode = mBarcode;
        if (barcode == null) {
            return;
        }
        RectF rect = new RectF(barcode.getBoundingBox());
        rect.set(translateX(rect.left), translateY(rect.top), translateX(rect.right), translateY(rect.bottom));
        rect.sort();
        canvas.drawRect(rect, mRectPaint);
    }
}
