/*
 * Holds APP_TAG, which LocalData uses as its SharedPreferences file name.
 */
package asia.mcalls.selfcare.m2care.data;

public class ConstantData {

    public final static String APP_TAG = "Moneybay";

}
