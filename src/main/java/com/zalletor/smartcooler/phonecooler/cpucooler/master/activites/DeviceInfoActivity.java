/*
 * Shows a read-only summary of the device. onCreate binds the text views, then starts AsyncInfo:
 * its background step fills plain string fields, and its onPostExecute copies them into the views
 * on the UI thread. The CPU temperature is not measured here but taken from an intent extra
 * supplied by the caller. RAM and storage figures get a free-space percentage added before
 * display.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activites;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.Device;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.DeviceInfo;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.StorageUtils;

public class DeviceInfoActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the launching screen passes the CPU temperature string, which
     * is shown as-is in tvCPUTemp.
     */
    public static final String KEY_CPU_TEMP = "cpu_temp";

    /**
     * Set in getInfo just before the task starts, so the DeviceInfo calls in AsyncInfo see the
     * activity rather than null.
     */
    private Activity context;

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

    /**
     * Written on the background thread and read only in onPostExecute, which AsyncTask runs after
     * doInBackground returns, so these fields need no extra locking.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Views must be bound before getInfo, because onPostExecute writes into them.
        initView();
        getInfo();
    }

    private void initView() {
        tvBrandTop = (TextView) findViewById(R.id.tvBrandTop);
        tvDeviceName = (TextView) findViewById(R.id.tvDeviceName);
        tvSerial = (TextView) findViewById(R.id.tvSerial);
        tvBrand = (TextView) findViewById(R.id.tvBrand);
        tvCPUTemp = (TextView) findViewById(R.id.tvCPUTemp);
        tvHardware = (TextView) findViewById(R.id.tvHardware);
        tvScreenResolution = (TextView) findViewById(R.id.tvScreenResolution);
        tvCapacity = (TextView) findViewById(R.id.tvCapacity);
        tvTotalRAM = (TextView) findViewById(R.id.tvTotalRAM);
        tvAvailableRAM = (TextView) findViewById(R.id.tvAvailableRAM);
        tvInternalStorage = (TextView) findViewById(R.id.tvInternalStorage);
        tvAvailableStorage = (TextView) findViewById(R.id.tvAvailableStorage);
    }

    private void getInfo() {
        context = this;
        new AsyncInfo().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private class AsyncInfo extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            double percent;

            try {
                brandTop = DeviceInfo.getDeviceInfo(context, Device.DEVICE_MANUFACTURE);
                deviceName = Build.MODEL;
                serial = Build.SERIAL;
                brand = Build.BRAND;
                hardware = Build.HARDWARE;
                // A missing extra leaves cpuTemp null.
                cpuTemp = getIntent().getStringExtra(KEY_CPU_TEMP);
                screenResolution = DeviceInfo.getScreenResolution(context);
                capacity = DeviceInfo.getBatteryCapacity(context);

                // RAM
                totalRAM = DeviceInfo.getDeviceInfo(context, Device.DEVICE_TOTAL_MEMORY);
                availableRAM = DeviceInfo.getDeviceInfo(context, Device.DEVICE_FREE_MEMORY);
                // Both values are plain megabyte numbers. For example, free "1024" and total
                // "4096" give 25.0, shown as "1024MB (25%)"; the int cast truncates, so 24.9 would
                // show 24.
                percent = Double.parseDouble(availableRAM) / Double.parseDouble(totalRAM) * 100;
                availableRAM = availableRAM + "MB (" + (int) percent + "%)";
                totalRAM = totalRAM + "MB";

                // Internal storage
                internalStorage = StorageUtils.getTotalInternalMemorySize();
                availableStorage = StorageUtils.getAvailableInternalMemorySize();
                // Every character except digits and dots is stripped before parsing, so "3.1 GB"
                // becomes 3.1. With a total of "12.5 GB" the result is 24.8, shown as 24%. Units
                // are discarded, so the ratio holds only when both strings use the same unit.
                percent = Double.parseDouble(availableStorage.replaceAll("[^\\d.]", "")) / Double.parseDouble(internalStorage.replaceAll("[^\\d.]", "")) * 100;
                availableStorage = availableStorage + " (" + (int) percent + "%)";

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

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
