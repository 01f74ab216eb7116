/*
 * Shows whether one Bluetooth Zebra printer is connected; its address and name come in through the
 * intent extras "deviceAddress" and "devicename". initview builds a BluetoothConnection and opens
 * it. About 100 ms later getconnection opens it again and colours the status button by the result,
 * and the refresh icon repeats that check. doConnectionTest checks the phone's adapter, gets a
 * ZebraPrinter from connect, then has sendTestLabel write the bytes that getConfigLabel picks by
 * the printer's control language. All of these share the printerConnection field, which onDestroy
 * closes.
 */
package logistics.saasbackend.zebraprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterFactory;
import com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException;

import java.util.ArrayList;
import java.util.Set;

import logistics.saasbackend.BaseActivity;
import logistics.saasbackend.R;
import logistics.saasbackend.zebraprinter.util.DemoSleeper;
import logistics.saasbackend.zebraprinter.util.SettingsHelper;

public class ConnectedDevice extends BaseActivity {


    /**
     * Used by initview, getconnection, connect and sendTestLabel; connect can swap it for a
     * TcpConnection, and onDestroy closes whichever instance it holds last.
     */
    private Connection printerConnection = null;
    /**
     * Set by doConnectionTest from connect(); getConfigLabel reads its control language, so it
     * must be non-null before sendTestLabel runs.
     */
    private ZebraPrinter printer;

    private float totalPrice = 0;
    /**
     * The printer's Bluetooth address from the "deviceAddress" extra; it is shown in
     * deviceAddressTv and passed to SettingsHelper by connect.
     */
    private String deviceAddress;

