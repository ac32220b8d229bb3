// Stand-in for PickerView's com.bigkoo.pickerview.listener.OnTimeSelectChangeListener: hears each date
// the picker's wheels turn to.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
