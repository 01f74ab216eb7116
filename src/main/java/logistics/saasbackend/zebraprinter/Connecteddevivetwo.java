/*
 * Shows the connection state of the Bluetooth printer picked from the paired list. initview saves
 * the address, creates and opens a BluetoothConnection, and about 100 ms later runs getconnection,
 * which the refresh view also triggers. getconnection shows the state on the button and saves the
 * address again on success. getConfigLabel opens a new connection to the same address and writes a
 * one-line ZPL barcode label. onDestroy closes whichever connection the field holds.
 */
package logistics.saasbackend.zebraprinter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import logistics.saasbackend.BaseActivity;
import logistics.saasbackend.R;
import logistics.saasbackend.zebraprinter.util.SettingsHelper;

public class Connecteddevivetwo extends BaseActivity {

    /**
     * Created in initview before the delayed getconnection is posted, so getconnection can
     * dereference it; getConfigLabel replaces it with a new instance.
     */
    private Connection printerConnection;
    private String deviceAddress;

    private TextView devicename;
    private ImageView backImage;
    /**
     * Typed as a ProgressBar here; the click listener below works on any View.
     */
    private ProgressBar refresh;

    private Button connectiontestBt;
    private TextView deviceAddressTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connecteddevice);
        deviceAddress = getIntent().getStringExtra("deviceAddress");
        initview();
    }

    @Override
    protected void onDestroy() {
        // The close runs after super.onDestroy, and a failure is only logged.
        super.onDestroy();
        if (printerConnection != null) {
            try {
                printerConnection.close();
            } catch (ConnectionException e) {
                e.printStackTrace();
            }
        }
    }

    private void initview() {

        devicename = findViewById(R.id.menuTextView);
        backImage = findViewById(R.id.back_btn);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        refresh = findViewById(R.id.refresh);
        connectiontestBt = findViewById(R.id.connectiondev);
        deviceAddressTv = findViewById(R.id.address);
        // Saved before connecting, so the address is stored even if the open below fails.
        SettingsHelper.saveBluetoothAddress(Connecteddevivetwo.this, deviceAddress);
        try {
            printerConnection = new BluetoothConnection(deviceAddress);
            // A failed open is only logged; the delayed getconnection reports the state on screen.
            printerConnection.open();
            dismissProgress();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
        // Posted on the main thread so getconnection can update views about 100 ms later.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                getconnection();
            }
        }, 100);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getconnection();
            }
        });
    }

    /**
     * Opens the connection again and mirrors isConnected onto the button: "Connected" on the
     * primary colour, or "Disconnected" on red.
     */
    private void getconnection() {
        try {
            printerConnection.open();
        } catch (ConnectionException e) {
            Toast.makeText(Connecteddevivetwo.this, "Printer already connected with other device", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        if (printerConnection.isConnected()) {
            deviceAddressTv.setText(deviceAddress);
            devicename.setText(getIntent().getStringExtra("devicename"));
            connectiontestBt.setText("Connected");
            // Saved again on each successful check, so the settings keep the address of the last
            // printer seen connected.
            SettingsHelper.saveBluetoothAddress(Connecteddevivetwo.this, deviceAddress);
            connectiontestBt.setBackgroundColor(getResources().getColor(R.color.primary));
        } else {
            connectiontestBt.setText("Disconnected");
            connectiontestBt.setBackgroundColor(Color.RED);
        }
    }

    /**
     * Returns nothing: it opens a fresh BluetoothConnection to deviceAddress, stores it in the
     * field (so onDestroy closes this one), and writes the bytes of zplData.
     */
    private void getConfigLabel() {
        dismissProgress();
        byte[] configLabel = null;
        String productCode = "12345";
        // With the fixed code this is "^FD12345^FS", the field data for the barcode commands
        // below.
        String productCodeField = "^FD" + productCode + "^FS";
        String comment = productCodeField;


        String item1 = String.format("^XA^ILR:SAMPLE.GRF^FS^FO150,125^ADN,36,20^FDAcme Printing^FS" +
                "^FO60,330^ADN,36,20^FD14042^FS" +
                "^FO400,330^ADN,36,20^FDScrew^FS" +
                "^FO70,480^BY4^B3N,,200^FD12345678^FS" +
                "^FO150,800^ADN,36,20^FDMacks Fabricating^FS" +
                "^XZ");


        String item2 = String.format("^XA^POI^LL600\n"
                +
                "^LH0,0^LRN\n"
                +
                " \n"
                +
                "^FO50,470\n"
                +
                "^B3N^BCN,100,Y,N\n"
                +
                "^FD123456^FS\n"
                +
                " \n"
                +
                "^XZ" +
                "\n\n");


        String item3 = String.format("^XA\n^LH0,0^LRN" +
                "\n" +
                "^FO100,403\n" +
                "^BY4^BCN,300,Y,N\n"
                +
                "^FD&gt;:A^FS\n"
                +
                "^XZ\n\n");

        // The %.2f specifier takes the 00.0f argument, so the Total field reads "$0.00".
        String cpclData = String.format("^XA^POI^LL600\r\n"
                +
                "^FO50,1\r\n" +
                "^GB350,5,5,B,0^FS\r\n"
                +
                "^FO50,15\r\n" +
                "^A0,N,40,40\r\n"
                +
                "^FDTotal^FS\r\n"
                +
                "^FO175,15\r\n" +
                "^A0,N,40,40\r\n"
                +
                "^FD$%.2f^FS\r\n"
                +
                "^FO50,130\r\n" +
                "^A0,N,45,45\r\n"
                +
                "^FDPlease Sign Below^FS\r\n"
                +
                "^FO50,190\r\n" +
                "^GB350,200,2,B^FS\r\n"
                +
                "^FO50,400\r\n" +
                "^GB350,5,5,B,0^FS\r\n"
                +
                "^FO50,420\r\n" +
                "^A0,N,30,30\r\n"
                +
                "^FDThanks for choosing us!^FS\r\n"
                +
                "^FO50,470\r\n" +
                "^B3N,N,45,Y,N\r\n" +
                (comment + "\r\n") +
                "^XZ", 00.0f);

        printerConnection = new BluetoothConnection(deviceAddress);
        try {
            // A failed open is only logged; the write below then throws, and that is logged too.
            printerConnection.open();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
        // With 60 + 20 = 80 this yields
        // "^XA^POI^PW900^MNN^LL210^LH0,5^FO10,80^B3N,N,40,Y,N^FD12345^FS^XZ": a Code 39 barcode of
        // 12345 at 10,80.
        String zplData = "^XA^POI^PW900^MNN^LL210^LH0,5^FO" + 10 + "," + (60 + 20) + "^B3N,N,40,Y,N" + (comment) + "^XZ";

        try {
            configLabel = zplData.getBytes();
            printerConnection.write(configLabel);

        } catch (ConnectionException e1) {

            e1.printStackTrace();
        }

    }

}
