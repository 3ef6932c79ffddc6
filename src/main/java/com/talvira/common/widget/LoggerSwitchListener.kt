/*
 * Copies every checked-state change into the network config's logger flag; as an object, one
 * stateless instance is shared.
 */
package com.talvira.common.widget

import android.widget.CompoundButton
import com.talvira.framework.config.Configuration

object LoggerSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Configuration.networkConfig.isLogger = isChecked
    }
}
