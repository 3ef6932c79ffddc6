package com.talvira.common.widget.photo;

import com.yancy.gallerypick.inter.IHandlerCallBack;

/**
 * The picker's callback: users override onSuccess with the picked paths.
 */
public abstract class PhotoHandlerCallback implements IHandlerCallBack {
}
