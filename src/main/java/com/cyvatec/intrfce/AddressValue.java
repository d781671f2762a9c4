/*
 * Callback that passes a latitude and longitude pair together with a text view.
 */
package com.cyvatec.intrfce;

import com.cyvatec.helper.CustomTextMedium;

public interface AddressValue {
    void address(double lat,double lng,CustomTextMedium customTextMedium);
}
