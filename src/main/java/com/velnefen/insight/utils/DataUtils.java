/*
 * Helpers for device data: mapping a format name to a numeric code, reading the stored token,
 * comparing and converting loosely typed values, averaging float lists, and joining identifiers
 * with dots. Each method is static and independent of the others.
 */
package com.velnefen.insight.utils;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.bean.DeviceSpec;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.utils.sp.SpAPI;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtils {

    private static final String TAG = "DataUtils";
    private static Map<String, Object> deviceStatusMap = new HashMap<>();
    private static Map<String , Map<String,DeviceSpec>> deviceSpecMap = new HashMap<>();
    private static Map<String, DeviceSummaryOutput> deviceSummaryMap = new HashMap<>();
    private static Map<String, Boolean> deviceOnlineMap = new HashMap<>();

    public static int getObjFormat(String format){
        int objFormat = 1;
        // A null or empty format returns -1001 before the switch.
        if (StringUtils.isEmpty(format)){
            return -1001;
        }
        // Matching is case-sensitive, so only the listed spellings map: 3 for string and hex, 2
        // for float, 1 for BOOL; "Float" or "bool" fall to default 0.
        switch (format){
            case "STRING" :
            case "string" :
            case "HEX" :
            case "hex" :objFormat = 3;break;
            case "float" :
            case "FLOAT" :objFormat = 2;break;
            case "BOOL" :objFormat = 1;break;
            default:objFormat = 0;break;
        }
        return objFormat;
    }


    public static String getToken(){
        String  token  = SpAPI.THIS.getToken();
        return  token;
    }

    public static boolean isEqual(Object value1, Object value2 )  {
        // A null on either side is never equal, even null against null.
        if ((value1 == null ) || (value2 == null)){
            return false;
        }

        // Any mix of Double, Integer and Float is compared by value through their decimal strings,
        // so Integer 1 equals Double 1.0, and Float 0.1f equals Double 0.1 because both print
        // "0.1".
        if (((value1 instanceof Double ) ||
                (value1 instanceof Integer ) ||
                (value1 instanceof Float )) && (
                (value2 instanceof Double ) ||
                        (value2 instanceof Integer ) ||
                        (value2 instanceof Float )
        )){
            Double value1Double = Double.parseDouble(value1.toString());
            Double value2Double = Double.parseDouble(value2.toString());
                BigDecimal reValue1 = new BigDecimal(value1Double);
                BigDecimal reValue2 = new BigDecimal(value2Double);
                // compareTo ignores scale, so 1 and 1.0 compare as 0.
                if (reValue1.compareTo(reValue2) == 0)
                    return true;
                else
                    return false;
            }
        else if (value1 instanceof String && value1 instanceof String)
            return value1.toString().equals(value2.toString());
        else
            return false;
        }

    public static int getValue(Object value){

        // Numbers truncate toward zero: 3.9 gives 3 and -3.9 gives -3; values past the int range
        // clamp to Integer.MAX_VALUE or MIN_VALUE.
        if ((value != null ) &&
                ((value instanceof Double ) ||
                        (value instanceof Integer ) ||
                        (value instanceof Float ))){
            Double doubleValue = Double.parseDouble(value.toString());
            return (doubleValue !=  null) ? doubleValue.intValue() : 0;
        } else if (value != null && value instanceof String){
            try {
                // Strings must be plain integers: "3.5" throws, is caught, and gives 0.
                return Integer.parseInt((String)value);
            } catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        // Null and other types give 0.
        return 0;
    }

    /**
    * description: 计算传入数据的平均值
    * param [datas]
    * return int
    */
    public static int getMeanValue(List<Float> datas){

        int value = 0;
        float sum = 0;
        if (datas != null && datas.size() != 0){
            for (Float temp : datas){
                // The sum is kept as float, so [1.5, 1.5] sums to 3. A null element throws.
                sum += temp;
            }
            // The int cast truncates, so [1, 2] averages 1.5 and returns 1; a null or empty list
            // returns 0.
            value = (int) (sum / datas.size());
        }
        return value;
    }

    public static String unionId(String proUrn , String devSn){
        StringBuffer sb = new StringBuffer();
        // e.g. ("urnA", "sn1") gives "urnA.sn1"; a null part is appended as "null".
        sb.append(proUrn).append(".").append(devSn);
        return  sb.toString();
    }
    public static String unionId(String proUrn , String devSn , String mdlID){
        StringBuffer sb = new StringBuffer();
        sb.append(proUrn).append(".").append(devSn).append(".").append(mdlID);
        return  sb.toString();
    }

}
