package com.zalletor.smartcooler.phonecooler.cpucooler.master.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today in the default locale, for example "Thursday, 17 Dec 2026".
     */
    public static String getNowDate() {
        return new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault()).format(new Date());
    }
}