    private TextView devicename;
    private ImageView backImage;
    private ImageView refresh;
    private Button connectiontestBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connecteddevice);
        // Read before initview because the delayed getconnection and connect display it.
        deviceAddress = getIntent().getStringExtra("deviceAddress");
        initview();
    }

    @Override
    protected void onDestroy() {
        // A failed close is only logged, so super.onDestroy still runs.
        try {
            if (printerConnection != null) {
                printerConnection.close();
            }
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private TextView deviceAddressTv;

    private void initview() {
        // Built from the same extra as deviceAddress; creating the object does not connect, the
        // open call further down does.
        printerConnection = new BluetoothConnection(getIntent().getStringExtra("deviceAddress"));
        devicename = findViewById(R.id.menuTextView);
        backImage = findViewById(R.id.back_btn);
        refresh = findViewById(R.id.refresh);
        connectiontestBt = findViewById(R.id.connectiondev);
        deviceAddressTv = findViewById(R.id.address);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A failed open here is only logged; the delayed getconnection below tries again and shows
        // the outcome on screen.
        try {
            printerConnection.open();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
        // The Handler is made on the main thread, so getconnection runs there about 100 ms later,
        // where it may touch views.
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
     * Opens the connection (a no-op failure if already open is caught) and mirrors isConnected
     * onto the button: "Connected" on the primary colour, or "Disconnected" on red. The name and
     * address labels are filled only on success.
     */
    private void getconnection() {
        try {
            printerConnection.open();
        } catch (ConnectionException e) {
            Toast.makeText(ConnectedDevice.this, "Printer connected on other device", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // The toast above does not decide the status; only this isConnected result does.
        if (printerConnection.isConnected()) {
            deviceAddressTv.setText(deviceAddress);
            devicename.setText(getIntent().getStringExtra("devicename"));
            connectiontestBt.setText("Connected");
            connectiontestBt.setBackgroundColor(getResources().getColor(R.color.primary));
        } else {
            connectiontestBt.setText("Disconnected");
            connectiontestBt.setBackgroundColor(Color.RED);
        }
    }

    /**
     * Checks Bluetooth, connects to the printer and sends the test label.
     */
    private void doConnectionTest() {
        // Each of the three branches below dismisses the progress shown here.
        showProgress();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            dismissProgress();
            Toast.makeText(getApplicationContext(), "Bluetooth Not Supported", Toast.LENGTH_SHORT).show();
        } else if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBluetooth, 1);
            Toast.makeText(getApplicationContext(), "Bluetooth Turned ON", Toast.LENGTH_SHORT).show();
            dismissProgress();
        } else {
            // connect returns null when the printer language cannot be read or the port cannot be
            // parsed; only a non-null printer gets a label.
            printer = connect();
            if (printer != null) {
                sendTestLabel();
            } else {
                disconnect();
            }
            dismissProgress();
        }

    }

    private void enableTestButton(final boolean enabled) {
    }

    /**
     * Sends the label to the connected printer.
     */
    private void sendTestLabel() {
        // Writes the label, waits 1.5 s so the printer can take the data, and for Bluetooth reads
        // the friendly name and waits 0.5 s more; finally calls disconnect after success or a
        // ConnectionException.
        try {
            byte[] configLabel = getConfigLabel();
            printerConnection.write(configLabel);
            Toast.makeText(ConnectedDevice.this, "Sending Data", Toast.LENGTH_SHORT).show();
            DemoSleeper.sleep(1500);
            if (printerConnection instanceof BluetoothConnection) {
                String friendlyName = ((BluetoothConnection) printerConnection).getFriendlyName();
                DemoSleeper.sleep(500);
            }
        } catch (ConnectionException e1) {
            Toast.makeText(ConnectedDevice.this, e1.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            disconnect();
        }
    }

    /**
     * Creates the test label for the printer's control language.
     *
     * @return byte[] of ZPL or CPCL data, null for any other language
     */
    private byte[] getConfigLabel() {
        // Stays null unless the language is ZPL or CPCL.
        byte[] configLabel = null;
        PrinterLanguage printerLanguage = printer.getPrinterControlLanguage();

        String comment = "coonected";
        // In ZPL, ^FD opens field data and ^FS closes it, so this is a complete field that feeds
        // the ^B3 barcode command below.
        String commentField = "^FD" + comment + "^FS";
        String printThisLabel = commentField;

        // ZPL labels start with ^XA and end with ^XZ; the replace below puts a text field at
        // 50,420 right before ^XZ, so the string ends
        // "^FS\r\n^FO50,420\r\n^A0N,30,30\r\n^FDconnected^FS\r\n^XZ".
        if (printerLanguage == PrinterLanguage.ZPL) {
            String cpclData = String.format("^XA" +
                    "^POI" +
                    "^LL600\r\n" +
                    "^FO50,470\r\n" +
                    "^B3N,N,45,Y,N\r\n" +
                    (printThisLabel + "\r\n") +
                    "^XZ", totalPrice);
            cpclData = cpclData.replace("^XZ", "^FO50,420\r\n" +
                    "^A0N,30,30\r\n" +
                    "^FDconnected^FS\r\n" + "^XZ");
            configLabel = cpclData.getBytes();
        } else if (printerLanguage == PrinterLanguage.CPCL) {
            // A CPCL session opens with a "!" header line and ends with PRINT; the commands in
            // between draw a box and the word TEST.
            String cpclConfigLabel = "! 0 200 200 406 1\r\n" + "ON-FEED IGNORE\r\n" + "BOX 20 20 380 380 8\r\n" + "T 0 6 137 177 TEST\r\n" + "PRINT\r\n";
            configLabel = cpclConfigLabel.getBytes();
        }

        return configLabel;
    }


    /**
     * Shows "Connecting...", opens the connection, and either saves the address (not connected) or
     * fills the labels (connected). It then opens again and, if connected, asks
     * ZebraPrinterFactory for a printer. Every failure toasts, and failures in the second open or
     * the factory pause 1 s and call disconnect; the result is null unless the factory succeeds.
     */
    public ZebraPrinter connect() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ConnectedDevice.this, "Connecting...", Toast.LENGTH_SHORT).show();
            }
        });
        try {
            printerConnection.open();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
        // When this first open failed, the address is still saved through SettingsHelper before
        // the second attempt below.
        if (!printerConnection.isConnected()) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
            ArrayList<BluetoothDevice> list = new ArrayList<>();
            list.addAll(pairedDevices);

            SettingsHelper.saveBluetoothAddress(ConnectedDevice.this, deviceAddress);
        } else {
            try {
                deviceAddressTv.setText(deviceAddress);
                devicename.setText(getIntent().getStringExtra("devicename"));
                connectiontestBt.setText("connected");
                if (!isBluetoothSelected()) {
                    int port = Integer.parseInt("");
                    printerConnection = new TcpConnection(deviceAddress, port);
                    SettingsHelper.saveIp(ConnectedDevice.this, deviceAddress);
                    SettingsHelper.savePort(ConnectedDevice.this, "");
                }
            } catch (NumberFormatException e) {
                Toast.makeText(ConnectedDevice.this, "Port Number Is Invalid", Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        // A throw here is reported on the UI thread, and the method still goes on to the
        // isConnected check below.
        try {
            printerConnection.open();
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ConnectedDevice.this, "Connected", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (ConnectionException e) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ConnectedDevice.this, "Comm Error! Disconnecting", Toast.LENGTH_SHORT).show();
                }
            });
            DemoSleeper.sleep(1000);
            disconnect();
        }

        ZebraPrinter zPrinter = null;

        // zPrinter stays null unless the connection is open at this point.
        if (printerConnection.isConnected()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    connectiontestBt.setText("connected");

                }
            });
            try {
                // The factory queries the printer to learn its language, so it can fail with
                // either exception below; both are handled the same way.
                zPrinter = ZebraPrinterFactory.getInstance(printerConnection);
                PrinterLanguage pl = zPrinter.getPrinterControlLanguage();
            } catch (ConnectionException e) {
                Toast.makeText(ConnectedDevice.this, "Unknown Printer Language", Toast.LENGTH_SHORT).show();
                zPrinter = null;
                DemoSleeper.sleep(1000);
                disconnect();
            } catch (ZebraPrinterLanguageUnknownException e) {
                Toast.makeText(ConnectedDevice.this, "Unknown Printer Language", Toast.LENGTH_SHORT).show();
                zPrinter = null;
                DemoSleeper.sleep(1000);
                disconnect();
            }
            // Runs after a factory failure too, so the labels are refreshed either way.
            runOnUiThread(new Runnable() {
                public void run() {
                    deviceAddressTv.setText(deviceAddress);
                    devicename.setText(getIntent().getStringExtra("devicename"));
                }
            });


        }
        return zPrinter;
    }

    private void disconnect() {
    }

    private boolean isBluetoothSelected() {
        return true;
    }
}
