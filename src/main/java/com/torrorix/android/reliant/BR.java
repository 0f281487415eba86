/*
 * Holds the integer ids that name bindable properties across the app's layouts, numbered
 * consecutively from 0 to 36 with no gaps. DataBinderMapperImpl's InnerBrLookup maps each of these
 * same numbers back to its property name, so adding, removing or renumbering a field here must be
 * mirrored there or convertBrIdToString will return the wrong name or null.
 */
package com.torrorix.android.reliant;

public class BR {
    /**
     * Id 0 is _all, the entry that stands for every property at once rather than for one field.
     */
    public static final int _all = 0;
    public static final int background = 1;
    public static final int battery = 2;
    public static final int batteryVm = 3;
    public static final int classifiedTests = 4;
    public static final int clicked = 5;
    public static final int code = 6;
    public static final int codeValid = 7;
    public static final int connected = 8;
    public static final int countdown = 9;
    public static final int dataPoint = 10;
    public static final int dayOfWeek = 11;
    public static final int endTime = 12;
    public static final int icon = 13;
    public static final int label = 14;
    public static final int level = 15;
    public static final int loading = 16;
    public static final int navigator = 17;
    public static final int nextEnabled = 18;
    public static final int nextTestVm = 19;
    public static final int obj = 20;
    public static final int pressure = 21;
    public static final int profile = 22;
    public static final int programEnd = 23;
    public static final int programStart = 24;
    public static final int readOnly = 25;
    public static final int scanning = 26;
    public static final int serialNumber = 27;
    public static final int startTime = 28;
    public static final int termsAgreed = 29;
    public static final int testState = 30;
    public static final int testTime = 31;
    public static final int text = 32;
    public static final int title = 33;
    public static final int today = 34;
    public static final int value = 35;
    public static final int vm = 36;
}
