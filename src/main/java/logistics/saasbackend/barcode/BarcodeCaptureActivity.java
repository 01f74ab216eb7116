/*
 * Declares an activity that adds nothing to AppCompatActivity's default behaviour.
 */
package logistics.saasbackend.barcode;

import androidx.appcompat.app.AppCompatActivity;

public final class BarcodeCaptureActivity extends AppCompatActivity {}
