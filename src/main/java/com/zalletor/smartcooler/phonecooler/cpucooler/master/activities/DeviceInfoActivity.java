/*
 * Gathers device, battery, RAM and storage details on a background AsyncTask and shows them in
 * twelve text views. onCreate binds the views first, then getInfo stores the activity in context
 * and starts AsyncInfo. doInBackground fills the string fields, and onPostExecute copies each one
 * into its view on the UI thread. The CPU temperature is not measured here: it is read from the
 * launching intent. If the background step throws partway, the fields it already set keep their
 * values, and the later ones stay null, so their views show empty text.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.Device;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.DeviceInfo;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.StorageUtils;

@SuppressWarnings("deprecation")
public class DeviceInfoActivity extends AppCompatActivity
{
    /**
     * Extra key under which the caller must put the CPU temperature string; without it
     * getStringExtra returns null and the temperature view stays empty.
     */
    public static final String KEY_CPU_TEMP = "cpu_temp";

    private String brandTop;
    private String deviceName;
    private String serial;
    private String brand;
    private String cpuTemp;
    private String hardware;
    private String screenResolution;
    private String capacity;
    private String totalRAM;
    private String availableRAM;
    private String internalStorage;
    private String availableStorage;

    private TextView tvBrandTop;
    private TextView tvDeviceName;
    private TextView tvSerial;
    private TextView tvBrand;
    private TextView tvCPUTemp;
    private TextView tvHardware;
    private TextView tvScreenResolution;
    private TextView tvCapacity;
    private TextView tvTotalRAM;
    private TextView tvAvailableRAM;
    private TextView tvInternalStorage;
    private TextView tvAvailableStorage;

    private Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        // Logs a screen-open event whose name matches its item name, once per onCreate, so a
        // rotation that recreates the activity logs again.
        FirebaseAnalytics fba = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"DEVICE_INFO_ACTIVITY");
        fba.logEvent("DEVICE_INFO_ACTIVITY", bundle);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // initView has to run before getInfo, because onPostExecute writes straight into the views
        // it looks up.
        initView();
        getInfo();
    }

    private void initView()
    {
        tvBrandTop          = (TextView) findViewById(R.id.tvBrandTop);
        tvDeviceName        = (TextView) findViewById(R.id.tvDeviceName);
        tvSerial            = (TextView) findViewById(R.id.tvSerial);
        tvBrand             = (TextView) findViewById(R.id.tvBrand);
        tvCPUTemp           = (TextView) findViewById(R.id.tvCPUTemp);
        tvHardware          = (TextView) findViewById(R.id.tvHardware);
        tvScreenResolution  = (TextView) findViewById(R.id.tvScreenResolution);
        tvCapacity          = (TextView) findViewById(R.id.tvCapacity);
        tvTotalRAM          = (TextView) findViewById(R.id.tvTotalRAM);
        tvAvailableRAM      = (TextView) findViewById(R.id.tvAvailableRAM);
        tvInternalStorage   = (TextView) findViewById(R.id.tvInternalStorage);
        tvAvailableStorage  = (TextView) findViewById(R.id.tvAvailableStorage);
    }

    private void getInfo()
    {
        // context is assigned before the task starts, because doInBackground reads it off the UI
        // thread.
        context = this;
        new AsyncInfo().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The home id is the up arrow enabled in onCreate; finishing returns to whatever
            // screen launched this one.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private class AsyncInfo extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                brandTop = DeviceInfo.getDeviceInfo(context, Device.DEVICE_MANUFACTURE);
                deviceName = Build.MODEL;
                serial = Build.SERIAL;
                brand = Build.BRAND;
                hardware = Build.HARDWARE;

                cpuTemp = getIntent().getStringExtra(KEY_CPU_TEMP);
                screenResolution = DeviceInfo.getScreenResolution(context);
                capacity = DeviceInfo.getBatteryCapacity(context);

                totalRAM = DeviceInfo.getDeviceInfo(context, Device.DEVICE_TOTAL_MEMORY);
                availableRAM = DeviceInfo.getDeviceInfo(context, Device.DEVICE_FREE_MEMORY);
                // Both strings are parsed as plain numbers before the MB suffix is appended, since
                // the suffix would make parseDouble fail. For example, 1500 free of 3000 total
                // gives 50, and the int cast truncates 33.3 to 33. A non-numeric value throws
                // here, which skips every storage field below.
                int percentRAM = (int) ((Double.parseDouble(availableRAM) / Double.parseDouble(totalRAM)) * 100);
                totalRAM += "MB";
                availableRAM += "MB (" + percentRAM + "%)";

                internalStorage = StorageUtils.getTotalInternalMemorySize();
                availableStorage = StorageUtils.getAvailableInternalMemorySize();
                // Every character except digits and dots is stripped from both sizes, so their
                // unit suffixes drop out before dividing: "12.5 GB" free of "50 GB" gives 25. The
                // ratio only holds when both strings use the same unit.
                int percentStorage = (int) ((Double.parseDouble(availableStorage.replaceAll( "[^\\d.]", "" ))
                        / Double.parseDouble(internalStorage.replaceAll( "[^\\d.]", "" ))) * 100);
                availableStorage += " (" + percentStorage + "%)";
            }
            catch (Exception e)
            {
                // The exception is only printed, so onPostExecute still runs and shows whatever
                // was filled in before it.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            // setText with a null field leaves that view empty instead of throwing.
            tvBrandTop.setText(brandTop);
            tvDeviceName.setText(deviceName);
            tvSerial.setText(serial);
            tvBrand.setText(brand);
            tvCPUTemp.setText(cpuTemp);
            tvHardware.setText(hardware);
            tvScreenResolution.setText(screenResolution);
            tvCapacity.setText(capacity);
            tvTotalRAM.setText(totalRAM);
            tvAvailableRAM.setText(availableRAM);
            tvInternalStorage.setText(internalStorage);
            tvAvailableStorage.setText(availableStorage);
        }
    }
}
